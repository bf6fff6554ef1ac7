/*
 * Sets up XUpdate for the application with update downloads allowed on any network, not only
 * Wi-Fi.
 */
package com.solvano.xqzxapp.utils.sdkinit;

import android.app.Application;

import com.xuexiang.xupdate.XUpdate;

/**
 * 版本更新初始化
 */
public final class XUpdateInit {

    private XUpdateInit() {
    }

    public static void init(Application application) {
        XUpdate.get().isWifiOnly(false).init(application);
    }
}
