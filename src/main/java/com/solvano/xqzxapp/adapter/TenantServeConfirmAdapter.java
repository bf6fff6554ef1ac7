/*
 * Lists tenant services awaiting confirmation. Each card shows the service name with a fixed
 * pending label and opens ScanConfirmServeActivity for that service when tapped.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.ScanConfirmServeActivity;
import com.solvano.xqzxapp.bean.TenantServeBean;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.List;

public class TenantServeConfirmAdapter extends BaseQuickAdapter<TenantServeBean, BaseViewHolder> {
    private Context context;

    public TenantServeConfirmAdapter(int layoutResId, List<TenantServeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           TenantServeBean item) {
        SuperTextView superTextView = helper.getView(R.id.item_serve_confirm);
        superTextView.setLeftTopString(item.getTenantServeName());
        superTextView.setLeftBottomString("服务待确认");
        // The listener is replaced on every bind and captures this item, so a reused card opens
        // the service it currently shows; the activity receives the service number under the
        // tenant_serve_no extra.
        superTextView.setOnClickListener(v -> context.startActivity(new Intent(context, ScanConfirmServeActivity.class).putExtra("tenant_serve_no", item.getTenantServeNo())));
    }
}
