/*
 * Opens one share. initData reads the PdsShareBean extra, shows its name as the title and loads
 * the share page with its id and password as query parameters. JavaScript and DOM storage are on,
 * and a JsJavaBridge is registered as "android". downLoadFile starts one asynchronous HttpTool
 * download per file into the app's external Downloads folder and reports each result by a toast on
 * the UI thread.
 */
package com.solvano.xqzxapp.activity;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.DownloadFile;
import com.solvano.xqzxapp.bean.PdsShareBean;
import com.solvano.xqzxapp.jsinterface.JsJavaBridge;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.File;
import java.util.List;

import okhttp3.Request;

/**
 * One link share (extra "pds"): the share page (WebUrl.shareUrl) in a WebView, which talks to
 * the app through JsJavaBridge to read and save the picked files, download files and close.
 */
public class PdsShareDetailActivity extends BaseActivity {

    private TitleBar pdsShareTitle;
    private WebView pdsShareWeb;

    @Override
    protected int getContentView() {
        return R.layout.mine_layout_pds_share;
    }

    @Override
    protected void initView() {
        pdsShareTitle = findViewById(R.id.pds_share_title);
        pdsShareWeb = findViewById(R.id.pds_share_web);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initData() {
        PdsShareBean shareBean = (PdsShareBean) getIntent().getSerializableExtra("pds");
        pdsShareTitle.setTitle(shareBean.getShareName());
        pdsShareWeb.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets the share page keep data in the page's local storage.
        pdsShareWeb.getSettings().setDomStorageEnabled(true);
        pdsShareWeb.setWebViewClient(new WebViewClient());
        // Added before loadUrl, so the object is present when the share page's scripts first run.
        pdsShareWeb.addJavascriptInterface(new JsJavaBridge(this, pdsShareWeb, shareBean), "android");
        // shareUrl is followed directly by "?", so it must carry no query of its own.
        pdsShareWeb.loadUrl(WebUrl.shareUrl + "?shareId=" + shareBean.getShareId() + "&sharePwd=" + shareBean.getSharePwd());
    }

    @Override
    protected void initListener() {
        pdsShareTitle.setLeftClickListener(v -> finish());
    }

    /**
     * Downloads each file into the app's download folder; a toast tells the outcome of each.
     */
    public void downLoadFile(List<DownloadFile> files) {
        // Downloads go to this app's own external Downloads directory, which needs no storage
        // permission on current Android versions.
        String dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        for (DownloadFile file : files) {
            // Each file gets its own task and request, so the downloads run side by side, and a
            // failure in one does not stop the others.
            HttpTask<String> task = new HttpTask<>();
            task.setRequest(new Request.Builder().url(file.getFile_url()).build());
            task.setActivity(this);
            HttpTool.asynRequestDownLoad(task, dir, file.getFile_name(), new HttpTool.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File saved) {
                    // The listener may be called off the main thread, so the toast is posted
                    // through runOnUiThread.
                    runOnUiThread(() -> XToastUtils.success("下载完成：" + saved.getName()));
                }

                // Progress is ignored; only completion and failure reach the user.
                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed(Object object) {
                    // The failure toast names the requested file_name, because no saved file
                    // exists to name.
                    runOnUiThread(() -> XToastUtils.error("下载失败：" + file.getFile_name()));
                }
            });
        }
    }
}
