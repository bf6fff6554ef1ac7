package com.solvano.xqzxapp.utils.update;

import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

/**
 * Shows why an update check failed, when the check was asked to tell.
 */
public class CustomUpdateFailureListener implements OnUpdateFailureListener {

    private final boolean needErrorTip;

    public CustomUpdateFailureListener(boolean needErrorTip) {
        this.needErrorTip = needErrorTip;
    }

    @Override
    public void onFailure(UpdateError error) {
        if (needErrorTip) {
            XToastUtils.error(error);
        }
    }
}
