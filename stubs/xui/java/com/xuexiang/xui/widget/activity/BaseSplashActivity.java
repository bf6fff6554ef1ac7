// Stand-in for XUI's BaseSplashActivity (not served by any registry): a full-screen splash image; startSplash calls onSplashFinished after getSplashDurationMillis().
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish = this::onSplashFinished;
    private ImageView mSplashView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActivity();
    }

    protected abstract void onCreateActivity();

    protected abstract void onSplashFinished();

    protected long getSplashDurationMillis() {
        return 2000;
    }

    /** Shows the drawable full screen. */
    protected void initSplashView(int drawableId) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSplashView = new ImageView(this);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSplashView.setImageResource(drawableId);
        setContentView(mSplashView);
    }

    /** Posts onSplashFinished after the duration; with {@code fadeIn} the image fades in over that time. */
    protected void startSplash(boolean fadeIn) {
        long duration = getSplashDurationMillis();
        if (fadeIn && mSplashView != null) {
            mSplashView.setAlpha(0f);
            mSplashView.animate().alpha(1f).setDuration(duration);
        }
        mHandler.postDelayed(mFinish, duration);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mFinish);
        super.onDestroy();
    }
}
