/*
 * Draws a sequence of contract steps, each with an icon, a name and a connector line to the next
 * step. The line is hidden on the last step and styled by the step's status.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ContractStep;

import java.util.List;

public class ContractStepViewAdapter extends BaseQuickAdapter<ContractStep, BaseViewHolder> {
    private List<ContractStep> stepBeans;
    private Context context;

    public ContractStepViewAdapter(int layoutResId, List<ContractStep> list, Context context) {
        super(layoutResId, list);
        this.stepBeans = list;
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContractStep item) {
        View line = helper.getView(R.id.step_line);
        TextView stepName = helper.getView(R.id.step_name);
        stepName.setText(item.getStepName());
        ImageView stepIcon = helper.getView(R.id.step_icon);

        // stepBeans is the list given to the constructor, so with four steps only position 3 hides
        // its line.
        if (helper.getAdapterPosition() == stepBeans.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        stepIcon.setImageResource(item.getImg());
        // Status 0 draws a dotted line and status 1 a solid blue one. Any other value keeps the
        // line's previous background.
        switch (item.getStatus()) {
            case 0:
                line.setBackgroundResource(R.drawable.shape_dotted_line);
                break;
            case 1:
                line.setBackgroundResource(R.color.bottom_text_color_blue);
                break;
        }


    }
}
