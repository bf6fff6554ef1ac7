/*
 * Clips the image to a rounded rectangle through the view outline, not by redrawing the bitmap.
 * The outline provider reads the radius field each time it is asked, so a new radius only needs
 * the outline invalidated.
 */
package com.solvano.xqzxapp.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (the radius in pixels); also known under XUI's name
 * com.xuexiang.xui.widget.imageview.RadiusImageView.
 */
public class RadiusImageView extends AppCompatImageView {

    private int radius;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is sized from the current width and height, so the rounding follows
                // layout changes; the default radius of 0 gives square corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(int radius) {
        this.radius = radius;
        // The outline is cached, and without this call the new radius would not show.
        invalidateOutline();
    }

    public void setRadiusSize(int radius) {
        setCornerRadius(radius);
    }
}
