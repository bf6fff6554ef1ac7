// Stand-in for XUI's XToast (not served by any registry): builds Android Toasts (the caller shows them) for normal/error/success/info/warning messages.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class XToast {
    private static Toast sLastToast;

    private XToast() {
    }

    public static Toast normal(Context c, CharSequence m) { return make(c, m, Toast.LENGTH_SHORT); }
    public static Toast normal(Context c, int id) { return make(c, c.getText(id), Toast.LENGTH_SHORT); }
    public static Toast normal(Context c, CharSequence m, int d) { return make(c, m, d); }
    public static Toast normal(Context c, int id, int d) { return make(c, c.getText(id), d); }
    public static Toast error(Context c, CharSequence m) { return make(c, m, Toast.LENGTH_SHORT); }
    public static Toast error(Context c, int id) { return make(c, c.getText(id), Toast.LENGTH_SHORT); }
    public static Toast error(Context c, CharSequence m, int d) { return make(c, m, d); }
    public static Toast error(Context c, int id, int d) { return make(c, c.getText(id), d); }
    public static Toast success(Context c, CharSequence m) { return make(c, m, Toast.LENGTH_SHORT); }
    public static Toast success(Context c, int id) { return make(c, c.getText(id), Toast.LENGTH_SHORT); }
    public static Toast success(Context c, CharSequence m, int d) { return make(c, m, d); }
    public static Toast success(Context c, int id, int d) { return make(c, c.getText(id), d); }
    public static Toast info(Context c, CharSequence m) { return make(c, m, Toast.LENGTH_SHORT); }
    public static Toast info(Context c, int id) { return make(c, c.getText(id), Toast.LENGTH_SHORT); }
    public static Toast info(Context c, CharSequence m, int d) { return make(c, m, d); }
    public static Toast info(Context c, int id, int d) { return make(c, c.getText(id), d); }
    public static Toast warning(Context c, CharSequence m) { return make(c, m, Toast.LENGTH_SHORT); }
    public static Toast warning(Context c, int id) { return make(c, c.getText(id), Toast.LENGTH_SHORT); }
    public static Toast warning(Context c, CharSequence m, int d) { return make(c, m, d); }
    public static Toast warning(Context c, int id, int d) { return make(c, c.getText(id), d); }

    /** Without queueing (Config.allowQueue(false)) a new toast cancels the previous one. */
    private static Toast make(Context context, CharSequence message, int duration) {
        Config config = Config.get();
        if (!config.mAllowQueue && sLastToast != null) sLastToast.cancel();
        // Every kind gets the same plain system text toast here. XUI's XToast inflates its own
        // layout, tinted and with an icon for error, success, info and warning. On Android 11 and
        // later, an app targeting that level gets a null view here, so alpha and typeface are then
        // not applied.
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (view != null) {
            if (view.getBackground() != null) view.getBackground().setAlpha(config.mAlpha);
            TextView text = view.findViewById(android.R.id.message);
            if (text != null && config.mTypeface != null) text.setTypeface(config.mTypeface);
        }
        sLastToast = toast;
        return toast;
    }

    public static final class Config {
        private static final Config INSTANCE = new Config();
        private int mAlpha = 255;
        private Typeface mTypeface;
        private boolean mAllowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        public Config setAlpha(int alpha) {
            mAlpha = alpha;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            mTypeface = typeface;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            mAllowQueue = allowQueue;
            return this;
        }
    }
}
