/*
 * Binds course entries into rows of an information list, each with a title, the update time and an
 * image with a video overlay. A "text" course hides the overlay and loads showImgPreview with
 * Glide. A "video" course shows the overlay and, when videoUrl is non-empty, either loads
 * showImgPreview or, if showImg is empty, passes a video path to MyVideoThumbLoader. The activity
 * given to the constructor scopes all Glide requests.
 */
package com.solvano.xqzxapp.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.BusinessCourseBean;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.solvano.xqzxapp.utils.MyVideoThumbLoader;
import com.solvano.xqzxapp.view.RadiusImageView;

import java.util.List;

/**
 * 资讯列表
 */
public class CourseListAdapter extends BaseQuickAdapter<BusinessCourseBean, BaseViewHolder> {

    private Activity activity;
    private MyVideoThumbLoader mVideoThumbLoader;
    public CourseListAdapter(int layoutResId, List<BusinessCourseBean> list, FragmentActivity activity) {
        super(layoutResId, list);
        this.activity = activity;
        this.mVideoThumbLoader = new MyVideoThumbLoader();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void convert(@NonNull BaseViewHolder helper, BusinessCourseBean item) {
        helper.setText(R.id.consult_title, item.getCourseName());
        // updateTime must be non-null. It is formatted with the shared yyyy_MM_dd_HH_mm_ss pattern
        // from DateTimeFormatterEnum.
        helper.setText(R.id.consult_info,item.getUpdateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));

        RelativeLayout rlVideo = helper.getView(R.id.rl_video);

        RadiusImageView img = helper.getView(R.id.consult_img);
        img.setRadiusSize(10);
        // courseType must be non-null, because equals is called on it. An unknown type leaves the
        // overlay and the image as they were.
        if (item.getCourseType().equals("text")) {
            rlVideo.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().error(R.mipmap.default_pic)
                    .transform(new RoundedCorners(20));
            Glide.with(activity)
                    .load(item.getShowImgPreview())
                    .apply(options)
                    .into(img);
        } else {
            if (item.getCourseType().equals("video")) {
                // The overlay is shown for every video course, including one with no videoUrl,
                // because this happens before the URL check below.
                rlVideo.setVisibility(View.VISIBLE);
                if (StrUtil.isNotEmpty(item.getVideoUrl())) {
                    if (StrUtil.isEmpty(item.getShowImg())) {
                        String path ="";
                        if(item.getVideoUrl().startsWith("http://") || item.getVideoUrl().startsWith("https://")){
                            path = item.getVideoUrl();
                        }else{
                            path = item.getPreviewVideoUrl();
                        }
                        // The path goes onto the view's tag before the asynchronous thumbnail load
                        // starts with the same path and view.
                        img.setTag(path);

                        mVideoThumbLoader.showThumbByAsynctack(path, img);
                    } else {
                        RequestOptions options = new RequestOptions().error(R.mipmap.default_pic)
                                .transform(new RoundedCorners(20));
                        Glide.with(activity)
                                .load(item.getShowImgPreview())
                                .apply(options)
                                .into(img);
                    }
                }
            }
        }
    }
}
