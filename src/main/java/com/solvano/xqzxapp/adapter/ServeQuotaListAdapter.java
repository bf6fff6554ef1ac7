/*
 * Shows service quota rows: component name, plus total, used and remaining quota shortened by
 * toTrans, and an in-use line shown only when held quota is non-zero.
 */
package com.solvano.xqzxapp.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeQuotaBean;
import com.solvano.xqzxapp.tool.JsonTool;

import java.util.List;

public class ServeQuotaListAdapter extends BaseQuickAdapter<ServeQuotaBean, BaseViewHolder> {

    public ServeQuotaListAdapter(int layoutResId, List<ServeQuotaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           ServeQuotaBean item) {
        Log.i("----kkk", JsonTool.writeValueAsString(item));
        helper.setText(R.id.quota_name, item.getComponentName());
        helper.setText(R.id.total_quota_value, toTrans(item.getQuota()) + "");
        // Used quota is derived as total minus remaining.
        helper.setText(R.id.used_quota_value, toTrans(item.getQuota() - item.getRemainQuota()) + "");
        helper.setText(R.id.remain_quota_value, toTrans(item.getRemainQuota()) + "");

        TextView textView = helper.getView(R.id.using_quota_value);
        if (item.getHoldQuota()!=0){
            textView.setVisibility(View.VISIBLE);
            // Held quota is shown as the raw number, not through toTrans.
            textView.setText("占用中："+item.getHoldQuota());
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Divides by 10000, then by 1000, with integer division, and uses a unit only when the
     * quotient's magnitude exceeds 1: 25000 gives 2w, 15000 gives 15k, 1500 stays 1500, and -30000
     * gives -3w.
     */
    public String toTrans(int num) {
        int abs = num / 10000;
        String str = "";
        if (Math.abs(abs) > 1) {
            //万
            str = abs + "w";
        } else {
            abs = num / 1000;
            if (Math.abs(abs) > 1) {
                //千
                str = abs + "k";
            } else {
                //个
                str = num + "";
            }
        }
        return str;
    }
}
