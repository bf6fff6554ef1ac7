package com.solvano.xqzxapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * One row of a CustomGroupListView: a title on the left, custom accessory views after it and a
 * right text (e.g. a status badge) at the end.
 */
public class CommonListItemView extends LinearLayout {

    private final TextView textView;
    private final TextView rightTextView;
    private final FrameLayout accessoryView;

    public CommonListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(12);
        setPadding(pad, pad / 2, pad, pad / 2);
        setMinimumHeight(DensityUtils.dp2px(44));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        accessoryView = new FrameLayout(context);
        accessoryView.setPadding(pad / 2, 0, 0, 0);
        addView(accessoryView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rightTextView.setPadding(pad / 2, 0, pad / 2, 0);
        addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** Shows the view after the title, at the end of the row. */
    public void addAccessoryCustomView(View view) {
        FrameLayout.LayoutParams lp = view.getLayoutParams() == null
                ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(view.getLayoutParams());
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // A grid's cells share out its width, so a grid takes the row's free width.
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() instanceof GridLayoutManager) {
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        accessoryView.addView(view, lp);
    }
}
