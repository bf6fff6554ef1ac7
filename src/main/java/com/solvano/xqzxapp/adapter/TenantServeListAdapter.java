/*
 * Shows purchased tenant service rows: order number, name, a status label from ServeStatusEnums, a
 * colored cycle-type tag and the service date range.
 */
package com.solvano.xqzxapp.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.TenantServeBean;
import com.solvano.xqzxapp.enuminfo.ServeStatusEnums;

import java.util.List;

public class TenantServeListAdapter extends BaseQuickAdapter<TenantServeBean, BaseViewHolder> {
    public TenantServeListAdapter(int layoutResId, List<TenantServeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           TenantServeBean item) {
        helper.setText(R.id.purchase_serve_id, "订单ID: " + item.getTenantServeNo());
        helper.setText(R.id.purchase_serve_name, item.getTenantServeName());
        //状态
        if (ServeStatusEnums.match(item.getServeStatus()) != null) {
            helper.setText(R.id.purchase_serve_status, ServeStatusEnums.match(item.getServeStatus()).getSysName());
        }
        //服务周期类型
        TextView serveType = helper.getView(R.id.purchase_serve_type_info);
        // getServeType must be non-null; only cycle and single set the tag, in green and blue
        // respectively.
        if (item.getServeType().equals("cycle")) {
            serveType.setText(".周期性");
            serveType.setTextColor(Color.parseColor("#389e0d"));
        } else if (item.getServeType().equals("single")) {
            serveType.setText(".一次性");
            serveType.setTextColor(Color.parseColor("#2855ae"));
        }

        // The start and end dates are joined by their string forms, so a null date prints as null.
        helper.setText(R.id.purchase_serve_time, "服务时长：" + item.getStartDate() + "  至  " + item.getEndDate());
    }
}
