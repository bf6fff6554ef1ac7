/*
 * Binds course entries to cards that show a name and a cover image with rounded corners. The
 * course type picks where the cover comes from. A "text" course hides the video overlay and loads
 * showImgPreview through Glide. A "video" course with a non-empty videoUrl shows the overlay, then
 * either loads showImgPreview or, when showImg is empty, hands a video path to MyVideoThumbLoader
 * to draw a thumbnail. The activity passed to the constructor scopes every Glide request.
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
import com.solvano.xqzxapp.utils.MyVideoThumbLoader;
import com.solvano.xqzxapp.view.RadiusImageView;

import java.util.List;

public class BusinessCourseAdapter extends BaseQuickAdapter<BusinessCourseBean, BaseViewHolder> {

    /**
     * Context for Glide.with, so image requests follow this activity's lifecycle.
     */
    private Activity activity;
    private MyVideoThumbLoader mVideoThumbLoader;

    public BusinessCourseAdapter(int layoutResId, List<BusinessCourseBean> list, FragmentActivity activity) {
        super(layoutResId, list);
        this.activity = activity;
        this.mVideoThumbLoader = new MyVideoThumbLoader();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void convert(@NonNull BaseViewHolder helper, BusinessCourseBean item) {
        RadiusImageView img = helper.getView(R.id.course_bg_img);
        RelativeLayout rlCourseVideo = helper.getView(R.id.rl_course_video);

        img.setRadiusSize(20);
        helper.setText(R.id.course_name, item.getCourseName());
       // courseType must be non-null, because equals is called on it. A type other than "text" or
       // "video" only sets the name and the corner radius.
       if (item.getCourseType().equals("text")) {
            rlCourseVideo.setVisibility(View.GONE);

            RequestOptions options = new RequestOptions().error(R.mipmap.default_pic)
                    .placeholder(R.mipmap.default_pic).transform(new RoundedCorners(40));
            Glide.with(activity)
                    .load(item.getShowImgPreview())
                    .apply(options)
                    .into(img);
        } else {
            if (item.getCourseType().equals("video")) {
                if (StrUtil.isNotEmpty(item.getVideoUrl())) {
                    rlCourseVideo.setVisibility(View.VISIBLE);
                    if (StrUtil.isEmpty(item.getShowImg())) {
                        String path ="";
                        if(item.getVideoUrl().startsWith("http://") || item.getVideoUrl().startsWith("https://")){
                            path = item.getVideoUrl();
                        }else{
                            path = item.getPreviewVideoUrl();
                        }
                        // The path is stored as the view's tag before the asynchronous thumbnail
                        // load starts with the same path and view.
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
