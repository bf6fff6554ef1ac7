// Stand-in for XUtil's ToastUtils (not served by any registry): shows a short Android Toast on the main thread, replacing the previous one.
package com.xuexiang.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class ToastUtils {
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void toast(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) show(text);
        else new Handler(Looper.getMainLooper()).post(() -> show(text));
    }

    private static void show(CharSequence text) {
        if (sToast != null) sToast.cancel();
        sToast = Toast.makeText(XUtil.getContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
