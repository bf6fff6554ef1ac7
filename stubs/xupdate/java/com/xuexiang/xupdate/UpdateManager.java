// Stand-in for XUpdate's update flow (not served by any registry): POSTs to the update URL on a background thread, runs the app's parser on the
// main thread, offers a found update in a dialog whose confirm downloads the file into the cache dir; failures go to XUpdate's failure listener.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class UpdateManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UpdateManager() {
    }

    public static final class Builder {
        private final Context mContext;
        private String mUrl;
        private IUpdateParser mParser;

        Builder(Context context) {
            mContext = context;
        }

        public Builder updateUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            mParser = parser;
            return this;
        }

        public void update() {
            if (XUpdate.get().mIsWifiOnly && !onWifi(mContext)) {
                XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_WIFI, "not connected to Wi-Fi"));
                return;
            }
            new Thread(() -> {
                try {
                    String body = request(mUrl);
                    MAIN.post(() -> parse(body));
                } catch (Exception e) {
                    MAIN.post(() -> XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, String.valueOf(e), e)));
                }
            }, "xupdate-check").start();
        }

        private void parse(String body) {
            try {
                if (mParser.isAsyncParser()) mParser.parseJson(body, this::onParsed);
                else onParsed(mParser.parseJson(body));
            } catch (Exception e) {
                XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(e), e));
            }
        }

        private void onParsed(UpdateEntity entity) {
            // An entity with no update is dropped silently here. XUpdate would pass a
            // CHECK_NO_NEW_VERSION error to the failure listener.
            if (entity == null) XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, "the parser returned no update entity"));
            else if (entity.isHasUpdate()) offer(entity);
        }

        private void offer(UpdateEntity entity) {
            // This is a plain AlertDialog showing only the version name. XUpdate shows its own
            // update prompt with the update's content.
            if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) return; // a dialog needs a live screen
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                    .setTitle("发现新版本 " + entity.getVersionName())
                    .setMessage("是否下载新版本？")
                    .setCancelable(entity.isIgnorable())
                    .setPositiveButton("升级", (d, w) -> download(entity.getDownloadUrl()));
            if (entity.isIgnorable()) dialog.setNegativeButton("取消", null);
            dialog.show();
        }

        /**
         * The file is only saved to the cache dir and reported in a toast, with no progress and no
         * install. XUpdate downloads in a service with progress and then starts installing the
         * APK.
         */
        private void download(String downloadUrl) {
            Context app = mContext.getApplicationContext();
            String name = Uri.parse(downloadUrl).getLastPathSegment();
            File file = new File(app.getCacheDir(), name == null || name.isEmpty() ? "update.apk" : name);
            new Thread(() -> {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    try (InputStream in = open(conn); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    } finally {
                        conn.disconnect();
                    }
                    MAIN.post(() -> Toast.makeText(app, "下载完成：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show());
                } catch (Exception e) {
                    file.delete();
                    MAIN.post(() -> XUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(e), e)));
                }
            }, "xupdate-download").start();
        }
    }

    /** POST with an empty form body; returns the response text. */
    static String request(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            conn.getOutputStream().close();
            try (InputStream in = open(conn)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static InputStream open(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) throw new IOException("HTTP " + code);
        return conn.getInputStream();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
