// Stand-in for XUI's SuperTextView (not served by any registry): a row with left (plus left-top/left-bottom), centre and right texts, an optional centre input and right switch, and divider lines.
// Layout attributes read by name: sLeftTextString, sLeftTopTextString, sLeftBottomTextString, sCenterTextString, sRightTextString,
// sCenterViewType="input" (centre is an editable field; android:hint is its hint), sRightViewType="switchBtn" (shows the switch).
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.XmlAttrs;

public class SuperTextView extends RelativeLayout {
    private final TextView mLeftTop, mLeft, mLeftBottom, mCenter, mRight;
    private final EditText mCenterEdit;
    private final Switch mSwitch;
    private final Paint mLinePaint = new Paint();
    private boolean mTopLine, mBottomLine = true;
    private CompoundButton.OnCheckedChangeListener mSwitchListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DensityUtils.dp2px(15);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(DensityUtils.dp2px(48));
        row.setPadding(pad, 0, pad, 0);
        LinearLayout leftBox = new LinearLayout(context);
        leftBox.setOrientation(LinearLayout.VERTICAL);
        mLeftTop = text(context, attrs, "sLeftTopTextString", 13, leftBox);
        mLeft = text(context, attrs, "sLeftTextString", 15, leftBox);
        mLeftBottom = text(context, attrs, "sLeftBottomTextString", 12, leftBox);
        row.addView(leftBox);
        mCenter = text(context, attrs, "sCenterTextString", 15, null);
        mCenter.setPadding(pad, 0, pad, 0);
        row.addView(mCenter, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCenterEdit = new EditText(context);
        mCenterEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mCenterEdit.setBackground(null);
        mCenterEdit.setHint(XmlAttrs.get(context, attrs, "hint"));
        boolean input = "input".equals(XmlAttrs.get(context, attrs, "sCenterViewType"));
        mCenterEdit.setVisibility(input ? VISIBLE : GONE);
        mCenter.setVisibility(input ? GONE : VISIBLE);
        row.addView(mCenterEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRight = text(context, attrs, "sRightTextString", 14, row);
        mRight.setTextColor(Color.GRAY);
        mSwitch = new Switch(context);
        mSwitch.setVisibility("switchBtn".equals(XmlAttrs.get(context, attrs, "sRightViewType")) ? VISIBLE : GONE);
        row.addView(mSwitch);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(CENTER_VERTICAL);
        addView(row, rowParams);
        // The divider colour and its 1-pixel height are fixed here, and whether each line shows
        // changes only through the two setters. XUI's SuperTextView reads divider colour, height
        // and type from layout attributes.
        mLinePaint.setColor(0xFFE0E0E0);
    }

    private static TextView text(Context context, AttributeSet attrs, String attr, int sp, LinearLayout parent) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.DKGRAY);
        String s = XmlAttrs.get(context, attrs, attr);
        tv.setText(s);
        if (parent != null) {
            if (s == null && (attr.contains("Top") || attr.contains("Bottom"))) tv.setVisibility(GONE);
            parent.addView(tv);
        }
        return tv;
    }

    /** Draws the top/bottom divider lines over the children. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTopLine) canvas.drawRect(0, 0, getWidth(), 1, mLinePaint);
        if (mBottomLine) canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mLinePaint);
    }

    private static void show(TextView tv, CharSequence s) {
        tv.setText(s);
        tv.setVisibility(VISIBLE);
    }

    public SuperTextView setLeftString(CharSequence s) {
        show(mLeft, s);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence s) {
        show(mLeftTop, s);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence s) {
        show(mLeftBottom, s);
        return this;
    }

    public SuperTextView setCenterString(CharSequence s) {
        mCenter.setText(s);
        return this;
    }

    public String getCenterString() {
        return mCenter.getText().toString();
    }

    /** Sets the centre input's text (the centre becomes an input). */
    public SuperTextView setCenterEditString(CharSequence s) {
        mCenter.setVisibility(GONE);
        mCenterEdit.setVisibility(VISIBLE);
        mCenterEdit.setText(s);
        return this;
    }

    public String getCenterEditValue() {
        return mCenterEdit.getText().toString();
    }

    public SuperTextView setRightString(CharSequence s) {
        mRight.setText(s);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        mRight.setTextColor(color);
        return this;
    }

    public TextView getRightTextView() {
        return mRight;
    }

    /** Sets the switch without calling the checked-change listener. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(checked);
        mSwitch.setOnCheckedChangeListener(mSwitchListener);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitchListener = listener;
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setOnCheckedChangeListener(listener);
        return this;
    }

    public SuperTextView setTopDividerLineVisibility(int visibility) {
        mTopLine = visibility == VISIBLE;
        invalidate();
        return this;
    }

    public SuperTextView setBottomDividerLineVisibility(int visibility) {
        mBottomLine = visibility == VISIBLE;
        invalidate();
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClick(this));
        return this;
    }

    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }
}
