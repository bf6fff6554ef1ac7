/*
 * Shows a scan result string, passed in the "result" intent extra, in a text view under a title
 * bar whose back button closes the screen.
 */
package com.solvano.xqzxapp.activity;

import android.view.View;
import android.widget.TextView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class OtherScanResultActivity extends BaseActivity {
    private TextView messageInfo;
    private TitleBar jpushTitle;

    @Override
    protected void initView() {
        jpushTitle=findViewById(R.id.jpush_title);
        messageInfo = findViewById(R.id.message_info);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_jpush_test;
    }

    @Override
    protected void initListener() {
        jpushTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when no "result" extra was sent.
        String message = getIntent().getStringExtra("result");
        messageInfo.setText(message);
    }
}
