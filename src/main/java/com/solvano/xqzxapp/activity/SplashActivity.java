/*
 * Entry screen that routes the user. If the guide flag is set it goes straight to
 * UserGuideActivity. Otherwise it shows the splash image for 200 ms and then opens MainActivity
 * when a token is stored, or LoginActivity when none is.
 */
package com.solvano.xqzxapp.activity;

import android.view.KeyEvent;

import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xutil.app.ActivityUtils;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements CancelAdapt, the AutoSize marker that leaves this screen out of screen-size
 * adaptation.
 */
public class SplashActivity extends BaseSplashActivity implements CancelAdapt {

    @Override
    public void onCreateActivity() {
        if (SettingSPUtils.getInstance().isShowGuide()){
            ActivityUtils.startActivity(UserGuideActivity.class);
            finish();
        }else {
            initSplashView(R.drawable.spash);
            startSplash(false);
        }
    }

    @Override
    protected long getSplashDurationMillis() {
        return 200;
    }


    @Override
    public void onSplashFinished() {
        // Initialised with the application context, before hasToken is read.
        TokenUtils.init(getApplicationContext());
        if (TokenUtils.hasToken()) {
            // 已经登录过，自动登录
            ActivityUtils.startActivity(MainActivity.class);
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
        // 结束当前的activity
        finish();

    }

    /**
     * Because && short-circuits, super.onKeyDown runs only when KeyboardUtils.onDisableBackKeyDown
     * returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁用返回键
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }

}
