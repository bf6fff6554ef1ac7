// Stand-in for XUI's WidgetUtils (not served by any registry): RecyclerView set-up helpers, the loading dialog factory and the bottom-sheet background helper.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

/**
 * Sets up RecyclerViews with a linear or grid layout manager, adding a divider decoration only
 * when the given size is above 0. It also builds a LoadingDialog and clears the background of the
 * bottom-sheet container, which it finds by the resource name design_bottom_sheet. The linear
 * divider is drawn only when its colour is not fully transparent, so the default call adds spacing
 * alone.
 */
public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static void initRecyclerView(RecyclerView recyclerView) {
        initRecyclerView(recyclerView, 0);
    }

    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight) {
        initRecyclerView(recyclerView, dividerHeight, Color.TRANSPARENT);
    }

    /** Vertical list; a divider of the given height and colour under each item when the height is above 0. */
    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight, int dividerColor) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        if (dividerHeight > 0) recyclerView.addItemDecoration(new LineDivider(dividerHeight, dividerColor));
    }

    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount) {
        initGridRecyclerView(recyclerView, spanCount, DensityUtils.dp2px(1));
    }

    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount, int dividerWidth) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        if (dividerWidth > 0) recyclerView.addItemDecoration(new GridDividerItemDecoration(recyclerView.getContext(), spanCount, dividerWidth));
    }

    public static LoadingDialog getLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /** Clears the white background of the sheet container so the content's own shape shows. */
    public static void transparentBottomSheetDialogBackground(BottomSheetDialog dialog) {
        if (dialog == null || dialog.getWindow() == null) return;
        Context c = dialog.getContext();
        int id = c.getResources().getIdentifier("design_bottom_sheet", "id", c.getPackageName());
        View sheet = id != 0 ? dialog.findViewById(id) : null;
        if (sheet != null) sheet.setBackgroundColor(Color.TRANSPARENT);
    }

    private static final class LineDivider extends RecyclerView.ItemDecoration {
        private final int mHeight;
        private final Paint mPaint = new Paint();

        LineDivider(int height, int color) {
            mHeight = height;
            mPaint.setColor(color);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, 0, mHeight);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (mPaint.getColor() == Color.TRANSPARENT) return;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
