/*
 * Shows one news item passed in the "news" intent extra: the toolbar and header show its title,
 * author and update time, and its HTML content is wrapped in a page that links the bundled
 * light.css before a WebView renders it. The same wrapped HTML is scanned for img src links, and
 * that list goes to an MJavascriptInterface that page scripts reach under the name imagelistener.
 * The collapsing app bar switches the status bar between light and dark mode as it scrolls.
 * initData uses the views that initView looks up, so it relies on initView having run first.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.NewsBean;
import com.solvano.xqzxapp.inter.MJavascriptInterface;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.solvano.xqzxapp.utils.MyWebViewClient;
import com.solvano.xqzxapp.utils.StatusBarUtil;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailActivity extends BaseActivity {
    private TextView newsTitleInfo;
    private TextView newsCreateInfo;
    private WebView newsInfo;
    private NewsBean newsBean;
    private AppCompatImageView newsHeaderImg;
    private AppBarLayout appbarLayout;
    private Toolbar appbarLayoutToolbar;
    /**
     * Link to the bundled light.css asset; getHtmlData puts it in every page head so it applies to
     * the body it wraps in a markdown-preview div.
     */
    private static final String NEEDED_FORMAT_CSS_TAG = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/light.css\"/>";

    @Override
    protected void initStatusBarStyle() {
        // Translucent status bar plus the immersive flag let the header draw behind the status
        // bar.
        StatusBarUtil.setTranslucent(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(lp);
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
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Expects the NewsBean that NewsListActivity puts under "news"; every step below reads it,
        // so the activity needs this extra to start.
        newsBean = (NewsBean) getIntent().getSerializableExtra("news");
        appbarLayoutToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        appbarLayoutToolbar.setTitle(newsBean.getNewsTitle());
        // Dark mode only once the bar is fully collapsed: with a total scroll range of 300, an
        // offset of -300 gives abs 300 >= 300, so dark mode; an offset of -120 keeps light mode.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                StatusBarUtils.setStatusBarDarkMode(NewsDetailActivity.this);
            } else {
                StatusBarUtils.setStatusBarLightMode(NewsDetailActivity.this);
            }
        });
        newsTitleInfo.setText(newsBean.getNewsTitle());
        // Author line is 来自, the author name, two spaces, then the update time formatted with the
        // DateTimeFormatterEnum formatter.
        newsCreateInfo.setText("来自" + newsBean.getAuthorName() + "  " + newsBean.getUpdateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        // Settings are applied before loadDataWithBaseURL so JavaScript and the other options are
        // in effect for the page being loaded.
        initwebSetting();
        // With no base URL, relative links inside the content have nothing to resolve against; the
        // stylesheet link is an absolute file URL.
        newsInfo.loadDataWithBaseURL(null, getHtmlData(newsBean.getNewsContent()), "text/html", "utf-8", null);
        Log.i("----html", getHtmlData(newsBean.getNewsContent()));
        // Null when the content has no image; it is passed to the JavaScript interface as it is.
        List<String> imageUrls  = returnImageUrlsFromHtml(newsBean);
        newsInfo.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
        newsInfo.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 这里将本地的css文件命名为light.css，
     * 这样模拟器上的页面就能看到md文档的本来样子
     */
    private String getHtmlData(String bodyHTML) {
        // Viewport pins the page to device width at scale 1 with user scaling off.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\">" +
                " " + NEEDED_FORMAT_CSS_TAG +
                "</head><body><div class=\"markdown-preview markdown-theme-light\">";
        String end = "</div></body></html>";
        // bodyHTML goes in as raw markup, so "<p>x</p>" ends up as ...<div class="markdown-preview
        // markdown-theme-light"><p>x</p></div></body></html>; empty input gives the shell with an
        // empty div.
        return head + bodyHTML + end;
    }


    //正则匹配获取src链接
    public List<String> returnImageUrlsFromHtml(NewsBean newsBean) {
        List<String> imageSrcList = new ArrayList<>();
        // Scans the same wrapped page that is shown, so the list matches the rendered images.
        String htmlCode = getHtmlData(newsBean.getNewsContent());
        // Matches each img tag's src value, optionally quoted with ' or ", ending in one of the
        // listed extensions or at any word boundary, ignoring case; for <img src="a.png"> group 1
        // is the double quote and group 2 is a.png.
        Pattern p = Pattern.compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(htmlCode);
        String quote = null;
        String src = null;
        while (m.find()) {
            quote = m.group(1);
            // Unquoted values may run on, since spaces are allowed in group 2: <img src=a.png
            // alt=x> gives "a.png alt=x", and splitting on whitespace keeps "a.png".
            src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("\\s+")[0] : m.group(2);
            imageSrcList.add(src);
        }
        // No match gives null rather than an empty list, after an error is logged.
        if (imageSrcList.size() == 0) {
            Log.e("imageSrcList", "资讯中未匹配到图片链接");
            return null;
        }
        return imageSrcList;
    }

    private void initwebSetting() {
        WebSettings webSettings = newsInfo.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许js代码
        webSettings.setUseWideViewPort(false);//设置此属性，使HTML内容会自适应屏幕，但会影响图片在PC端和手机端显示的大小
        webSettings.setLoadWithOverviewMode(false);//缩放适合手机屏幕范围，不能滚动
        webSettings.setSupportZoom(true);//允许缩放比例
        webSettings.setBuiltInZoomControls(true);//原网页基础上缩放
        webSettings.setBlockNetworkImage(true);    // 把图片加载放在最后来加载渲染
        //设置访问文件相关
        webSettings.setAllowFileAccess(true);
        //设置保存表单数据
        webSettings.setSaveFormData(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        //开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        newsInfo.setWebChromeClient(new WebChromeClient());
        // setMixedContentMode exists from API 21; this strictly-greater check runs it from API 22
        // on, letting the page load http resources alongside https ones.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            newsInfo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Undoes the image block set near the top; both calls come before loadDataWithBaseURL, so
        // the page loads with network images allowed.
        newsInfo.getSettings().setBlockNetworkImage(false);
        // Cookie acceptance is set on the process-wide CookieManager singleton; third-party
        // cookies are enabled for this WebView only.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(newsInfo, true);
    }

    @Override
    protected int getContentView() {
        return R.layout.item_news_info;
    }
}
