/*
 * Draws a horizontal step strip for service processes. Each step shows its name, an icon chosen by
 * its status, and a connector line to the next step that is hidden on the last one. An in-service
 * step's icon spins; the connector of an in-service or not-started step is dotted, and a completed
 * one is solid.
 */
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
import com.solvano.xqzxapp.bean.ServeRecordProcess;

import java.util.List;

public class StepViewAdapter extends BaseQuickAdapter<ServeRecordProcess, BaseViewHolder> {

    /**
     * The same list as the base adapter's data; its size marks the last step.
     */
    private List<ServeRecordProcess> stepBeans;

    private Context context;

    public StepViewAdapter(int layoutResId, List<ServeRecordProcess> data, Context context) {
        super(layoutResId, data);
        stepBeans = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServeRecordProcess item) {
        View rightLine = helper.getView(R.id.step_line);
        TextView textView = helper.getView(R.id.step_name);
        textView.setText(item.getProcessName());
        ImageView icon = helper.getView(R.id.step_icon);
        // The last step has nothing to its right, so its connector is hidden; other steps set it
        // visible again for reused views.
        if (helper.getAdapterPosition() == stepBeans.size() - 1) {
            //右边线不绘制
            rightLine.setVisibility(View.GONE);
        } else {
            //右边线绘制
            rightLine.setVisibility(View.VISIBLE);
        }
        // Switching on a String throws NullPointerException when the status is null. Unlisted
        // statuses leave the icon and line unchanged. The other two stop a recycled row's spinning,
        // and not started gets the layout's dotted connector back.
        switch (item.getProcessStatus()) {
            case "in_service":
                //服务中
                icon.setBackgroundResource(R.drawable.serveing);
                //旋转动画效果
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.progress_anim);
                //添加插值器
                anim.setInterpolator(new LinearInterpolator());
                // The animation loaded from progress_anim is given a linear interpolator, so it
                // rotates at constant speed.
                icon.startAnimation(anim);
                //服务中以后的为虚线
                rightLine.setBackgroundResource(R.drawable.shape_dotted_line);
                break;
            case "not_started":
                //未服务
                icon.setBackgroundResource(R.drawable.ic_uncomped);
                icon.clearAnimation();
                rightLine.setBackgroundResource(R.drawable.shape_dotted_line);
                break;
            case "service_complete":
                //服务完成
                icon.setBackgroundResource(R.drawable.ic_icon_comped);
                icon.clearAnimation();
                // A completed step's connector uses a solid color resource instead of the dotted
                // shape.
                rightLine.setBackgroundResource(R.color.bottom_text_color_blue);
                break;
        }
    }
}
