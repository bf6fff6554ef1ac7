/*
 * Makes an activity draw behind a transparent status bar by setting window layout flags and the
 * bar colour.
 */
package com.solvano.xqzxapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * 状态栏工具
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Lays the screen out behind a transparent status bar.
     */
    public static void setTranslucent(Activity activity) {
        // LAYOUT_STABLE keeps the insets reported to views fixed while the system bars change.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
