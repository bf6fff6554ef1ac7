// Stand-in for XUI's OptionsPickerView (not served by any registry): a dialog with up to three linked NumberPicker columns; confirm reports the chosen indexes.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mOptions;
    private final Dialog mDialog;
    private final NumberPicker[] mPickers = new NumberPicker[3];
    private List<T> mItems1 = Collections.emptyList();
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    public OptionsPickerView(OptionsPickerBuilder options) {
        mOptions = options;
        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtils.dp2px(12);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", pad);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        TextView title = button(options.title, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = button("确定", pad);
        submit.setOnClickListener(v -> {
            if (!options.listener.onOptionsSelect(v, mPickers[0].getValue(), mPickers[1].getValue(), mPickers[2].getValue())) mDialog.dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout columns = new LinearLayout(options.context);
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(options.context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker only has text colour and size setters from API 29, so on older devices
            // this stub leaves the columns in the default style. It also never applies the
            // builder's dividerColor, unlike XUI, whose wheel columns take the centre colour, text
            // size and divider colour on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                if (options.textColorCenter != 0) picker.setTextColor(options.textColorCenter);
                if (options.contentTextSize > 0) picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize, options.context.getResources().getDisplayMetrics()));
            }
            mPickers[i] = picker;
            columns.addView(picker, new LinearLayout.LayoutParams(0, -2, 1));
        }
        mPickers[0].setOnValueChangedListener((p, oldVal, newVal) -> fill(1, mOptions.restoreItem ? 0 : mPickers[1].getValue()));
        mPickers[1].setOnValueChangedListener((p, oldVal, newVal) -> fill(2, mOptions.restoreItem ? 0 : mPickers[2].getValue()));
        root.addView(columns);
        mDialog.setContentView(root);
    }

    private TextView button(String text, int pad) {
        TextView tv = new TextView(mOptions.context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mItems1 = options1 == null ? Collections.emptyList() : options1;
        mItems2 = options2;
        mItems3 = options3;
        fill(0, mOptions.option1);
        fill(1, mOptions.option2);
        fill(2, mOptions.option3);
    }

    /** Fills column {@code column} from the current outer selections and selects {@code index}; refills the columns inside it. */
    private void fill(int column, int index) {
        List<?> items = mItems1;
        if (column > 0) items = mItems2 == null ? null : at(mItems2, mPickers[0].getValue());
        if (column > 1) items = items == null || mItems3 == null ? null : at(at(mItems3, mPickers[0].getValue()), mPickers[1].getValue());
        NumberPicker picker = mPickers[column];
        picker.setVisibility(items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        String[] names = new String[Math.max(1, items == null ? 0 : items.size())];
        names[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(0, Math.min(index, names.length - 1)));
        if (column < 2) fill(column + 1, mOptions.restoreItem ? 0 : mPickers[column + 1].getValue());
    }

    private static <E> List<E> at(List<List<E>> lists, int i) {
        return lists != null && i < lists.size() ? lists.get(i) : null;
    }

    public void show() {
        mDialog.show();
        if (mDialog.getWindow() != null) {
            if (mOptions.dialog) {
                mDialog.getWindow().setLayout((int) (mOptions.context.getResources().getDisplayMetrics().widthPixels * 0.9f), -2);
            } else {
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
                mDialog.getWindow().setLayout(-1, -2);
            }
        }
    }
}
