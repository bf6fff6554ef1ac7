package com.solvano.xqzxapp.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the HTML detail pages: once a page is loaded, a tap on any of its images calls
 * the "imagelistener" bridge (MJavascriptInterface.openImage) with the image's address.
 */
public class MyWebViewClient extends WebViewClient {
    private static final String IMAGE_CLICK_JS = "(function(){var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistener.openImage(this.src);};}})()";

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(IMAGE_CLICK_JS, null);
    }
}
