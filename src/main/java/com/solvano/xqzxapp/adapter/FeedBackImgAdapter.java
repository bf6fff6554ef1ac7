/*
 * Shows a list of image paths or URLs as thumbnails with rounded corners, falling back to
 * default_pic when a load fails. Tapping a thumbnail opens ShowBigImageActivity with that path in
 * the "imgPath" extra.
 */
package com.solvano.xqzxapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.ShowBigImageActivity;

import java.util.List;

public class FeedBackImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Used both as the Glide context and to start the full-size viewer.
     */
    private Activity activity;
    public FeedBackImgAdapter(int layoutResId, List<String> list, Activity activity) {
        super(layoutResId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

        AppCompatImageView imageView = helper.getView(R.id.iv);
        RequestOptions options = new RequestOptions().error(R.mipmap.default_pic)
                .transform(new RoundedCorners(40));
        Glide.with(activity)
                .load(item)
                .apply(options)
                .into(imageView);

        // The listener is set on every bind and replaces any earlier one on a recycled view, so a
        // tap always opens the image of the item bound at that moment.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ShowBigImageActivity.class)
                        .putExtra("imgPath",item);
                activity.startActivity(intent);
            }
        });
    }
}
