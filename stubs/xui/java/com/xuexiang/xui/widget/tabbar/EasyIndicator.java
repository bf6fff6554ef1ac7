// Stand-in for XUI's EasyIndicator (not served by any registry): a row of tab titles with a moving underline, bound to a ViewPager.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.XmlAttrs;

public class EasyIndicator extends LinearLayout {
    private final Paint mPaint = new Paint();
    private final int mSelectedColor;
    private ViewPager mViewPager;
    private int mPosition;
    private float mOffset;

    public EasyIndicator(Context context) {
        this(context, null);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(DensityUtils.dp2px(45));
        setWillNotDraw(false);
        // Only the selected colour is themed here, taken from colorPrimary; the height, text size,
        // grey tab colour and 2dp underline are fixed, and no attributes of this widget are read.
        // XUI's EasyIndicator lets layout attributes style these.
        mSelectedColor = XmlAttrs.themeColor(context, "colorPrimary", Color.BLUE);
        mPaint.setColor(mSelectedColor);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (mViewPager != null) mViewPager.setCurrentItem(index);
                else select(index, 0);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(mPosition, 0);
    }

    /** Gives the pager its adapter; tab clicks then move the pager and swipes move the underline. */
    public void setViewPager(ViewPager viewPager, PagerAdapter adapter) {
        mViewPager = viewPager;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                select(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                select(position, 0);
            }
        });
        select(viewPager.getCurrentItem(), 0);
    }

    private void select(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == Math.round(position + offset) ? mSelectedColor : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) return;
        float tabWidth = (float) getWidth() / getChildCount();
        float left = (mPosition + mOffset) * tabWidth;
        canvas.drawRect(left, getHeight() - DensityUtils.dp2px(2), left + tabWidth, getHeight(), mPaint);
    }
}
