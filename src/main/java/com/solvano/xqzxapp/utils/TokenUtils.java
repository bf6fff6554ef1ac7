/*
 * Keeps the login token in a static field mirrored to MMKV's default store, and runs the screen
 * changes for login and logout around it. init() must run first, since it initialises MMKV and
 * loads the saved token into the field; the other methods then use MMKV.defaultMMKV(). getToken()
 * returns only the cached field, while hasToken() asks storage whether the key exists.
 */
package com.solvano.xqzxapp.utils;

import android.content.Context;

import com.solvano.xqzxapp.AppManager;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.activity.LoginActivity;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

/**
 * Token工具类
 */
public final class TokenUtils {

    private static final String KEY_TOKEN = "com.xuexiang.xuidemo.utils.KEY_TOKEN";
    private static String sToken;

    private TokenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化Token
     */
    public static void init(Context context) {
        //Token初始化
        MMKV.initialize(context);
        sToken = MMKV.defaultMMKV().decodeString(KEY_TOKEN, "");
    }

    /**
     * 设置Token
     *
     * @param token token
     */
    public static void setToken(String token) {
        sToken = token;
        MMKV.defaultMMKV().putString(KEY_TOKEN, token);
    }

    /**
     * 清空Token
     */
    public static void clearToken() {
        // The field and the stored key are cleared together, so getToken() and hasToken() agree
        // after logout.
        sToken = null;
        MMKV.defaultMMKV().remove(KEY_TOKEN);
    }

    /**
     * 获取Token
     *
     * @return token
     */
    public static String getToken() {
        return sToken;
    }

    /**
     * 是否已登录：判断是否有token即可
     */
    public static boolean hasToken() {
        return MMKV.defaultMMKV().containsKey(KEY_TOKEN);
    }

    /**
     * 处理登录成功
     */
    public static boolean handleLoginSuccess(String token) {
        // A null or empty token shows the failure toast and returns false, without saving anything
        // or leaving the current screen.
        if (!StringUtils.isEmpty(token)) {
            XToastUtils.success("登录成功！");
            TokenUtils.setToken(token);
            ActivityUtils.startActivity(MainActivity.class);
            return true;

        }
        XToastUtils.error("登录失败！");
        return false;
    }

    /**
     * 清除token信息，关闭所有页面并跳转到登录页
     */
    public static void handleLogoutSuccess() {
        // The token is removed before every tracked activity is closed, and the login screen is
        // started last.
        clearToken();
        XToastUtils.success("登出成功！");
        AppManager.getInstance().finishAllActivity();
        ActivityUtils.startActivity(LoginActivity.class);
    }


}
