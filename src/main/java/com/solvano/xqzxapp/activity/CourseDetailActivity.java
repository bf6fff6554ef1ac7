/*
 * Shows one business course as a web page. The course in the intent supplies the title, author,
 * update time and an HTML body. initData wraps the body in a full HTML document that links a local
 * stylesheet and loads it into a WebView. initwebSetting configures that WebView first, so
 * JavaScript and the other settings are in force for the page. The img src values found in that
 * same document go to a JavaScript interface registered under the name imagelistener. A collapsing
 * app bar switches the status bar style when it is fully collapsed.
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
import com.solvano.xqzxapp.bean.BusinessCourseBean;
import com.solvano.xqzxapp.inter.MJavascriptInterface;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.solvano.xqzxapp.utils.MyWebViewClient;
import com.solvano.xqzxapp.utils.StatusBarUtil;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseDetailActivity extends BaseActivity {


    /**
     * Placed in the head of every generated page, so the bundled light.css asset applies to the
     * course body.
     */
    private static final String NEEDED_FORMAT_CSS_TAG = "<link rel=\"stylesheet\" type=\"text/css\" " +
            "href=\"file:///android_asset/light.css\"/>";

    private AppBarLayout appbarLayout;
    private Toolbar appbarLayoutToolbar;
    private BusinessCourseBean courseBean;
    private TextView newsTitleInfo;
    private TextView newsCreateInfo;
    private WebView newsInfo;

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtil.setTranslucent(CourseDetailActivity.this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Replaces all system UI flags on the window attributes with the immersive flag alone.
        attributes.systemUiVisibility =View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void initView() {
        newsTitleInfo = findViewById(R.id.news_title_info);
        newsCreateInfo = findViewById(R.id.news_create_info);
        newsInfo = findViewById(R.id.news_info);
        newsInfo.setBackgroundColor(Color.TRANSPARENT);
        appbarLayout = findViewById(R.id.appbar_layout);
        appbarLayoutToolbar = findViewById(R.id.appbar_layout_toolbar);
    }

    @Override
    protected void initData() {
        courseBean = (BusinessCourseBean) getIntent().getSerializableExtra("courseBean");
        appbarLayoutToolbar.setNavigationOnClickListener(v -> finish());
        appbarLayoutToolbar.setTitle(courseBean.getCourseName());
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The status bar uses dark mode only when the bar is fully collapsed. For example,
            // with a scroll range of 300 px, an offset of -300 selects dark mode and -299 selects
            // light mode.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                StatusBarUtils.setStatusBarDarkMode(this);
            } else {
                StatusBarUtils.setStatusBarLightMode(this);
            }
        });
        newsTitleInfo.setText(courseBean.getCourseName());
        newsCreateInfo.setText("来自" + courseBean.getAuthorName() + "  " + courseBean.getUpdateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        initwebSetting();
        newsInfo.loadDataWithBaseURL(null, getHtmlData(courseBean.getCourseContent()), "text/html", "utf-8", null);

        // This list may be null when the body has no images, and the interface receives it
        // unchanged.
        List<String> imageUrls = returnImageUrlsFromHtml(courseBean);
        newsInfo.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
        newsInfo.setWebViewClient(new MyWebViewClient());
    }
    /**
     * Wraps a body fragment in html, head and a div carrying the markdown preview classes. The
     * viewport meta sets the page width to the device width and turns off user scaling.
     */
    private String getHtmlData(String bodyHTML){
        String head =  "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " + NEEDED_FORMAT_CSS_TAG + "</head>";
        String html = "<html>"+head+"<body><div class=\"markdown-preview markdown-theme-light\">" + bodyHTML + "</div></body></html>";
        return html;
    }
    /**
     * Scans the same wrapped document that is loaded, so the list follows the order of the img
     * tags in the course body. It returns null, not an empty list, when nothing matches.
     */
    public List<String> returnImageUrlsFromHtml(BusinessCourseBean entity) {
        List<String> imageSrcList = new ArrayList<>();
        String htmlCode = getHtmlData(entity.getCourseContent());
        // Group 1 captures an optional opening quote, and group 2 captures the source text up to
        // an image extension or a word boundary. For <img src="a/b.png" alt="x">, group 1 is the
        // quote and group 2 is a/b.png.
        String formatStrImg = "(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>";
        String regExImg = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+" + formatStrImg;
        Pattern p_image = Pattern.compile(regExImg, Pattern.CASE_INSENSITIVE);
        Matcher m_image = p_image.matcher(htmlCode);
        String src = null;
        while (m_image.find()) {
            src = m_image.group(1);
            // A quote was captured, so group 2 already stops before the closing quote.
            if (src != null && src.trim().length() != 0) {
                src = m_image.group(2);
            } else {
                // Unquoted src: the match may run into the following attributes
                String[] temp = m_image.group(2).split("\\s+");
                src = temp[0];
            }
            imageSrcList.add(src);
        }
        if (imageSrcList.size() == 0) {
            Log.e("imageSrcList", "资讯中未匹配到图片链接");
            return null;
        }
        return imageSrcList;
    }
    /**
     * Network images are blocked while the settings are applied and unblocked at the end. As a
     * result, remote images do load with the page.
     */
    private void initwebSetting() {
        WebSettings settings = newsInfo.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setBlockNetworkImage(true);
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        newsInfo.setWebChromeClient(new WebChromeClient());
        // Only on versions newer than Lollipop, content fetched over http may load inside a page
        // served over https.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            newsInfo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        newsInfo.getSettings().setBlockNetworkImage(false);
        // The process-wide CookieManager is set to accept cookies, including third-party cookies
        // for this WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(newsInfo, true);
    }
    @Override
    protected int getContentView() {
        return R.layout.item_news_info;
    }

    @Override
    protected void initListener() {

    }
}
