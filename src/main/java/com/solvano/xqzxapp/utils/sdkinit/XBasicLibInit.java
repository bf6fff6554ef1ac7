/*
 * Initialises the XUtil and XUI libraries for the application. JPush starts at this point only
 * when the settings already record privacy consent. initJPUSH is public, so push can also be
 * started on its own after consent is given.
 */
package com.solvano.xqzxapp.utils.sdkinit;

import android.app.Application;

import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 基础库初始化
 */
public final class XBasicLibInit {

    private XBasicLibInit() {
    }

    public static void init(Application application) {
        XUtil.init(application);
        XUI.init(application);
        // Push starts only after the user agreed to the privacy policy.
        if (SettingSPUtils.getInstance().isAgreePrivacy()) {
            initJPUSH(application);
        }
    }

    public static void initJPUSH(Application application) {
        JPushInterface.init(application);
    }
}
