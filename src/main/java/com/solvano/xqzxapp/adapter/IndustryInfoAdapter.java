/*
 * Fills industry-info list rows for BaseQuickAdapter: convert sets the title, then picks how the
 * industry_img ImageView is filled from newsType. Cover URLs go through Glide, while video frames
 * go through a MyVideoThumbLoader. The Activity given to the constructor scopes every Glide
 * request, and one thumb loader, made once in the constructor, serves all rows.
 */
package com.solvano.xqzxapp.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.NewsBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.utils.MyVideoThumbLoader;

import java.util.List;

/**
 * Binds a NewsBean into an industry-info row. "text" items load a cover image. "video" items show
 * the video overlay plus either a cover or a thumbnail taken from the video. Any other type, or a
 * video without a file, gets only its title: the overlay and a recycled row's image are cleared.
 */
public class IndustryInfoAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    // 视频缩略图加载工具
    private MyVideoThumbLoader mVideoThumbLoader;

    /**
     * Glide requests made with this Activity follow its lifecycle.
     */
    private Activity context;
    public IndustryInfoAdapter(int layoutResId, List<NewsBean> data, Activity context) {
        super(layoutResId, data);
        this.context = context;
        // A single loader for the whole list; each video row without a cover hands it a URL and
        // its ImageView.
        mVideoThumbLoader = new MyVideoThumbLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.industry_title, item.getNewsTitle());
        ImageView img = helper.getView(R.id.industry_img);
        RelativeLayout rlVideo = helper.getView(R.id.rl_industry_video);
        // Matching is exact and case-sensitive, so a type such as "Text" or "VIDEO" falls to the
        // last branch and gets no image.
        if (item.getNewsType().equals("text")) {
            //图文

            rlVideo.setVisibility(View.GONE);
            // A failed load shows zixun_bg, and loaded images get corners rounded by 10 pixels.
            RequestOptions options = new RequestOptions().error(R.drawable.zixun_bg);
            options.transform(new RoundedCorners(10));
            Glide.with(context).load(item.getShowImgPreview())
                    .apply(options).into(img);
        } else if (item.getNewsType().equals("video")) {
//            视频
            if (StrUtil.isNotEmpty(item.getFileUrl())){

                rlVideo.setVisibility(View.VISIBLE);
                // Logs the whole bean as JSON under the tag ----industryzx on each bind of a video
                // row that has a file.
                Log.i("----industryzx",JsonTool.writeValueAsString(item));

                // With no cover image set, a frame is taken from the video itself.
                if (StrUtil.isEmpty(item.getShowImg())) {
                    String thumb;
                    if (item.getFileUrl().startsWith("http://") || item.getFileUrl().startsWith("https://")) {
                        thumb = item.getFileUrl();
                    } else {
                        thumb = item.getPreviewVideoUrl();
                    }
                    // The ImageView's tag is set to the same URL the loader gets on the next line,
                    // linking the view to the thumbnail it asked for.
                    img.setTag(thumb);
                    mVideoThumbLoader.showThumbByAsynctack(thumb, img);
                } else {
                    //加载视频封面图

                    RequestOptions options = new RequestOptions().error(R.mipmap.default_pic);
                    // A failed cover load falls back to default_pic, not the zixun_bg used for
                    // text items.
                    options.transform(new RoundedCorners(10));

                    Glide.with(context).load(item.getShowImgPreview())
                            .apply(options).into(img);


                }
            } else {
                rlVideo.setVisibility(View.GONE);
                // Dropping the tag and clearing the Glide request keeps a recycled row from
                // showing an image loaded for an earlier item.
                img.setTag(null);
                Glide.with(context).clear(img);
            }

        } else {
            rlVideo.setVisibility(View.GONE);
            img.setTag(null);
            Glide.with(context).clear(img);
        }

    }
}
