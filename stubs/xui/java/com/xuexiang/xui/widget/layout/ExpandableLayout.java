// Stand-in for XUI's ExpandableLayout (not served by any registry): a FrameLayout whose height animates between 0 and its content height.
// Layout attribute read by name: el_expanded (initial state, default collapsed).
package com.xuexiang.xui.widget.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.xuexiang.xui.utils.XmlAttrs;

public class ExpandableLayout extends FrameLayout {
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionChangedListener {
        void onExpansionChanged(float expansionFraction, int state);
    }

    private static final int DURATION = 300;
    private float mExpansion;
    private int mState;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator mAnimator;
    private OnExpansionChangedListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only el_expanded is read, and the layout always grows vertically over a fixed DURATION,
        // unlike XUI's ExpandableLayout, which also takes its duration and a horizontal
        // orientation from layout attributes.
        boolean expanded = "true".equals(XmlAttrs.get(context, attrs, "el_expanded"));
        mExpansion = expanded ? 1 : 0;
        mState = expanded ? State.EXPANDED : State.COLLAPSED;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mExpansion));
    }

    public boolean isExpanded() {
        return mState == State.EXPANDING || mState == State.EXPANDED;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded() && mAnimator == null && mExpansion == (expand ? 1 : 0)) return;
        if (mAnimator != null) mAnimator.cancel();
        float target = expand ? 1 : 0;
        if (!animate) {
            setExpansion(target, expand ? State.EXPANDED : State.COLLAPSED);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mExpansion, target);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue(), expand ? State.EXPANDING : State.COLLAPSING));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) return;
                mAnimator = null;
                setExpansion(target, expand ? State.EXPANDED : State.COLLAPSED);
            }
        });
        mState = expand ? State.EXPANDING : State.COLLAPSING;
        mAnimator.start();
    }

    private void setExpansion(float expansion, int state) {
        mExpansion = expansion;
        mState = state;
        requestLayout();
        if (mListener != null) mListener.onExpansionChanged(expansion, state);
    }

    public ExpandableLayout setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public ExpandableLayout setOnExpansionChangedListener(OnExpansionChangedListener listener) {
        mListener = listener;
        return this;
    }
}
