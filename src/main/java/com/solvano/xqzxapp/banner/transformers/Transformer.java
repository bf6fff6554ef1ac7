package com.solvano.xqzxapp.banner.transformers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Page change effects of the XBanner.
 */
public enum Transformer implements ViewPager.PageTransformer {
    /** The pages turn as the faces of a cube. */
    Cube {
        @Override
        public void transformPage(@NonNull View page, float position) {
            boolean visible = position > -1 && position < 1;
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(visible ? 90f * position : 0);
            page.setAlpha(visible ? 1 : 0);
        }
    }
}
