// Stand-in for the Android JPush client's JPushInterface (not served by any registry): there is no push server here, so init registers
// nothing and the registration id is "" (never null); the extra keys are those a notification intent carries its title and alert under,
// and the action is the one the client broadcasts when the user opens a notification.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private JPushInterface() {
    }

    /** Would register the device with the push server; the stand-in has none. */
    public static void init(Context context) {
    }

    /** The push registration id: "" as the device is never registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
