/*
 * Binds consultation items into rows with a title, an update time and a rounded image area whose
 * content depends on the item type. Text items load their preview image and hide the video
 * overlay. Video items that have a video URL show the overlay and use either the cover image or a
 * frame taken from the preview video. One thumbnail loader is created with the adapter and shared
 * by all rows.
 */
package com.solvano.xqzxapp.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.RunDryBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.solvano.xqzxapp.utils.MyVideoThumbLoader;
import com.solvano.xqzxapp.view.RadiusImageView;

import java.util.List;

public class RunDryAdapter extends BaseQuickAdapter<RunDryBean, BaseViewHolder> {

    /**
     * Created once in the constructor and reused for every video row that has no cover image.
     */
    private MyVideoThumbLoader mVideoThumbLoader;
    private Activity context;

    public RunDryAdapter(int layoutResId, @Nullable List<RunDryBean> data, Activity context) {
        super(layoutResId, data);
        this.context=context;
        mVideoThumbLoader = new MyVideoThumbLoader();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RunDryBean item) {
        holder.setText(R.id.consult_title, item.getKapName());

        holder.setText(R.id.consult_info, item.getUpdateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));

        RelativeLayout rl_video = holder.getView(R.id.rl_video);
        RadiusImageView img = holder.getView(R.id.consult_img);
        img.setRadiusSize(10);

        // The type decides the image source. "text" uses the preview image with a background
        // picture as the error fallback, while "video" with a URL shows the play overlay.
        if (item.getKapType().equals("text")) {
            rl_video.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().error(R.drawable.zixun_bg).transform(new RoundedCorners(20));
            Glide.with(context)
                    .load(item.getShowImgPreview())
                    .apply(options)
                    .into(img);
        } else if (item.getKapType().equals("video") && StrUtil.isNotEmpty(item.getVideoUrl())) {
            rl_video.setVisibility(View.VISIBLE);

            Log.i("----newsBean",JsonTool.writeValueAsString(item));
            // With no cover image, the tag is set to the preview video URL before the asynchronous
            // thumbnail call, so the loader gets a view already marked with the URL it is working
            // on.
            if (StrUtil.isEmpty(item.getShowImg())) {
                img.setTag(item.getPreviewVideoUrl());
                mVideoThumbLoader.showThumbByAsynctack(item.getPreviewVideoUrl(), img);
            } else {
                RequestOptions options = new RequestOptions().error(R.mipmap.default_pic).transform(new RoundedCorners(20));
                Glide.with(context)
                        .load(item.getShowImgPreview())
                        .apply(options)
                        .into(img);
            }

        }

    }

}
