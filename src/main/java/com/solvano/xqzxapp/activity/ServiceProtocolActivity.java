/*
 * Shows the text of a user agreement or privacy policy read from app assets. The title in the
 * intent both labels the bar and chooses which file to load.
 */
package com.solvano.xqzxapp.activity;

import android.widget.TextView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.resource.ResourceUtils;

public class ServiceProtocolActivity extends BaseActivity {

    private TextView tvProtocolText;
    private TitleBar serviceProtocolTitle;

    /**
     * Paths are relative to the app's assets folder.
     */
    private static final String ACCOUNT_PROTOCOL_ASSET_PATH = "protocol/account_protocol.txt";
    private static final String PRIVACY_PROTOCOL_ASSET_PATH = "protocol/privacy_protocol.txt";

    @Override
    protected void initView() {

        tvProtocolText = findViewById(R.id.tv_protocol_text);
        serviceProtocolTitle = findViewById(R.id.service_protocol_title);

    }

    @Override
    protected void initData() {

        String title = getIntent().getStringExtra("title");
        serviceProtocolTitle.setTitle(title);
        // Only the exact title "用户协议" loads the account agreement; every other title shows the
        // privacy policy. A missing "title" extra is null and throws here.
        if (title.equals("用户协议")) {
            tvProtocolText.setText(getAccountProtocol());
        } else {
            tvProtocolText.setText(getPrivacyProtocol());
        }

    }

    @Override
    protected void initListener() {

        serviceProtocolTitle.setLeftClickListener(v -> finish());

    }

    /**
     * 获取用户服务协议内容文本
     *
     * @return 获取用户服务协议内容文本
     */
    private String getAccountProtocol() {
        return ResourceUtils.readStringFromAssert(ACCOUNT_PROTOCOL_ASSET_PATH);
    }

    /**
     * 获取隐私政策内容文本
     *
     * @return 获取隐私政策内容文本
     */
    private String getPrivacyProtocol() {
        return ResourceUtils.readStringFromAssert(PRIVACY_PROTOCOL_ASSET_PATH);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_service_protocol;
    }
}
