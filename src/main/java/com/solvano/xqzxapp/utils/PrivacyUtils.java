package com.solvano.xqzxapp.utils;

import android.content.Context;

import com.solvano.xqzxapp.AppManager;
import com.solvano.xqzxapp.R;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * 隐私政策弹窗
 */
public final class PrivacyUtils {

    private PrivacyUtils() {
    }

    /**
     * Asks for consent to the user agreement and the privacy policy; agreeing runs the callback,
     * refusing closes the app.
     */
    public static void showPrivacyDialog(Context context, MaterialDialog.SingleButtonCallback onAgree) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.title_privacy))
                .content(context.getString(R.string.content_privacy))
                .positiveText(R.string.lab_agree)
                .onPositive(onAgree)
                .negativeText(R.string.lab_disagree)
                .onNegative((dialog, which) -> AppManager.getInstance().finishAllActivity())
                .cancelable(false)
                .show();
    }
}
