/*
 * Activity that shows one RunDryBean passed in the intent. The title, author and update time go
 * into text views, and the HTML content is wrapped with a bundled stylesheet and rendered in a
 * WebView. Image URLs pulled from the same wrapped HTML are handed to a JavaScript interface
 * registered as "imagelistener". The status bar goes dark when the app bar is fully collapsed and
 * light otherwise.
 */
package com.solvano.xqzxapp.activity;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.RunDryBean;
import com.solvano.xqzxapp.inter.MJavascriptInterface;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.solvano.xqzxapp.utils.MyWebViewClient;
import com.solvano.xqzxapp.utils.StatusBarUtil;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RunDryDetailActivity extends BaseActivity {
    /**
     * Stylesheet link to a bundled asset. getHtmlData inserts it into the head, and its classes
     * match the wrapping div.
     */
    private static final String NEEDED_FORMAT_CSS_TAG = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/light.css\"/>";

    private TextView newsTitleInfo;
    private TextView newsCreateInfo;
    private WebView newsInfo;
    private AppBarLayout appbarLayout;
    private Toolbar appbarLayoutToolbar;

    private RunDryBean runDryBean;

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtil.setTranslucent(this);

        // Sets the immersive system UI flag on top of the translucent status bar.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(lp);

    }

    @Override
    protected int getContentView() {
        return R.layout.item_news_info;
    }

    @Override
    protected void initView() {
        newsTitleInfo = findViewById(R.id.news_title_info);
        newsCreateInfo = findViewById(R.id.news_create_info);
        newsInfo = findViewById(R.id.news_info);
        newsInfo.setBackgroundColor(Color.TRANSPARENT); // 设置背景色

        appbarLayout = findViewById(R.id.appbar_layout);
        appbarLayoutToolbar = findViewById(R.id.appbar_layout_toolbar);

    }

    @Override
    protected void initData() {

        // The bean comes from the "runDryBean" extra. Later lines call it without a null check, so
        // the caller must supply it.
        runDryBean = (RunDryBean)getIntent().getSerializableExtra("runDryBean");

        Log.i("-----jjjjj",JsonTool.writeValueAsString(runDryBean));

        appbarLayoutToolbar.setNavigationOnClickListener(view -> finish());

        appbarLayoutToolbar.setTitle(runDryBean.getKapName());

        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            //appBarLayout是AppBarLayout的布局，verticalOffset为收缩的距离，getTotalScrollRange的AppBarLayout可以滚动的距离
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                //完全收起时
                StatusBarUtils.setStatusBarDarkMode(this);
            } else {
                StatusBarUtils.setStatusBarLightMode(this);
            }
        });

        newsTitleInfo.setText(runDryBean.getKapName());
        // Example: author "Li" gives "来自Li" followed by two spaces and the update time in the
        // yyyy_MM_dd_HH_mm_ss format from DateTimeFormatterEnum.
        newsCreateInfo.setText("来自" + runDryBean.getAuthorName() + "  " + runDryBean.getUpdateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        initwebSetting();
        // A null base URL; the page is the wrapped HTML from getHtmlData.
        newsInfo.loadDataWithBaseURL(null, getHtmlData(runDryBean.getKapContent()), "text/html", "utf-8", null);

        // This is null when the content has no image tags, and it is passed to
        // MJavascriptInterface as is.
        List<String> imageList = returnImageUrlsFromHtml(runDryBean);
        newsInfo.addJavascriptInterface(new MJavascriptInterface(this, imageList), "imagelistener");

        newsInfo.setWebViewClient(new MyWebViewClient());


        Log.i("----html",getHtmlData(runDryBean.getKapContent()));
    }

    @Override
    protected void initListener() {

    }


    /**
     * Wraps the body in a full page with the viewport meta and stylesheet. Example: "<p>x</p>"
     * gives head + "<p>x</p>" + "</div></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " + NEEDED_FORMAT_CSS_TAG + "</head><body><div class=\"markdown-preview markdown-theme-light\">";
        String end = "</div></body></html>";
        return head + bodyHTML + end;
    }

    public List<String> returnImageUrlsFromHtml(RunDryBean runDryBean) {
        List<String> imageSrcList = new ArrayList<>();
        String htmlCode = getHtmlData(runDryBean.getKapContent());
        // Group 1 is the optional quote and group 2 is the src value. The wrapper itself has no
        // img tag, so only images in the body are found.
        Pattern pattern = Pattern.compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|" +
                "\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(htmlCode);
        String quote = null;
        String src = null;
        while (matcher.find()) {

            quote = matcher.group(1);
            // An unquoted src can capture trailing attributes, so only the first
            // whitespace-separated token is kept. Example: <img src=a/b.png width=1> gives
            // "a/b.png".
            src = (quote == null || quote.trim().length() == 0) ? matcher.group(2).split("\\s+")[0] : matcher.group(2);
            imageSrcList.add(src);
        }
        if (imageSrcList.size() == 0) {
            Log.e("imageSrcList", "资讯中未匹配到图片链接");
            // Returns null rather than an empty list when nothing matched.
            return null;
        }
        return imageSrcList;
    }

    private void initwebSetting() {

        WebSettings webSettings = newsInfo.getSettings();
        // JavaScript is on so page scripts can reach the "imagelistener" interface.
        webSettings.setJavaScriptEnabled(true);
        // 设置是否支持javascript
        webSettings.setUseWideViewPort(false);
        // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(false);
        // 和setUseWideViewPort(true)一起解决网页自适应问题。
        webSettings.setSupportZoom(true);
        // 是否可以缩放，默认true
        webSettings.setBuiltInZoomControls(true);
        // 设置显示缩放按钮，支持缩放
        webSettings.setBlockNetworkImage(true);
        // 是否阻止网络图像。

        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setSupportZoom(true);

        newsInfo.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode is set only when the SDK level is above LOLLIPOP.
            newsInfo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // This later call overrides the earlier setBlockNetworkImage(true), so network images
        // load.
        newsInfo.getSettings().setBlockNetworkImage(false);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are accepted for this WebView as well as first-party ones.
        cookieManager.setAcceptThirdPartyCookies(newsInfo, true);

    }

}
