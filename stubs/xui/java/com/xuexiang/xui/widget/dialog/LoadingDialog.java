// Stand-in for XUI's LoadingDialog (not served by any registry): a small dialog with a spinning progress icon and a message.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class LoadingDialog extends Dialog {
    private final ProgressBar mProgress;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtils.dp2px(20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DensityUtils.dp2px(8));
        box.setBackground(bg);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        box.addView(mProgress);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText("加载中...");
        message.setPadding(0, pad / 2, 0, 0);
        box.addView(message);
        setContentView(box);
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /** Scales the progress icon (1 = its normal size). */
    public LoadingDialog setIconScale(float scale) {
        mProgress.setScaleX(scale * 2);
        mProgress.setScaleY(scale * 2);
        return this;
    }

    /** Spin speed of the icon; the platform spinner used here has a fixed speed, so this only keeps the chain. */
    public LoadingDialog setLoadingSpeed(int speed) {
        return this;
    }

    /** Closes the dialog if it is showing. */
    public void recycle() {
        if (isShowing()) dismiss();
    }
}
