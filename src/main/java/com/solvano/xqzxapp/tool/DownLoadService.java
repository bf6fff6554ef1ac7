/*
 * Streams an HTTP GET response into a file on a new thread per call, reporting through the
 * callback: onFailure for a status other than 200 or any exception, percent progress after each
 * read when the length is known, and onSuccess once the file is closed.
 */
package com.solvano.xqzxapp.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into destDir/fileName on a background thread. The callbacks run on that thread,
 * so callers post view changes to the main thread.
 */
public class DownLoadService {

    public interface DownLoadCallback {
        void onSuccess();

        /** Percent done, 0 to 100; only reported when the server sends the length. */
        void onProgress(int progress);

        void onFailure(String msgErr);
    }

    public static void download(DownLoadCallback callback, String url, String destDir, String fileName) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    callback.onFailure("下载失败：" + conn.getResponseCode());
                    return;
                }
                // getContentLengthLong gives -1 when the server sends no length, and the total > 0
                // check then turns off progress calls.
                long total = conn.getContentLengthLong(), done = 0;
                File dir = new File(destDir);
                dir.mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // The multiplication comes first so small reads still count: 4096 of 8192
                        // bytes gives 409600 / 8192 = 50.
                        if (total > 0) callback.onProgress((int) (done * 100 / total));
                    }
                }
                // This is reached only after the try-with-resources block has closed both streams,
                // so the file is complete when onSuccess runs.
                callback.onSuccess();
            } catch (Exception e) {
                callback.onFailure("下载失败：" + e.getMessage());
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }
}
