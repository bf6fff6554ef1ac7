/*
 * Shows service record rows: record number, creation time, a status label with a matching icon,
 * and a horizontal step strip built from the record's process JSON. Each bind parses flowContent
 * and gives the resulting processes to a new StepViewAdapter, which draws one step per process. A
 * helper also groups parsed processes into a map from process number to links.
 */
package com.solvano.xqzxapp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeRecordBean;
import com.solvano.xqzxapp.bean.ServeRecordLink;
import com.solvano.xqzxapp.bean.ServeRecordProcess;
import com.solvano.xqzxapp.enuminfo.ServeFlowStatusEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;

import java.util.HashMap;
import java.util.List;

public class ServeRecordListAdapter extends BaseQuickAdapter<ServeRecordBean, BaseViewHolder> {
    private Activity context;
    private List<ServeRecordBean> list;

    public ServeRecordListAdapter(int layoutResId, List<ServeRecordBean> data, Activity context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           ServeRecordBean item) {
        helper.setText(R.id.serve_record_code, "记录编号：" + item.getFlowNo());
        // getCreateTime must be non-null for the format call.
        helper.setText(R.id.serve_record_create_time, "创建时间：" + item.getCreateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        // Status text and icon are set only for a known flow status. Otherwise both are cleared,
        // so a recycled row drops what it showed before.
        if (ServeFlowStatusEnums.match(item.getFlowStatus()) != null) {
            TextView serveStatusTv = helper.getView(R.id.serve_record_status);
            helper.setText(R.id.serve_record_status, ServeFlowStatusEnums.match(item.getFlowStatus()).getSysName());
            serveStatusTv.setText(ServeFlowStatusEnums.match(item.getFlowStatus()).getSysName());
            //设置左边的图标
            Drawable drawable = null;
            // Not started and service complete get their own icons; any other matched status falls
            // through to the in-service icon.
            if (item.getFlowStatus().equals(ServeFlowStatusEnums.not_started.getSysValue())) {
                drawable = context.getResources().getDrawable(R.drawable.ic_uncomped);
            } else if (item.getFlowStatus().equals(ServeFlowStatusEnums.service_complete.getSysValue())) {
                drawable = context.getResources().getDrawable(R.drawable.ic_icon_comped);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.serveing);
            }
            // setCompoundDrawables draws a drawable at its own bounds, so without this 40 by 40
            // pixel box the icon would have no size.
            drawable.setBounds(0, 0, 40, 40);// 第一0是距左边距离，第二0是距上边距离，40分别是长宽
            serveStatusTv.setCompoundDrawables(drawable, null, null, null);//只放左边
            // Gap in pixels between the icon and the status text.
            serveStatusTv.setCompoundDrawablePadding(10);
        } else {
            helper.setText(R.id.serve_record_status, "");
            ((TextView) helper.getView(R.id.serve_record_status)).setCompoundDrawables(null, null, null, null);
        }
        // Whatever JsonTool returns for the flow content goes straight to StepViewAdapter as its
        // data.
        List<ServeRecordProcess> processList = JsonTool.readValue(item.getFlowContent(), new TypeReference<List<ServeRecordProcess>>() {
        });
        //服务流程详情
        RecyclerView processRecycleView = helper.getView(R.id.serve_record_process_list);
        // A fresh horizontal layout manager and StepViewAdapter are set on every bind, so the
        // strip always shows this record's processes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        processRecycleView.setLayoutManager(layoutManager);
        StepViewAdapter stepViewAdapter = new StepViewAdapter(R.layout.item_step_view, processList, context);
        processRecycleView.setAdapter(stepViewAdapter);
    }

    //设置展开列表数据
    private HashMap<String, List<ServeRecordLink>> expandableListDataPump(List<ServeRecordProcess> processes) {
        // Maps each process number to its link list; when two processes share a number, the later
        // one's links replace the earlier ones.
        HashMap<String, List<ServeRecordLink>> expandableListDetail = new HashMap<>();

        for (int pos = 0; pos < processes.size(); pos++) {
            ServeRecordProcess process = processes.get(pos);
            expandableListDetail.put(process.getProcessNo(), process.getLinks());
        }


        return expandableListDetail;
    }
}
