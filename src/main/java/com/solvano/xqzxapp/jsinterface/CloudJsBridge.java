/*
 * Lets the cloud-disk page's JavaScript read a form property's value as JSON and close the hosting
 * activity. getCloudDiskValue serializes the PropBean's value through JsonTool on every call, so
 * the page gets the value as it stands at that moment; backForApp finishes the activity.
 */
package com.solvano.xqzxapp.jsinterface;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solvano.xqzxapp.activity.CloudDiskDetailActivity;
import com.solvano.xqzxapp.bean.FormAttrBean;
import com.solvano.xqzxapp.tool.JsonTool;

public class CloudJsBridge {

    private CloudDiskDetailActivity activity;
    private WebView webView;
    private FormAttrBean.PropBean propBean;

    public CloudJsBridge(CloudDiskDetailActivity activity, WebView webView, FormAttrBean.PropBean propBean) {
       this.activity=activity;
       this.webView=webView;
        this.propBean=propBean;
    }

    @JavascriptInterface
    public String getCloudDiskValue() {

        String valueJson = JsonTool.writeValueAsString(propBean.getValue());
        Log.i("------cloudFile",valueJson);
        return valueJson;
    }


    @JavascriptInterface
    public void backForApp() {
        activity.finish();
    }
}
