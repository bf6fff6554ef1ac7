/*
 * Opens the address passed in the KEY_URL extra in a WebView with JavaScript enabled. Setting a
 * plain WebViewClient keeps followed links inside this view instead of handing them to an outside
 * browser. The title's left button finishes the screen.
 */
package com.solvano.xqzxapp.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * A web page in the app: the address comes from the extra that Utils.goWeb writes; links open in
 * the same page.
 */
public class AgentWebActivity extends BaseActivity {

    /**
     * Extra key holding the address; it is read back only as a string extra.
     */
    public static final String KEY_URL = "com.example.xqzxapp.webview.key_url";

    private TitleBar agentWebTitle;
    private WebView agentWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_agent_web;
    }

    @Override
    protected void initView() {
        agentWebTitle = findViewById(R.id.agent_web_title);
        agentWebView = findViewById(R.id.agent_web_view);
    }

    @Override
    protected void initData() {
        agentWebView.getSettings().setJavaScriptEnabled(true);
        // Without this client, a clicked link would be passed to another app.
        agentWebView.setWebViewClient(new WebViewClient());
        agentWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void initListener() {
        agentWebTitle.setLeftClickListener(v -> finish());
    }
}
