// Stand-in for AutoSize's CancelAdapt (not served by any registry): marker for screens excluded from screen-size adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
