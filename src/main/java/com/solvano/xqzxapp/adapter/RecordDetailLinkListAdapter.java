/*
 * Binds the links of one service record step into rows and turns taps into a lookup of that link's
 * flow on the server. Each row shows the link name with a status icon, the dependLink text and a
 * feedback button that is hidden for links not yet started. Tapping the name of a started or
 * finished link calls getServeLinkFlow in mode "0", and the feedback button calls it in mode "1".
 * Its callback then opens either the task detail screen or the add-feedback screen. The context
 * must be an Activity, since the request is bound to it and the screens are started through it.
 */
package com.solvano.xqzxapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.AddFeedBackActivity;
import com.solvano.xqzxapp.activity.TaskDetailActivity;
import com.solvano.xqzxapp.bean.ServeFlowDetail;
import com.solvano.xqzxapp.bean.ServeRecordLink;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class RecordDetailLinkListAdapter extends BaseQuickAdapter<ServeRecordLink, BaseViewHolder> {

    private List<ServeRecordLink> stepBeans;
    private Context context;
    /**
     * Flow number shared by every link in this list. It is sent with each link number so the
     * server can find that link's flow.
     */
    private String serveFlowNo;

    public RecordDetailLinkListAdapter(int layoutResId, @Nullable List<ServeRecordLink> data, String serveFlowNo, Context context) {
        super(layoutResId, data);
        stepBeans = data;
        this.context = context;
        this.serveFlowNo = serveFlowNo;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, final ServeRecordLink item) {
        TextView linkName = holder.getView(R.id.record_link_name);
        linkName.setText(item.getLinkName());
        TextView createTime = holder.getView(R.id.record_link_create_time);
        ImageView addFeedBack = holder.getView(R.id.add_feedback);

        // The view with the create-time id shows the link's dependLink value.
        createTime.setText(item.getDependLink());

        Drawable statusIcon = null;
        // Besides choosing the icon, each status sets the feedback button's visibility, so a
        // recycled row drops the previous link's button state.
        switch (item.getLinkStatus()) {
            case "not_started":
                statusIcon = context.getResources().getDrawable(R.drawable.ic_uncomped);
                addFeedBack.setVisibility(View.GONE);
                break;
            case "service_complete":
                statusIcon = context.getResources().getDrawable(R.drawable.ic_link_compted);
                addFeedBack.setVisibility(View.VISIBLE);
                break;
            case "in_service":
                statusIcon = context.getResources().getDrawable(R.drawable.ic_link_serving);
                addFeedBack.setVisibility(View.VISIBLE);
                break;
        }

        statusIcon.setBounds(0, 0, 40, 40);
        linkName.setCompoundDrawables(statusIcon, null, null, null);
        linkName.setCompoundDrawablePadding(10);


        // Not-started links only show a toast. Started and finished links fetch their flow in
        // detail mode "0".
        linkName.setOnClickListener(v -> {

            switch (item.getLinkStatus()) {
                case "not_started":
                    ToastUtils.toast("服务环节暂未开启，无法查看");
                    break;
                case "service_complete":
                case "in_service":
                    getServeLinkFlow(item.getLinkNo(), serveFlowNo, "0");
                    break;
            }

        });

        // The feedback button is visible only for started or finished links, so this click asks
        // for mode "1" without checking the status again.
        addFeedBack.setOnClickListener(v -> {
            getServeLinkFlow(item.getLinkNo(), serveFlowNo, "1");
        });

    }

    /**
     * mode:0 查看详情，1 新增反馈
     */
    public void getServeLinkFlow(String linkNo, String serveFlowNo, String mode) {

        // Both numbers go as parameters of a GET request, and the same response serves both modes.
        HashMap<String, Object> params = new HashMap<>();
        params.put("serveFlowNo", serveFlowNo);
        params.put("linkNo", linkNo);

        HttpTask<Object> task = new HttpTask<Object>();
        task.httpRequestGet("/serveLinkFlow/getServeLinkFlowByLinkServeFlowNo", params, true);
        task.setInner(true);
        task.setActivity((Activity) context);
        // The callback reads the task's inner response, so it works only after the request has
        // returned. It is attached to the task before asynRequest starts the request.
        task.setRunnable(() -> {
            InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
            } else {
                ServeFlowDetail serveFlowDetail = JsonTool.OBJECT_MAPPER.convertValue(
                        innerResponse.getObject(), ServeFlowDetail.class);
                // In detail mode the screen opens only when tenantSee is 1; otherwise the tap has
                // no visible effect.
                if (mode.equals("0")) {
                    if (serveFlowDetail.getTenantSee() == 1) {
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("serveFlowDetail", serveFlowDetail);
                        context.startActivity(intent);
                    }
                } else {
                    // The feedback screen receives the flow number as flowLinkNo and the service
                    // number as serveNo.
                    context.startActivity(new Intent(context, AddFeedBackActivity.class)
                            .putExtra("flowLinkNo", serveFlowDetail.getFlowNo())
                            .putExtra("serveNo", serveFlowDetail.getServeNo()));
                }
            }

        });
        HttpTool.asynRequest(task);
    }
}
