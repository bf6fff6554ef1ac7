// Stand-in for XUI's PhotoView tap listener (not served by any registry): a single tap on the image, with the tap position.
package com.xuexiang.xui.widget.imageview.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
