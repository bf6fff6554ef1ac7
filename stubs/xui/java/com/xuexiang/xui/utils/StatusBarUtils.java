// Stand-in for XUI's StatusBarUtils (not served by any registry): switches the status bar icons between dark (light mode) and light (dark mode).
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.view.View;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Light status bar: dark icons. */
    public static void setStatusBarLightMode(Activity activity) {
        setLightFlag(activity, true);
    }

    /** Dark status bar: light icons. */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightFlag(activity, false);
    }

    private static void setLightFlag(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
