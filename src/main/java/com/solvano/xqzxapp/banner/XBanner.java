/*
 * A FrameLayout that owns a ViewPager and builds one CENTER_CROP ImageView per model in
 * setBannerData. Pages and models share indices. loadPages hands each pair to the XBannerAdapter,
 * so images fill in whichever of setBannerData or loadImage runs second. Auto-play is one Runnable
 * that re-posts itself on this view every PLAY_INTERVAL. setAutoPlayAble removes any pending post
 * before posting again, and attaching or detaching the view restarts or stops it.
 */
package com.solvano.xqzxapp.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvano.xqzxapp.banner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner over a ViewPager: one ImageView page per model, filled by the XBannerAdapter, a tap
 * reported to the OnItemClickListener, and auto-play to the next page every few seconds.
 */
public class XBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /**
     * 5000 ms, so five seconds between page turns.
     */
    private static final long PLAY_INTERVAL = 5000;
    private final ViewPager mViewPager;
    private final List<Object> mModels = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private XBannerAdapter mAdapter;
    private boolean mAutoPlay;
    /**
     * Advances one page and wraps from the last page to the first; with 3 pages, item 2 goes to (2
     * + 1) % 3 = 0. With one page or none it only re-posts itself, so the loop keeps running until
     * it is removed.
     */
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
            }
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Copies the models, rebuilds every page view and sets a fresh PagerAdapter. It then fills the
     * pages if an adapter is already set, and restarts the timer, so the first turn after new data
     * comes a full interval later.
     */
    public void setBannerData(List<?> models) {
        mModels.clear();
        mModels.addAll(models);
        mPages.clear();
        for (int i = 0; i < mModels.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The click uses the index captured here into mModels, which matches this page's
            // position in the pager.
            page.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(this, mModels.get(position), v, position);
            });
            mPages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page objects are the views themselves, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page view is built once in setBannerData. destroyItem removes it when the
                // pager drops the page, so the same view can be added again later.
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        loadPages();
        setAutoPlayAble(mAutoPlay);
    }

    public void setAutoPlayAble(boolean autoPlay) {
        mAutoPlay = autoPlay;
        removeCallbacks(mPlayTask);
        if (autoPlay) postDelayed(mPlayTask, PLAY_INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        loadPages();
    }

    private void loadPages() {
        // Does nothing until an adapter is set. The null check in the loop condition stops the
        // loop at once, and an empty page list gives no calls.
        for (int i = 0; mAdapter != null && i < mPages.size(); i++) {
            mAdapter.loadBanner(this, mModels.get(i), mPages.get(i), i);
        }
    }

    public void setPageTransformer(Transformer transformer) {
        // The true flag draws pages from last to first while the transformer is applied.
        mViewPager.setPageTransformer(true, transformer);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Adds rather than replaces, so each call registers one more listener.
        mViewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending turn, so auto-play resumes here if it is on.
        setAutoPlayAble(mAutoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-repeating task so it does not keep turning pages while the view is off
        // screen.
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }
}
