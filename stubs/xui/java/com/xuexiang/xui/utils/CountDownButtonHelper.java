// Stand-in for XUI's CountDownButtonHelper (not served by any registry): disables a button and counts down seconds on its text.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {
    private final TextView mButton;
    private final int mCountDownTime;
    private CountDownTimer mTimer;
    private CharSequence mOriginalText;

    public CountDownButtonHelper(TextView button, int countDownTime) {
        mButton = button;
        mCountDownTime = countDownTime;
    }

    public void start() {
        if (mTimer != null) mTimer.cancel();
        else mOriginalText = mButton.getText();
        mButton.setEnabled(false);
        mButton.setText(mCountDownTime + "s");
        mTimer = new CountDownTimer(mCountDownTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    private void reset() {
        mTimer = null;
        mButton.setEnabled(true);
        mButton.setText(mOriginalText);
    }

    public void recycle() {
        if (mTimer != null) {
            mTimer.cancel();
            reset();
        }
    }
}
