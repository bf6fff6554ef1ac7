// Stand-in for XUI's image preview screen (not served by any registry): the images from PreviewBuilder in a ViewPager of zoomable image views,
// loaded through GlideMediaLoader, opened at the chosen index, with a "n/total" (or dot) indicator.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.photoview.PhotoView;
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class PreviewActivity extends Activity {
    static final String KEY_INDEX = "com.xuexiang.xui.preview.index";
    static final String KEY_SINGLE_FLING = "com.xuexiang.xui.preview.single_fling";
    static final String KEY_PROGRESS_COLOR = "com.xuexiang.xui.preview.progress_color";
    static final String KEY_TYPE = "com.xuexiang.xui.preview.type";

    private List<IPreviewInfo> mImages;
    private TextView mIndicator;
    private boolean mDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The images come from a static field filled by PreviewBuilder.start, not from the Intent,
        // unlike XUI, whose preview info is Parcelable and travels in the Intent extras.
        mImages = PreviewBuilder.sImages;
        boolean singleFling = getIntent().getBooleanExtra(KEY_SINGLE_FLING, false);
        int colorRes = getIntent().getIntExtra(KEY_PROGRESS_COLOR, 0);
        int progressColor = colorRes != 0 ? ContextCompat.getColor(this, colorRes) : Color.WHITE;
        mDots = PreviewBuilder.IndicatorType.Dot.name().equals(getIntent().getStringExtra(KEY_TYPE));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(PreviewActivity.this);
                PhotoView image = new PhotoView(PreviewActivity.this);
                if (singleFling) image.setOnViewTapListener((v, x, y) -> finish());
                page.addView(image, new FrameLayout.LayoutParams(-1, -1));
                ProgressBar progress = new ProgressBar(PreviewActivity.this);
                progress.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
                page.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                container.addView(page);
                GlideMediaLoader.displayImage(image, mImages.get(position).getUrl(), new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                });
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = DensityUtils.dp2px(32);
        root.addView(mIndicator, lp);
        setContentView(root);
        int index = Math.max(0, Math.min(getIntent().getIntExtra(KEY_INDEX, 0), mImages.size() - 1));
        pager.setCurrentItem(index, false);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        if (!mDots) {
            mIndicator.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
            return;
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mImages.size(); i++) dots.append(i == position ? "\u25CF " : "\u25CB ");
        mIndicator.setText(dots.toString().trim());
    }
}
