// Stand-in for XUI's TitleBar (not served by any registry): a bar with a left back arrow/text, a centred title and right-hand image actions. Layout attributes read by name: tb_titleText, tb_leftText.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.XmlAttrs;

/**
 * Builds the bar in code inside a FrameLayout: a left text prefixed with an arrow sign, a
 * single-line title centred with 64dp side margins, and a right-hand row that addAction fills in
 * call order. Only tb_leftText and tb_titleText are read from the layout. Text is always white,
 * and the background falls back to the theme's colorPrimary.
 */
public class TitleBar extends FrameLayout {
    private final TextView mLeftText;
    private final TextView mTitleText;
    private final LinearLayout mRightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DensityUtils.dp2px(12);
        setMinimumHeight(DensityUtils.dp2px(48));
        if (getBackground() == null) setBackgroundColor(XmlAttrs.themeColor(context, "colorPrimary", Color.DKGRAY));
        String left = XmlAttrs.get(context, attrs, "tb_leftText");
        mLeftText = text(context, "\u2039 " + (left == null ? "" : left), 16);
        mLeftText.setPadding(pad, 0, pad, 0);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleText = text(context, XmlAttrs.get(context, attrs, "tb_titleText"), 18);
        mTitleText.setSingleLine();
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = DensityUtils.dp2px(64);
        addView(mTitleText, lp);
        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private static TextView text(Context context, CharSequence s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleText.setText(title);
        return this;
    }

    /** Adds an action at the right end; a click calls its performAction. */
    public View addAction(Action action) {
        View view;
        if (action.getDrawable() != 0) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(action.getDrawable());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view = iv;
        } else {
            view = text(getContext(), action.getText(), 15);
        }
        int pad = DensityUtils.dp2px(12);
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }
}
