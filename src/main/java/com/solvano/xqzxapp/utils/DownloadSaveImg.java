/*
 * Loads the picture through Glide on a new thread, inserts it into MediaStore's images and posts a
 * toast with the outcome to the main thread.
 */
package com.solvano.xqzxapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.xuexiang.xutil.tip.ToastUtils;

/**
 * Saves a picture from its address into the phone's gallery.
 */
public final class DownloadSaveImg {

    private DownloadSaveImg() {
    }

    public static void downloadImg(Context context, String url) {
        // Holding the application context keeps the background thread from holding on to the
        // calling screen.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            String message;
            try {
                // submit().get() blocks this worker thread until Glide finishes; a load failure is
                // thrown and lands in the catch.
                Bitmap bitmap = Glide.with(app).asBitmap().load(url).submit().get();
                // insertImage returns null when the entry cannot be written, and that is reported
                // as a failure.
                String saved = MediaStore.Images.Media.insertImage(app.getContentResolver(), bitmap, "img_" + System.currentTimeMillis(), null);
                message = saved != null ? "图片已保存到相册" : "图片保存失败";
            } catch (Exception e) {
                message = "图片保存失败";
            }
            // message is assigned on two paths, so it is copied to a final local that the lambda
            // can capture.
            String result = message;
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.toast(result));
        }).start();
    }
}
