package com.solvano.xqzxapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** TEMP stand-in until issue 4's RadiusImageView merges (the course, news and kap list rows name it). */
public class RadiusImageView extends AppCompatImageView {
    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadiusSize(int radius) {
    }
}
