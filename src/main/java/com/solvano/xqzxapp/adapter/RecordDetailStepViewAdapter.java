/*
 * Binds the steps of a service record into a vertical timeline. Each row shows the step name, a
 * status icon, a connecting line and a nested list of the step's links. The status string picks
 * the icon, whether it spins and the line style, and the last row drops its line so the timeline
 * ends at the final step. The flow number passed in is handed to every nested link adapter, which
 * sends it with each link lookup.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeRecordProcess;

import java.util.List;

public class RecordDetailStepViewAdapter extends BaseQuickAdapter<ServeRecordProcess, BaseViewHolder> {

    /**
     * The same list given to the base adapter; its size tells which row is the last.
     */
    private List<ServeRecordProcess> stepBeans;
    private Context context;
    private String flowNo;

    public RecordDetailStepViewAdapter(int layoutResId, @Nullable List<ServeRecordProcess> data, String flowNo, Context context) {
        super(layoutResId, data);
        stepBeans = data;
        this.context = context;
        this.flowNo = flowNo;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final ServeRecordProcess item) {
        RelativeLayout rl_line = holder.getView(R.id.rl_line);
        View line = holder.getView(R.id.line_record);
        TextView processName = holder.getView(R.id.record_process_name);
        processName.setText(item.getProcessName());
        ImageView status = holder.getView(R.id.record_process_status);

        // Only the final row hides its connector, e.g. with four steps the row at position 3.
        // Every other row sets the line visible again because views are recycled.
        if (holder.getAdapterPosition() == stepBeans.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // Not-started steps get the layout's dotted line back. The other two statuses set their
        // own line style. Only in service keeps the icon turning.
        switch (item.getProcessStatus()) {
            case "not_started":
                status.setBackgroundResource(R.drawable.ic_uncomped);
                // clearAnimation stops a spin left over from a recycled in-service row.
                status.clearAnimation();
                line.setBackgroundResource(R.drawable.shape_dotted_line);
                break;
            case "service_complete":
                status.setBackgroundResource(R.drawable.ic_icon_comped);
                status.clearAnimation();
                line.setBackgroundResource(R.color.bottom_text_color_blue);
                break;
            case "in_service":
                status.setBackgroundResource(R.drawable.serveing);
                Animation rotate = AnimationUtils.loadAnimation(context, R.anim.progress_anim);
                rotate.setInterpolator(new LinearInterpolator());
                status.startAnimation(rotate);
                line.setBackgroundResource(R.drawable.shape_dotted_line);
                break;
        }

        //内容跟支线
        RecyclerView recyclerView = holder.getView(R.id.record_link_list);
        // Each bind builds a new layout manager and link adapter, so the nested list always shows
        // the current step's links.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecordDetailLinkListAdapter(R.layout.item_serve_record_link, item.getLinks(), flowNo, context));

    }

}
