/*
 * Full-screen viewer for one image whose location arrives as the "imgPath" extra. Glide decodes it
 * as a Bitmap into a custom target that sets it on a zoomable PhotoView. A single tap closes the
 * screen, and a long press saves the same image through DownloadSaveImg.
 */
package com.solvano.xqzxapp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.utils.DownloadSaveImg;
import com.xuexiang.xui.widget.imageview.photoview.PhotoView;
import com.xuexiang.xutil.tip.ToastUtils;

public class ShowBigImageActivity extends BaseActivity {
    private PhotoView image;
    private String imgurl;

    @Override
    protected int getContentView() {
        return R.layout.activity_show_big_image;
    }

    @Override
    protected void initView() {
        image = findViewById(R.id.image);
    }

    @Override
    protected void initData() {
        imgurl = getIntent().getStringExtra("imgPath");
        // asBitmap with a CustomTarget hands the decoded bitmap straight to setImageBitmap instead
        // of letting Glide bind the view.
        Glide.with(this)
                .asBitmap()
                .load(imgurl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        image.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        image.setOnViewTapListener((view, x, y) -> finish());

        image.setOnLongClickListener(v -> {
            ToastUtils.toast("长按保存");
            DownloadSaveImg.downloadImg(ShowBigImageActivity.this, imgurl);
            // Returning false leaves the long click unconsumed.
            return false;
        });
    }

    @Override
    protected void initListener() {


    }
}
