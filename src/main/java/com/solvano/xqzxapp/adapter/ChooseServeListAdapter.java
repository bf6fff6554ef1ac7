/*
 * Renders tenant service entries for a chooser list with the service name, the person in charge,
 * the contracting company, a service label and a coloured status. The status text and colour come
 * from ServeStatusEnums.match applied to the raw serveStatus.
 */
package com.solvano.xqzxapp.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.hutool.core.util.StrUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.TenantServeBean;
import com.solvano.xqzxapp.enuminfo.ServeStatusEnums;

import java.util.List;

public class ChooseServeListAdapter extends BaseQuickAdapter<TenantServeBean, BaseViewHolder> {
    public ChooseServeListAdapter(int layoutResId, List<TenantServeBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TenantServeBean item) {

        helper.setText(R.id.choose_serve_name, item.getTenantServeName());
        helper.setText(R.id.choose_serve_key_person, "负责人：" + item.getControlUserName());
        helper.setText(R.id.choose_serve_company, "签约公司：" + item.getIsvName());

        TextView labelTv = helper.getView(R.id.choose_serve_label);
        // An empty label shows a placeholder in grey and a non-empty one is shown in red, so the
        // label colour is set again on every bind.
        if (StrUtil.isEmpty(item.getServeLabel())) {
            labelTv.setText("服务标签: --未指定--");
            labelTv.setTextColor(ContextCompat.getColor(labelTv.getContext(), R.color.color_999));
        } else {
            labelTv.setText("服务标签:" + item.getServeLabel());
            labelTv.setTextColor(ContextCompat.getColor(labelTv.getContext(), R.color.red));
        }
        // When match returns null, the status view keeps whatever text and colour it already had.
        // The colour is applied only when the matched entry has a non-empty colour string, and
        // Color.parseColor must be able to read it, for example "#FF0000".
        if (ServeStatusEnums.match(item.getServeStatus()) != null) {
            helper.setText(R.id.choose_serve_status, ServeStatusEnums.match(item.getServeStatus()).getSysName());
            if (StrUtil.isNotEmpty(ServeStatusEnums.match(item.getServeStatus()).getColor()))
                helper.setTextColor(
                        R.id.choose_serve_status,
                        Color.parseColor(ServeStatusEnums.match(item.getServeStatus()).getColor()));
        }
    }
}
