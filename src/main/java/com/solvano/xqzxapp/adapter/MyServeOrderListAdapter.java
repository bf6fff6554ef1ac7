/*
 * Fills each service-order row from a TenantServeBean. Fixed Chinese labels prefix the order
 * number, contracting company, owner and times, and an empty owner or label shows the --未指定--
 * placeholder. Service type and status each set both text and color, the status through
 * ServeStatusEnums.match. The creation time is written only on API 26 or later.
 */
package com.solvano.xqzxapp.adapter;

import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.hutool.core.util.StrUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.TenantServeBean;
import com.solvano.xqzxapp.enuminfo.ServeStatusEnums;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;

import java.util.List;

public class MyServeOrderListAdapter extends BaseQuickAdapter<TenantServeBean, BaseViewHolder> {

    public MyServeOrderListAdapter(int layoutResId, List<TenantServeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TenantServeBean item) {
        helper.setText(R.id.order_serve_name, item.getTenantServeName());
        helper.setText(R.id.order_number, "服务订单编号："+item.getTenantServeNo());
        helper.setText(R.id.order_serve_company, "签约公司："+item.getIsvName());
        // StrUtil.isEmpty treats null and "" alike, so both show the unassigned placeholder.
        if(StrUtil.isEmpty(item.getControlUserName())){
            helper.setText(R.id.order_create_name,"负责人：--未指定--");
        }else{
            helper.setText(R.id.order_create_name,"负责人："+item.getControlUserName());
        }
        TextView order_serve_label_text = helper.getView(R.id.order_serve_label_text);
        if(StrUtil.isEmpty(item.getServeLabel())){
            order_serve_label_text.setText("--未指定--");
            // The grey is a color resource resolved through the view's own context, while a set
            // label is drawn in red.
            order_serve_label_text.setTextColor(ContextCompat.getColor(order_serve_label_text.getContext(), R.color.color_999));
        }else{
            order_serve_label_text.setText(item.getServeLabel());
            order_serve_label_text.setTextColor(Color.parseColor("#ff0000"));
        }

       TextView order_serve_type_text = helper.getView(R.id.order_serve_type_text);
        // Only "cycle" and "single" set this text; any other serveType leaves whatever the
        // recycled view showed before.
        if(item.getServeType().equals("cycle")){
            order_serve_type_text.setText(".周期性");
            order_serve_type_text.setTextColor(Color.parseColor("#389e0d"));
        }else if(item.getServeType().equals("single")){
            order_serve_type_text.setText(".一次性");
            order_serve_type_text.setTextColor(Color.parseColor("#2855ae"));
        }

        // On devices below API 26 (O) this field is not set, so it keeps whatever text the view
        // already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            helper.setText(R.id.order_create_time, "创建时间："+item.getCreateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        }
        // Start and end dates are joined with 至 in their default string form, so a null date
        // prints as "null".
        helper.setText(R.id.order_serve_time,"服务时间："+item.getStartDate()+"至"+item.getEndDate());

        // A status with no match leaves the status text and color as they were. The color is
        // applied only when the matched enum carries a non-empty color string, which
        // Color.parseColor then parses.
        if(ServeStatusEnums.match(item.getServeStatus())!=null){
            helper.setText(R.id.order_status,ServeStatusEnums.match(item.getServeStatus()).getSysName());
            if(StrUtil.isNotEmpty(ServeStatusEnums.match(item.getServeStatus()).getColor())){
                helper.setTextColor(R.id.order_status,Color.parseColor(ServeStatusEnums.match(item.getServeStatus()).getColor()));
            }
        }

    }
}
