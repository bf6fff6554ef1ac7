/*
 * Binds image preview items into one fixed item layout. Each item's URL is loaded into the item's
 * image view with Glide, using the preview library's shared request options.
 */
package com.solvano.xqzxapp.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ImageViewInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class PreviewRecycleAdapter extends BaseRecyclerAdapter<ImageViewInfo> {

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, ImageViewInfo item) {
        if (item != null) {
            AppCompatImageView iv = holder.findViewById(R.id.iv);
            Glide.with(iv.getContext())
                    .load(item.getUrl())
                    .apply(GlideMediaLoader.getRequestOptions())
                    .into(iv);
            // The URL is kept as a tag keyed by the view's own id, so code that holds only the
            // view can read which image it shows.
            iv.setTag(R.id.iv, item.getUrl());
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_item_image_preview;
    }
}
