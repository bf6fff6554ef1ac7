// Stand-in for XUI's ImageLoader (not served by any registry): loads a path, URL, drawable or resource into an ImageView through Glide.
package com.xuexiang.xui.widget.imageview;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void loadImage(@NonNull ImageView imageView, Object path) {
        Glide.with(imageView).load(path).into(imageView);
    }
}
