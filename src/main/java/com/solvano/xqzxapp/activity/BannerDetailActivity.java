/*
 * Fills a detail screen from two string extras. Glide loads the image address into the header
 * picture, and the text goes into the content view. The title's left button finishes the screen.
 */
package com.solvano.xqzxapp.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * A banner's page: its image ("banner_img") above its text ("banner_content").
 */
public class BannerDetailActivity extends BaseActivity {

    private TitleBar bannerDetailTitle;
    private ImageView bannerDetailImg;
    private TextView bannerDetailContent;

    @Override
    protected int getContentView() {
        return R.layout.activity_banner_detail;
    }

    @Override
    protected void initView() {
        bannerDetailTitle = findViewById(R.id.banner_detail_title);
        bannerDetailImg = findViewById(R.id.banner_detail_img);
        bannerDetailContent = findViewById(R.id.banner_detail_content);
    }

    @Override
    protected void initData() {
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        // A failed load shows default_pic instead.
        Glide.with(this).load(getIntent().getStringExtra("banner_img"))
                .apply(new RequestOptions().error(R.mipmap.default_pic)).into(bannerDetailImg);
        bannerDetailContent.setText(getIntent().getStringExtra("banner_content"));
    }

    @Override
    protected void initListener() {
        bannerDetailTitle.setLeftClickListener(v -> finish());
    }
}
