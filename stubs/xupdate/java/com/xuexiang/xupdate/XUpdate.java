// Stand-in for XUpdate's XUpdate entry class (not served by any registry): global settings (Wi-Fi only, failure listener) and newBuild for one update check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    Application mApplication;
    boolean mIsWifiOnly = true;
    private OnUpdateFailureListener mFailureListener;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    /** When true, a check runs only on a Wi-Fi connection (otherwise it fails). */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mFailureListener = listener;
        return this;
    }

    public void init(Application application) {
        mApplication = application;
    }

    /** Hands a failure to the listener set now (it may be set after the check started). */
    static void onUpdateError(UpdateError error) {
        if (INSTANCE.mFailureListener != null) INSTANCE.mFailureListener.onFailure(error);
        else Log.e("XUpdate", "update failed", error);
    }
}
