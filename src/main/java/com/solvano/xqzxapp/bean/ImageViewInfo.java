package com.solvano.xqzxapp.bean;

import android.graphics.Rect;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * One image for the preview screen: its address, an optional text (a banner's content) and the
 * bounds of the view that showed it.
 */
public class ImageViewInfo implements IPreviewInfo {

    private final String url;
    private String strContent;
    private Rect bounds;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    public ImageViewInfo(String strContent, String url) {
        this.strContent = strContent;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
