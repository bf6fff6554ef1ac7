// Stand-in for XUI's MaterialDialog (not served by any registry): a dialog with title, content or a custom view, and positive/negative buttons
// whose callbacks run on click; with autoDismiss (the default) a button click also closes the dialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.XmlAttrs;

public class MaterialDialog extends Dialog {
    private final Builder mBuilder;

    MaterialDialog(Builder b) {
        super(b.context);
        mBuilder = b;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = b.context;
        int pad = DensityUtils.dp2px(20);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(Color.WHITE);
        if (b.title != null) {
            TextView title = text(c, b.title, 18, Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(b.titleGravity.getGravityInt());
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (b.content != null) root.addView(text(c, b.content, 15, Color.DKGRAY));
        if (b.customView != null) {
            if (b.customView.getParent() != null) ((ViewGroup) b.customView.getParent()).removeView(b.customView);
            View custom = b.customView;
            if (b.wrapInScrollView) {
                ScrollView sv = new ScrollView(c);
                sv.addView(custom);
                custom = sv;
            }
            root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad / 2, 0, 0);
        addButton(buttons, b.negativeText, DialogAction.NEGATIVE, b.onNegative);
        addButton(buttons, b.positiveText, DialogAction.POSITIVE, b.onPositive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCancelable(b.cancelable);
    }

    private static TextView text(Context c, CharSequence s, int sp, int color) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private void addButton(LinearLayout parent, CharSequence label, DialogAction which, SingleButtonCallback callback) {
        if (label == null) return;
        TextView button = text(getContext(), label, 15, XmlAttrs.themeColor(getContext(), "colorAccent", Color.BLUE));
        int pad = DensityUtils.dp2px(12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this, which);
            if (mBuilder.autoDismiss) dismiss();
        });
        parent.addView(button);
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText, negativeText;
        GravityEnum titleGravity = GravityEnum.START;
        View customView;
        boolean wrapInScrollView, cancelable = true, autoDismiss = true;
        SingleButtonCallback onPositive, onNegative;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(@NonNull GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * This stub accepts both content and a custom view and shows both, one under the other;
         * XUI's MaterialDialog throws an IllegalStateException when a custom view is combined with
         * content.
         */
        public Builder customView(@NonNull View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
