package com.solvano.xqzxapp.utils.preview;

import android.app.Activity;

import com.solvano.xqzxapp.bean.ImageViewInfo;

import java.util.List;

/**
 * The image preview that the HTML pages' JS bridge opens: the images are shown by XUI's preview
 * screen, starting at the chosen one.
 */
public final class PreviewBuilder {
    private final com.xuexiang.xui.widget.imageview.preview.PreviewBuilder builder;

    private PreviewBuilder(Activity activity) {
        builder = com.xuexiang.xui.widget.imageview.preview.PreviewBuilder.from(activity);
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public PreviewBuilder setImgs(List<ImageViewInfo> images) {
        builder.setImgs(images);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        builder.setCurrentIndex(index);
        return this;
    }

    public PreviewBuilder setSingleFling(boolean singleFling) {
        builder.setSingleFling(singleFling);
        return this;
    }

    public PreviewBuilder setProgressColor(int colorRes) {
        builder.setProgressColor(colorRes);
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        builder.setType(com.xuexiang.xui.widget.imageview.preview.PreviewBuilder.IndicatorType.valueOf(type.name()));
        return this;
    }

    public void start() {
        builder.start();
    }

    public enum IndicatorType {
        Number
    }
}
