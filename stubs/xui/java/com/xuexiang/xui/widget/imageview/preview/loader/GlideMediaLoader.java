// Stand-in for XUI's GlideMediaLoader (not served by any registry): the Glide options and loading used for preview images.
package com.xuexiang.xui.widget.imageview.preview.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideMediaLoader {
    public static RequestOptions getRequestOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate();
    }

    /** Loads {@code url} into {@code view} with {@link #getRequestOptions()}; the listener hears the outcome. */
    public static void displayImage(ImageView view, String url, RequestListener<Drawable> listener) {
        Glide.with(view).load(url).apply(getRequestOptions()).listener(listener).into(view);
    }
}
