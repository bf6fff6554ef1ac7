/*
 * Wraps XUI's XToast styles in static one-call helpers. Each helper builds the toast with
 * XUI.getContext() and shows it immediately, so XUI must be initialised before any call. The
 * static block runs once, when the class is first loaded, and sets XToast's shared config for
 * every toast shown here: alpha 200, the XUI default typeface and queuing turned off. Each style
 * has overloads taking a CharSequence or an int string resource id, with or without an explicit
 * duration that is passed straight to XToast.
 */
package com.solvano.xqzxapp.utils;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * Toast工具类
 */
public final class XToastUtils {

    static {
        //Toast配置
        XToast.Config.get()
                .setAlpha(200)
                .setToastTypeface(XUI.getDefaultTypeface())
                .allowQueue(false);
    }

    /**
     * The constructor throws, so the class cannot be instantiated even through reflection; all
     * members are static.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    ///////////////////////////////////////////////////////////////////////////
    // 基础的Toast
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示一般的Toast
     */
    public static void toast(CharSequence message) {
        XToast.normal(XUI.getContext(), message).show();
    }

    /**
     * messageId is handed to XToast as a string resource id rather than as text.
     */
    public static void toast(int messageId) {
        XToast.normal(XUI.getContext(), messageId).show();
    }

    /**
     * 显示一般的Toast
     *
     * @param duration 持续时间
     */
    public static void toast(CharSequence message, int duration) {
        // The duration overloads pass the value to XToast unchanged, with no range check here.
        XToast.normal(XUI.getContext(), message, duration).show();
    }

    public static void toast(int messageId, int duration) {
        XToast.normal(XUI.getContext(), messageId, duration).show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 错误的Toast
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示错误的Toast
     */
    public static void error(CharSequence message) {
        // Error style; TokenUtils shows its login failure through this CharSequence overload.
        XToast.error(XUI.getContext(), message).show();
    }

    /**
     * e.getMessage() can be null for an exception created without a message, and that null is
     * passed to XToast as is.
     */
    public static void error(Exception e) {
        XToast.error(XUI.getContext(), e.getMessage()).show();
    }

    public static void error(int messageId) {
        XToast.error(XUI.getContext(), messageId).show();
    }

    /**
     * 显示错误的Toast
     */
    public static void error(CharSequence message, int duration) {
        XToast.error(XUI.getContext(), message, duration).show();
    }

    public static void error(int messageId, int duration) {
        XToast.error(XUI.getContext(), messageId, duration).show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 成功的Toast
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示成功的Toast
     */
    public static void success(CharSequence message) {
        // Success style; TokenUtils.handleLoginSuccess and handleLogoutSuccess both use this
        // CharSequence form.
        XToast.success(XUI.getContext(), message).show();
    }

    public static void success(int messageId) {
        XToast.success(XUI.getContext(), messageId).show();
    }

    /**
     * 显示成功的Toast
     */
    public static void success(CharSequence message, int duration) {
        XToast.success(XUI.getContext(), message, duration).show();
    }

    public static void success(int messageId, int duration) {
        XToast.success(XUI.getContext(), messageId, duration).show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 信息的Toast
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 信息的Toast
     */
    public static void info(CharSequence message) {
        // Info style, following the same context rule as the others: XUI.getContext() is read at
        // call time, not cached.
        XToast.info(XUI.getContext(), message).show();
    }

    public static void info(int messageId) {
        XToast.info(XUI.getContext(), messageId).show();
    }

    /**
     * 信息的Toast
     */
    public static void info(CharSequence message, int duration) {
        XToast.info(XUI.getContext(), message, duration).show();
    }

    public static void info(int messageId, int duration) {
        XToast.info(XUI.getContext(), messageId, duration).show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 警告的Toast
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示警告的Toast
     */
    public static void warning(CharSequence message) {
        // Warning style, shown with the default duration chosen by XToast.
        XToast.warning(XUI.getContext(), message).show();
    }

    public static void warning(int messageId) {
        XToast.warning(XUI.getContext(), messageId).show();
    }


    /**
     * 显示警告的Toast
     */
    public static void warning(CharSequence message, int duration) {
        XToast.warning(XUI.getContext(), message, duration).show();
    }

    /**
     * The resource id and the duration both go straight to XToast.warning.
     */
    public static void warning(int messageId, int duration) {
        XToast.warning(XUI.getContext(), messageId, duration).show();
    }


}
