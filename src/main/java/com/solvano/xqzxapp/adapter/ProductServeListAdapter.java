/*
 * Binds service products into shop list rows: a rounded preview image that falls back to a default
 * picture on error, the name, an optional tag, the provider name and a starting price. The price
 * is the only derived value, taken as the lowest price among the product's specs; everything else
 * is copied straight from the bean.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeBean;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.view.RadiusImageView;

import java.util.List;

public class ProductServeListAdapter extends BaseQuickAdapter<ServeBean, BaseViewHolder> {

    private Context context;

    public ProductServeListAdapter(int layoutResId, @Nullable List<ServeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ServeBean item) {
        RadiusImageView img = holder.getView(R.id.shop_product_img);
        RequestOptions options = new RequestOptions().error(R.mipmap.default_pic).transform(new RoundedCorners(20));
        Glide.with(context)
                .load(item.getImgPreview())
                .apply(options)
                .into(img);
        holder.setText(R.id.shop_product_name, item.getServeName());
        TextView tagView = holder.getView(R.id.shop_product_tag);
        // An empty or null tag hides the tag view. The other branch makes it visible again,
        // because rows are recycled.
        if (StrUtil.isEmpty(item.getTag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            holder.setText(R.id.shop_product_tag, item.getTag());
        }

        holder.setText(R.id.shop_product_company, item.getIsvName());

        // The minimum starts from the first spec's price, so the spec list needs at least one
        // entry. The loop then keeps the smallest, e.g. prices 1500, 990 and 2000 give 990.
        int minAmount = item.getServeSpecIOList().get(0).getPrice();

        for (int i = 0; i < item.getServeSpecIOList().size(); i++) {
            if (minAmount > item.getServeSpecIOList().get(i).getPrice())
                minAmount = item.getServeSpecIOList().get(i).getPrice();
        }

        // The lowest price goes through Utils.toFloat with 100 before the currency sign and the
        // "from" suffix are added around it.
        String price = "￥" + Utils.toFloat(minAmount, 100) + "起";
        holder.setText(R.id.shop_product_price, price);
    }

}
