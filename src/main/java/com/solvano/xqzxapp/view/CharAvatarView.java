package com.solvano.xqzxapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round letter avatar: shows the first character of a name in white on a circle whose colour
 * follows the name. With a background set instead (e.g. a logo), only that background shows.
 */
public class CharAvatarView extends AppCompatTextView {

    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFFE53935, 0xFF00ACC1};
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CharAvatarView(Context context) {
        this(context, null);
    }

    public CharAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        circle.setColor(COLORS[0]);
    }

    /** Shows the first character of name (nothing for an empty name). */
    public void setText(String name) {
        String letter = name == null || name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1));
        circle.setColor(COLORS[Math.abs(letter.hashCode()) % COLORS.length]);
        super.setText(letter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getBackground() == null) canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circle);
        super.onDraw(canvas);
    }
}
