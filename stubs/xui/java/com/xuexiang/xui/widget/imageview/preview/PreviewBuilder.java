// Stand-in for XUI's PreviewBuilder (not served by any registry): collects the images and options and starts PreviewActivity.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

public final class PreviewBuilder {
    /** The images of the preview being started (the list is handed over in memory, not through the Intent). */
    static List<IPreviewInfo> sImages = new ArrayList<>();

    private final Activity mActivity;
    private final Intent mIntent;
    private List<IPreviewInfo> mImages = new ArrayList<>();

    private PreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, PreviewActivity.class);
    }

    public static PreviewBuilder from(@NonNull Activity activity) {
        return new PreviewBuilder(activity);
    }

    public <T extends IPreviewInfo> PreviewBuilder setImgs(@NonNull List<T> images) {
        mImages = new ArrayList<>(images);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(PreviewActivity.KEY_INDEX, index);
        return this;
    }

    /** Whether a single tap closes the preview. */
    public PreviewBuilder setSingleFling(boolean singleFling) {
        mIntent.putExtra(PreviewActivity.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /** Colour resource of the loading spinner. */
    public PreviewBuilder setProgressColor(int colorRes) {
        mIntent.putExtra(PreviewActivity.KEY_PROGRESS_COLOR, colorRes);
        return this;
    }

    public PreviewBuilder setType(@NonNull IndicatorType type) {
        mIntent.putExtra(PreviewActivity.KEY_TYPE, type.name());
        return this;
    }

    public void start() {
        sImages = mImages;
        mActivity.startActivity(mIntent);
    }

    public enum IndicatorType {
        Dot, Number
    }
}
