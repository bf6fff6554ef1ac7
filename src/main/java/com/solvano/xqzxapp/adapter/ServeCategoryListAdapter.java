/*
 * Binds service categories into selectable chips. One row is drawn in the selected style (blue
 * text, up arrow, white background) and the rest in grey with a down arrow. The selection is a
 * list position held in the adapter. setSelected only stores it, so callers must refresh the list
 * for the new style to appear.
 */
package com.solvano.xqzxapp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeCategoryTree;

import java.util.List;

public class ServeCategoryListAdapter extends BaseQuickAdapter<ServeCategoryTree, BaseViewHolder> {

    private Activity activity;
    /**
     * Position of the selected category. -1 matches no position, so no row starts selected.
     */
    public int selected = -1;
    private List<ServeCategoryTree> list;

    public ServeCategoryListAdapter(int layoutResId, List<ServeCategoryTree> data, FragmentActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        list = data;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ServeCategoryTree item) {
        TextView textView = holder.getView(R.id.serve_category_text);
        ImageView imageView = holder.getView(R.id.select_img);
        LinearLayout layout = holder.getView(R.id.ll_select_serve_type);

        holder.setText(R.id.serve_category_text, item.getCategoryName());

        // The row's position comes from indexOf, which compares with equals and returns the first
        // match, so equal items would share the selected style.
        if (getSelected() == list.indexOf(item)) {
            textView.setTextColor(Color.parseColor("#2855ae"));
            imageView.setImageResource(R.drawable.ic_up_blue);
            layout.setBackgroundResource(R.drawable.banner_item_shape_white);
        } else {
            textView.setTextColor(Color.parseColor("#999999"));
            imageView.setImageResource(R.drawable.ic_down_white);
            layout.setBackgroundResource(R.drawable.banner_item_shape_grey);
        }

    }

}
