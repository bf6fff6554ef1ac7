// Stand-in for XUtil's ActivityUtils (not served by any registry): starts an activity from the application context in a new task.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Returns false when no such activity can be started. */
    public static boolean startActivity(Class<? extends Activity> clazz) {
        Context c = XUtil.getContext();
        try {
            c.startActivity(new Intent(c, clazz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
