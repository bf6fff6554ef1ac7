// Stand-in for XUI's PhotoView (not served by any registry): an image view with pinch zoom, double-tap zoom toggle, single-tap listener and long click.
package com.xuexiang.xui.widget.imageview.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private OnViewTapListener mTapListener;
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScale;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) mTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                else performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only toggles between 1x and 2x, unlike PhotoView, which steps
                // through its minimum, medium and maximum scales.
                zoom(getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        mScale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Zoom here is the whole view's scale about its centre, and a zoomed image can't be panned,
     * unlike PhotoView, which scales the image matrix and lets an enlarged image be dragged.
     */
    private void zoom(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScale.onTouchEvent(event);
        mGestures.onTouchEvent(event);
        if (getScaleX() > 1f && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
