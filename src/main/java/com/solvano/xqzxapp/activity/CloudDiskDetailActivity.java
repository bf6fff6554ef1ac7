/*
 * Loads the cloud page with the isvNo extra as its query. It exposes a CloudJsBridge to the page's
 * scripts under the name "android", giving the bridge this activity, the WebView and the form
 * property read from the "cloudDisk" extra.
 */
package com.solvano.xqzxapp.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.FormAttrBean;
import com.solvano.xqzxapp.jsinterface.CloudJsBridge;

/**
 * Shows a form's cloud-disk field in the web cloud page. The page reads the field's value and
 * closes this screen through CloudJsBridge.
 */
public class CloudDiskDetailActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.serve_activity_cloud_disk;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.serve_cloud_web);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initData() {
        // The cast expects a serialized FormAttrBean.PropBean. A missing extra gives null, which
        // is passed to the bridge as it is.
        FormAttrBean.PropBean prop = (FormAttrBean.PropBean) getIntent().getSerializableExtra("cloudDisk");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl, so the page's scripts can reach the "android" object when the
        // page loads.
        webView.addJavascriptInterface(new CloudJsBridge(this, webView, prop), "android");
        webView.loadUrl(WebUrl.cloudUrl + "?isvNo=" + getIntent().getStringExtra("isvNo"));
    }

    @Override
    protected void initListener() {
    }
}
