// Stand-in for XUI's RoundButton (not served by any registry): a button with a rounded theme-coloured background unless the layout sets one.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.XmlAttrs;

public class RoundButton extends AppCompatButton {
    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (XmlAttrs.get(context, attrs, "background") == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DensityUtils.dp2px(20));
            bg.setColor(XmlAttrs.themeColor(context, "colorPrimary", Color.GRAY));
            setBackground(bg);
            setTextColor(Color.WHITE);
        }
    }
}
