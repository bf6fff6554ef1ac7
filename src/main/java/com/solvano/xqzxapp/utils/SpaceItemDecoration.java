/*
 * Spaces RecyclerView items in a three-column grid, picking each item's left and right gaps from
 * its adapter position modulo 3.
 */
package com.solvano.xqzxapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int normal;
    private final int margin;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = normal;
        //这里真实的数量需要看列数，一列怎么设置，两列怎怎么设置，三列怎么设置这里需要进行分别设置，可能需要重写一个获取间距的工具
        outRect.bottom = normal;
        // Example: position 4 gives 4 % 3 = 1, the middle column, with margin on both sides, while
        // position 0 gets margin on the left and normal on the right. A position of -1 matches no
        // branch, which leaves left and right at the values set by super.
        if (parent.getChildAdapterPosition(view) % 3 == 0) { //最左边的
            outRect.right = normal;
            outRect.left = margin;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) { //中间的
            outRect.right = margin;
            outRect.left = margin;
        } else if (parent.getChildAdapterPosition(view) % 3 == 2) { //最右边的
            outRect.right = margin;
            outRect.left = normal;
        }
    }


    public SpaceItemDecoration(int normal, int margin) {
        this.normal = normal;
        this.margin = margin;
    }
}
