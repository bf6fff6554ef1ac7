/*
 * Shows service contract rows as SuperTextView cards; binding only styles each card and reads
 * nothing from the item.
 */
package com.solvano.xqzxapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeDetailBean;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.List;

public class ServiceContractAdapter extends BaseQuickAdapter<ServeDetailBean, BaseViewHolder> {
    public ServiceContractAdapter(int layoutResId, List<ServeDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           ServeDetailBean item) {
        SuperTextView superTextView = helper.getView(R.id.item_service_contract);
        // Both divider lines are hidden so that only the card background drawable frames the row.
        superTextView.setTopDividerLineVisibility(View.GONE);
        superTextView.setBottomDividerLineVisibility(View.GONE);
        superTextView.setBackgroundResource(R.drawable.banner_item_shape);
    }

}
