package com.solvano.xqzxapp.utils.update;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

/** TEMP: minimal stand-in until issue 4's CustomUpdateFailureListener is merged (Utils.checkUpdate names it). */
public class CustomUpdateFailureListener implements OnUpdateFailureListener {
    public CustomUpdateFailureListener(boolean notify) {
    }

    @Override
    public void onFailure(UpdateError error) {
    }
}
