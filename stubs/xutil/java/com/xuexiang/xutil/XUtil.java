// Stand-in for XUtil's XUtil entry class (not served by any registry): keeps the application context for the other XUtil stand-ins.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public final class XUtil {
    private static Application sApp;

    private XUtil() {
    }

    public static void init(Application application) {
        sApp = application;
    }

    /** The application given to init; before init, the running application found through ActivityThread. */
    public static Context getContext() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        if (sApp == null) throw new IllegalStateException("call XUtil.init(application) first");
        return sApp;
    }
}
