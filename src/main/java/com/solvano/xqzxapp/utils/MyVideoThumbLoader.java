package com.solvano.xqzxapp.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a frame of a video as its thumbnail. The frame is taken off the main thread and kept in a
 * memory cache; it is set only while the view is still tagged with the same path, as the callers
 * tag recycled rows before they call.
 */
public class MyVideoThumbLoader {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void showThumbByAsynctack(String path, ImageView imgView) {
        if (TextUtils.isEmpty(path)) return;
        Bitmap cached = CACHE.get(path);
        if (cached != null) {
            imgView.setImageBitmap(cached);
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap frame = frameOf(path);
            if (frame == null) return;
            CACHE.put(path, frame);
            MAIN.post(() -> {
                if (path.equals(imgView.getTag())) imgView.setImageBitmap(frame);
            });
        });
    }

    private static Bitmap frameOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
