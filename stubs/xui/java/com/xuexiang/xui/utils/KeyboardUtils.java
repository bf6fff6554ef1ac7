// Stand-in for XUI's KeyboardUtils (not served by any registry): the back-key filter used by onKeyDown overrides.
package com.xuexiang.xui.utils;

import android.view.KeyEvent;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** False for the back key (so it is swallowed), true for every other key. */
    public static boolean onDisableBackKeyDown(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
