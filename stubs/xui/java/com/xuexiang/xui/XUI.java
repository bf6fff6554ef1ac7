// Stand-in for XUI's XUI entry class (not served by any registry): keeps the application context and the default typeface.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

public final class XUI {
    private static Application sApp;

    private XUI() {
    }

    public static void init(Application application) {
        sApp = application;
    }

    /** The context given to init; before init, the running application found through ActivityThread. */
    public static Context getContext() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return sApp;
    }

    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }
}
