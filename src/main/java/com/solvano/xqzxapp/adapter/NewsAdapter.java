/*
 * Binds NewsBean items into news rows: convert writes the title and the formatted update time,
 * then fills the consult_img view by newsType. "text" rows load a cover through Glide. "video"
 * rows with a fileUrl show the rl_video overlay and load either the cover or, without one, a frame
 * taken from the video by the shared MyVideoThumbLoader. Every other case hides the overlay and
 * clears the image.
 */
package com.solvano.xqzxapp.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.NewsBean;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.solvano.xqzxapp.utils.MyVideoThumbLoader;
import com.solvano.xqzxapp.view.RadiusImageView;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    // 视频缩略图加载工具
    private MyVideoThumbLoader mVideoThumbLoader;
    /**
     * Every Glide request in convert is bound to this Activity.
     */
    private Activity context;
    public NewsAdapter(int layoutResId,  List<NewsBean> data, Activity context) {
        super(layoutResId, data);
        this.context = context;
        mVideoThumbLoader = new MyVideoThumbLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.consult_title, item.getNewsTitle());
        helper.setText(R.id.consult_info,
                item.getUpdateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));

        RelativeLayout rlVideo =  helper.getView(R.id.rl_video);
        RadiusImageView img = helper.getView(R.id.consult_img);
        // The view's own corner radius is set on each bind, while Glide also rounds loaded images
        // by 20 pixels.
        img.setRadiusSize(10);
        // Matching is exact and case-sensitive; a type that is neither "text" nor "video" falls to
        // the last branch.
        if (item.getNewsType().equals("text")) {
            //图文

            rlVideo.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().error(R.drawable.zixun_bg);
            options.transform(new RoundedCorners(20));
            Glide.with(context).load(item.getShowImgPreview())
                    .apply(options).into(img);
        } else if (item.getNewsType().equals("video")) {
//            视频
            if (StrUtil.isNotEmpty(item.getFileUrl())){

                rlVideo.setVisibility(View.VISIBLE);
                if (StrUtil.isEmpty(item.getShowImg())) {

                    String thumb;
                    if (item.getFileUrl().startsWith("http://") || item.getFileUrl().startsWith("https://")) {
                        thumb = item.getFileUrl();
                    } else {
                        thumb = item.getPreviewVideoUrl();
                    }
                    // The tag holds the URL handed to the loader on the next line.
                    img.setTag(thumb);
                    mVideoThumbLoader.showThumbByAsynctack(thumb, img);
                } else {
                    //加载视频封面图

                    RequestOptions options = new RequestOptions().error(R.mipmap.default_pic);
                    // A failed cover load falls back to default_pic instead of zixun_bg.
                    options.transform(new RoundedCorners(20));

                    Glide.with(context).load(item.getShowImgPreview())
                            .apply(options).into(img);


                }
            } else {
                rlVideo.setVisibility(View.GONE);
                // Dropping the tag and any pending Glide load stops a recycled row from showing an
                // earlier item's picture.
                img.setTag(null);
                Glide.with(context).clear(img);
            }

        } else {
            // Unknown types get the same reset as a video without a file.
            rlVideo.setVisibility(View.GONE);
            img.setTag(null);
            Glide.with(context).clear(img);
        }
    }
}
