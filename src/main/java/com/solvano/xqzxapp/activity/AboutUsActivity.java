/*
 * Shows the app's version, a web link, entries for the privacy policy and the user agreement, and
 * an update check. initView binds the views and initData fills the version label. initListener
 * wires the clicks and also runs the first update check, so the check starts as soon as the screen
 * is set up.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.utils.Utils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.AppUtils;

public class AboutUsActivity extends BaseActivity {

    private TitleBar aboutUsTitle;
    private SuperTextView currentVersion;
    private SuperTextView newVersion;
    private TextView goWeb;
    private TextView goLookYs,goLookUser;

    @Override
    protected void initView() {
        aboutUsTitle = findViewById(R.id.about_us_title);
        currentVersion = findViewById(R.id.current_version);
        newVersion = findViewById(R.id.new_version);
        goWeb = findViewById(R.id.go_web);
        goLookYs = findViewById(R.id.go_look_ys);
        goLookUser = findViewById(R.id.go_look_user);

    }

    @Override
    protected void initData() {
        // Joins version name and code, e.g. name 1.0 and code 13 give v1.0.13.
        currentVersion.setRightString("v" + AppUtils.getAppVersionName() + "." + AppUtils.getAppVersionCode());
    }

    @Override
    protected void initListener() {
        aboutUsTitle.setLeftClickListener(view -> finish());
        goWeb.setOnClickListener(view -> {
            // Opens the address shown as the link's own text, so changing that text changes the
            // target.
            Utils.goWeb(this, goWeb.getText().toString());
        });

        goLookYs.setOnClickListener(view -> {
            // Both protocol entries open the same screen and differ only in the "title" extra
            // passed to it.
            Intent intent = new Intent(this, ServiceProtocolActivity.class);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        });

        goLookUser.setOnClickListener(view -> {
            Intent intent = new Intent(this, ServiceProtocolActivity.class);
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });

        // Checks once when the screen opens, handing newVersion to the check; tapping that row
        // repeats the same call.
        Utils.checkUpdate(this, false, newVersion);

        newVersion.setOnSuperTextViewClickListener(view -> {
            //检查新版本
            Utils.checkUpdate(this, false, newVersion);
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.layout_about_us;
    }
}
