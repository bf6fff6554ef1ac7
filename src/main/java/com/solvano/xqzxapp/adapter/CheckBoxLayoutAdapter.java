/*
 * Shows each CheckBoxBean as a labelled check box whose tick mirrors checkStatus.
 */
package com.solvano.xqzxapp.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.CheckBoxBean;

import java.util.List;

public class CheckBoxLayoutAdapter extends BaseQuickAdapter<CheckBoxBean, BaseViewHolder> {
    public CheckBoxLayoutAdapter(int layoutResId, List<CheckBoxBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CheckBoxBean item) {
        CheckBox checkBoxFoot = helper.getView(R.id.check_tv_tag);
        // Disabled so the box only displays the stored state: tapping it cannot change the tick,
        // which always comes from the bean on bind.
        checkBoxFoot.setEnabled(false);
        checkBoxFoot.setChecked(item.isCheckStatus());
        checkBoxFoot.setText(item.getCheckName());
    }
}
