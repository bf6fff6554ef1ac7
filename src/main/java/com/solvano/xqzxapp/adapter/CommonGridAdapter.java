/*
 * Binds AdapterItem entries into a grid. Each cell shows an icon, loaded through the XUI
 * ImageLoader into a RadiusImageView with corner radius 20, and a title.
 */
package com.solvano.xqzxapp.adapter;

import androidx.annotation.NonNull;

import com.solvano.xqzxapp.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.solvano.xqzxapp.view.RadiusImageView;

public class CommonGridAdapter extends BaseRecyclerAdapter<AdapterItem> {

    private boolean mIsCircle;

    public CommonGridAdapter(boolean isCircle) {
        mIsCircle = isCircle;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, AdapterItem item) {
        // A null item leaves the cell's views as they were.
        if (item != null) {
            RadiusImageView iv = holder.findViewById(R.id.riv_item);
            iv.setCornerRadius(20);
            ImageLoader.get().loadImage(iv, item.getIcon());
            holder.text(R.id.tv_sub_title, item.getTitle());
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Every position uses this one cell layout, whatever the viewType.
        return R.layout.adapter_common_grid_item;
    }
}
