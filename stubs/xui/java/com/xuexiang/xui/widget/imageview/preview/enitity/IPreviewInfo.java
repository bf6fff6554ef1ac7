// Stand-in for XUI's IPreviewInfo (not served by any registry): one image shown by the preview screen.
package com.xuexiang.xui.widget.imageview.preview.enitity;

public interface IPreviewInfo {
    /** Address of the image to load. */
    String getUrl();
}
