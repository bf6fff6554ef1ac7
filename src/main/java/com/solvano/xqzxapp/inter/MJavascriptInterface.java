/*
 * Exposes an image-preview call to page JavaScript. The constructor wraps each given URL in an
 * ImageViewInfo, keeping the URL list's order. openImage finds the tapped URL's position in that
 * list and opens a numbered preview gallery over all the images, starting at that position.
 */
package com.solvano.xqzxapp.inter;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ImageViewInfo;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class MJavascriptInterface {
    private Activity context;
    List<ImageViewInfo> imageViewInfos;
    private List<String> imageUrls;


    public MJavascriptInterface(Activity context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls=imageUrls;

        // With a null or empty URL list, imageViewInfos stays null.
        if (imageUrls!=null&&imageUrls.size()>0){

            imageViewInfos = new ArrayList<>();
            for (int i=0;i<imageUrls.size();i++){

                imageViewInfos.add(new ImageViewInfo( imageUrls.get(i)));
            }
        }
    }

    @JavascriptInterface
    public void openImage(String img) {
        // Both lists share one order, so index i names the same image in each; an unknown URL
        // gives -1.
        int currentIndex=imageUrls.indexOf(img);
        PreviewBuilder.from(context)
                .setImgs(imageViewInfos)
                .setCurrentIndex(currentIndex)
                .setSingleFling(true)
                .setProgressColor(R.color.xui_config_color_main_theme)
                .setType(PreviewBuilder.IndicatorType.Number)
                .start();
    }


}
