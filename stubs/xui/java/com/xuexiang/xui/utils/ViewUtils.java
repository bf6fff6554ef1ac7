// Stand-in for XUI's ViewUtils (not served by any registry): sets a compound button's checked state.
package com.xuexiang.xui.utils;

import android.widget.CompoundButton;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setChecked(CompoundButton button, boolean checked) {
        if (button != null) button.setChecked(checked);
    }
}
