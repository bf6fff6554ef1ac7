// Stand-in for XUI's OnOptionsSelectListener (not served by any registry): the indexes confirmed in an options picker; return true to keep the picker open.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
