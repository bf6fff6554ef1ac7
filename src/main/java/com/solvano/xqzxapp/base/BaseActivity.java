package com.solvano.xqzxapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.solvano.xqzxapp.AppManager;
import com.solvano.xqzxapp.XqzxApp;
import com.solvano.xqzxapp.activity.ForgetPassWordActivity;
import com.solvano.xqzxapp.activity.LoginActivity;
import com.solvano.xqzxapp.activity.RegisterActivity;
import com.solvano.xqzxapp.activity.ServiceProtocolActivity;
import com.solvano.xqzxapp.utils.TokenUtils;

/**
 * Base for every screen. It registers with AppManager, sends the user to LoginActivity while the
 * JWT is missing or invalid, then builds the view in a fixed order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private long LAST_CLICK_TIME;
    private XqzxApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        TokenUtils.init(this);
        app = (XqzxApp) getApplication();

        // LoginActivity is exempt so the redirect cannot start itself again, and so are the
        // screens that it opens before there is a token.
        if (!(this instanceof LoginActivity || this instanceof RegisterActivity
                || this instanceof ForgetPassWordActivity || this instanceof ServiceProtocolActivity)) {
            //如果不是登录activity，login检测
            if (!app.getJwtValid()) {
                //再次验证token是否有效
                if (!app.init()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    // The screen is not built: its setup reads the token.
                    this.finish();
                    return;
                }
            }
        }
        initStatusBarStyle();
        // The layout must be set before initView looks up its views.
        setContentView(getContentView());
        initView();
        initData();
        initListener();
    }

    /**
     * 状态栏样式
     */
    protected void initStatusBarStyle() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
         switchMode();
    }

    /**
     * True when the previous ACTION_DOWN came less than 500 ms ago. The time is stored even for a
     * blocked tap, so downs at 0, 400 and 800 ms block both later taps.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - LAST_CLICK_TIME < 500;
        LAST_CLICK_TIME = time;
        return flag;
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    public boolean allowMultiClick() {
        return false;
    }

    /**
     * Returning true consumes a fast second press, so no child view receives it. Subclasses
     * override allowMultiClick to turn this off.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!allowMultiClick()) {
                if (isFastClick()) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }
    /**切换模式**/
    private void switchMode() {
        Log.i("----theme", AppCompatDelegate.getDefaultNightMode() + "");
        // Only the explicit night and day modes are set again; any other mode is left as it is.
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_YES://暗黑模式
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;

            case AppCompatDelegate.MODE_NIGHT_NO://明亮模式
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
    }
}
