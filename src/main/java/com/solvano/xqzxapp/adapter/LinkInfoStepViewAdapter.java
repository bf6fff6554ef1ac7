package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeFlowProgress;
import com.solvano.xqzxapp.enuminfo.ServeApproveStatusEnums;

import java.util.List;

/**
 * Renders an approval timeline with one row per ServeFlowProgress step: step name, operator,
 * status icon and connector line.
 */
public class LinkInfoStepViewAdapter extends BaseQuickAdapter<ServeFlowProgress, BaseViewHolder> {

    private Context context;
    private List<ServeFlowProgress> stepBeans;
    public LinkInfoStepViewAdapter(int layoutResId, List<ServeFlowProgress> data, Context context) {
        super(layoutResId, data);
        stepBeans = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServeFlowProgress item) {

        View topLine =  helper.getView(R.id.link_step_line);
        TextView txt_step_name = helper.getView(R.id.link_step_name);
        TextView txt_step_detail = helper.getView(R.id.link_step_detail_info);
        ImageView img = helper.getView(R.id.link_step_icon);


        // Name and operator are set only when approveEnum maps to a known status. Otherwise both
        // are cleared, so a recycled row drops its previous text.
        if(ServeApproveStatusEnums.match(item.getApproveEnum())!=null) {
            txt_step_name.setText(ServeApproveStatusEnums.match(item.getApproveEnum()).getSysName());
            List<ServeFlowProgress.AttrsBean.ValueBean.UsersBean> users = item.getAttrs().getValue().getUsers();
            // Only the first user's nickname is shown, even when several users are attached. A
            // step with no user yet shows no operator.
            txt_step_detail.setText(users.isEmpty() ? "" : "由"+users.get(0).getNickname()+"操作");

        } else {
            txt_step_name.setText("");
            txt_step_detail.setText("");
        }

        // The last step has no following step, so its line is hidden. The else branch restores the
        // line on recycled rows.
        if(helper.getAdapterPosition()==stepBeans.size()-1){
            topLine.setVisibility(View.GONE);
        }else{
            topLine.setVisibility(View.VISIBLE);
        }

        // Statuses other than wait, finish and doing leave the icon and line as they were. Wait
        // and finish stop a recycled row's spinning and wait drops its line style.
        switch(item.getApproveStatus()){
            case "wait":
                //待处理
                img.setBackgroundResource(R.drawable.ic_uncomped);
                img.clearAnimation();
                topLine.setBackgroundResource(0);
                break;
            case "finish":
                //已完成
                img.setBackgroundResource(R.drawable.ic_icon_comped);
                img.clearAnimation();
                topLine.setBackgroundResource(R.color.bottom_text_color_blue);

                break;
            case "doing":
                //正在处理
                img.setBackgroundResource(R.drawable.history_blue);
                // A "doing" icon spins at constant speed, and the dotted line marks that step as
                // still open.
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.progress_anim);
                anim.setInterpolator(new LinearInterpolator());
                img.startAnimation(anim);
                topLine.setBackgroundResource(R.drawable.shape_dotted_line);

                break;
        }
    }
}
