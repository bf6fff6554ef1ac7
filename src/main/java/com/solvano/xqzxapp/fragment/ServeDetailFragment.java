/*
 * Shows the process steps of one serve and the quota list attached to it, and opens the flow
 * records of a step on demand. onStart attaches both lists to their adapters and then sends the
 * detail and quota requests, whose callbacks replace the adapter data. The process adapter reports
 * a tapped link back through linkOnClick. That fetches the link's flow records and shows them in a
 * bottom sheet, where a tap on a record opens its task detail only when that record is marked
 * visible to the tenant.
 */
package com.solvano.xqzxapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.TaskDetailActivity;
import com.solvano.xqzxapp.adapter.ServeLinkRecordAdapter;
import com.solvano.xqzxapp.adapter.ServeProcessListAdapter;
import com.solvano.xqzxapp.adapter.ServeQuotaListAdapter;
import com.solvano.xqzxapp.bean.ServeLinkFlowBean;
import com.solvano.xqzxapp.bean.ServeQuotaBean;
import com.solvano.xqzxapp.bean.TenantServeInfo;
import com.solvano.xqzxapp.bean.TenantServeProcessIO;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ServeProcessListAdapter's link click listener; it registers itself in onStart.
 */
public class ServeDetailFragment extends Fragment implements ServeProcessListAdapter.LinkOnClickListener{

    private RecyclerView fragmentServeProcessList;
    private RecyclerView fragmentServeLimitList;
    private ServeProcessListAdapter serveProcessListAdapter;
    private TextView serveQuota;

    String serveNo;
    ServeQuotaListAdapter serveQuotaListAdapter;
    /**
     * Start as empty lists so the adapters have data to show before the responses arrive; the
     * callbacks then replace this data through setList.
     */
    List<TenantServeProcessIO> tenantServeProcessIOList = new ArrayList<>();
    List<ServeQuotaBean> serveQuotaBeanList = new ArrayList<>();

    public static ServeDetailFragment newInstance(String serveNo) {
        ServeDetailFragment fragment = new ServeDetailFragment();
        return fragment.setContent(serveNo);
    }

    /**
     * The number also goes into the arguments, which a fragment rebuilt by the system gets back.
     */
    public ServeDetailFragment setContent(String serveNo) {
        this.serveNo = serveNo;
        Bundle arguments = new Bundle();
        arguments.putString("serveNo", serveNo);
        setArguments(arguments);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Precondition: the fragment must come from newInstance or setContent, because otherwise
        // getArguments() is null and this line throws.
        serveNo = getArguments().getString("serveNo");
        View v = inflater.inflate(R.layout.fragment_serve_detail,container,false);
        initView(v);
        return v;
    }

    /**
     * onStart runs each time the fragment becomes visible, so both adapters are rebuilt and both
     * requests are sent again. The adapters must exist before the requests, because their
     * callbacks call setList on them.
     */
    @Override
    public void onStart() {
        super.onStart();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentServeProcessList.setLayoutManager(layoutManager);
        serveProcessListAdapter = new ServeProcessListAdapter(R.layout.item_serve_process, tenantServeProcessIOList, getActivity());
        fragmentServeProcessList.setAdapter(serveProcessListAdapter);
        serveProcessListAdapter.setLinkOnClickListener(this);

        // Starts as a two-column grid; the quota callback switches the layout once it knows how
        // many quotas there are.
        WidgetUtils.initGridRecyclerView(fragmentServeLimitList, 2);
        serveQuotaListAdapter = new ServeQuotaListAdapter(R.layout.item_serve_quota,serveQuotaBeanList);
        fragmentServeLimitList.setAdapter(serveQuotaListAdapter);

        getServeDetail(serveNo);

        getServeQuotaList(serveNo);

    }

    private void getServeQuotaList(String serveNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("serveNo", serveNo);
        params.put("begin", 0);
        final HttpTask<String> task = new HttpTask<>();
        task.httpRequestPostJson("/tenantServeQuota/getTenantServeQuotaByServeNo", params, true);
        task.setInner(true);
        task.setActivity(getActivity());
        task.setRunnable(() -> {
            final InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            Log.i("-----kkk", JsonTool.writeValueAsString(innerResponse));
            // A null or empty list hides both the quota list and its title. Otherwise more than
            // one quota keeps the two-column grid (for example, three quotas fill two rows), and
            // exactly one quota switches to a single-column list.
            if(innerResponse.getList() != null && innerResponse.getList().size() > 0) {
                if(innerResponse.getList().size() > 1){
                    WidgetUtils.initGridRecyclerView(fragmentServeLimitList, 2);
                }else {
                    WidgetUtils.initRecyclerView(fragmentServeLimitList,0);
                }
                fragmentServeLimitList.setVisibility(View.VISIBLE);
                serveQuota.setVisibility(View.VISIBLE);
                // The TypeReference keeps the generic element type, so Jackson builds
                // ServeQuotaBean items rather than plain maps.
                List<ServeQuotaBean> serveQuotaBeans = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(), new TypeReference<List<ServeQuotaBean>>() {
                });
                //此处需要显示出serve限额列表
                serveQuotaListAdapter.setList(serveQuotaBeans);
                serveQuotaListAdapter.notifyDataSetChanged();
            }else {
                fragmentServeLimitList.setVisibility(View.GONE);
                serveQuota.setVisibility(View.GONE);
            }
        });
        HttpTool.asynRequest(task);
    }


    private void getServeDetail(String serveNo){
        final Map<String, Object> params = new HashMap<>();
        params.put("tenantServeNo",serveNo);
        final HttpTask<String> task = new HttpTask<>();
        task.httpRequestPostForm("/tenantServe/getTenantServeOne", params, true);
        task.setInner(true);
        task.setActivity(getActivity());
        task.setRunnable(() -> {
            final InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            // The serve detail is used only for its process list, which replaces the adapter data.
            TenantServeInfo tenantServeInfo = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getObject(), TenantServeInfo.class);
            Log.i("------tenantserveinfo",JsonTool.writeValueAsString(tenantServeInfo));
            serveProcessListAdapter.setList(tenantServeInfo.getTenantServeProcessIOList());
            serveProcessListAdapter.notifyDataSetChanged();
        });
        HttpTool.asynRequest(task);
    }

    private void initView(View v){
        fragmentServeLimitList = v.findViewById(R.id.fragment_serve_limit_list);
        fragmentServeProcessList = v.findViewById(R.id.fragment_serve_process_list);
        serveQuota = v.findViewById(R.id.serve_quota);
    }

    /**
     * The title shows the link name with the record count, for example "Name(3)" for three
     * records. The sheet is cancelable and closes on a touch outside it.
     */
    private void showBottomSheetListDialog(List<ServeLinkFlowBean> serveLinkFlowBeans, String linkName,String linkNo) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_sheet, null);
        RecyclerView serveLinkRecordList = view.findViewById(R.id.serve_link_record_list);
        TextView serveLinkRecordTitle = view.findViewById(R.id.serve_link_record_title);
        ImageView add = view.findViewById(R.id.serve_link_add_feedback);
        //不需要添加反馈的按钮
        add.setVisibility(View.GONE);
        serveLinkRecordTitle.setText(linkName+"("+serveLinkFlowBeans.size()+")");
        initDialogList(serveLinkRecordList,serveLinkFlowBeans,linkName);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //设置背景透明
        WidgetUtils.transparentBottomSheetDialogBackground(dialog);
    }

    /**
     * Fills the sheet's list with the flow records in a vertical layout and sets what a tap on a
     * record does.
     */
    private void initDialogList(RecyclerView list, List<ServeLinkFlowBean> serveLinkFlowBeans, String linkName){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        ServeLinkRecordAdapter adapter = new ServeLinkRecordAdapter(R.layout.item_serve_link_info,serveLinkFlowBeans,getActivity());
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only records whose tenantSee is 1 open TaskDetailActivity, with the record and
                // the link name as extras; taps on other records do nothing.
                if(serveLinkFlowBeans.get(position).getTenantSee() == 1) {
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("linkInfo", serveLinkFlowBeans.get(position));
                    intent.putExtra("linkName", linkName);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void linkOnClick(String linkNo, String linkName) {
        getServeLinkInfoList(linkNo, linkName);
    }

    /**
     * A GET by link number. A non-empty result opens the bottom sheet, and an empty or null result
     * shows a toast saying the link has no details yet.
     */
    private void getServeLinkInfoList(String linkNo,String linkName){
        Log.i("-----linkNo",linkNo);
        final Map<String, Object> params = new HashMap<>();
        params.put("linkNo",linkNo);
        final HttpTask<String> task = new HttpTask<>();
        task.httpRequestGet("/serveLinkFlow/getServeLinkFlowByLinkNo", params, true);
        task.setInner(true);
        task.setActivity(getActivity());
        task.setRunnable(() -> {
            final InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            // The count falls back to 0 for a null list, so this log line cannot throw before the
            // check below.
            Log.i("--getServeLinkInfoList",(innerResponse.getList() == null ? 0 : innerResponse.getList().size())+JsonTool.writeValueAsString(innerResponse.getList()));
            if(innerResponse.getList() != null && innerResponse.getList().size()>0) {
                List<ServeLinkFlowBean> serveLinkFlowBeans = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(), new TypeReference<List<ServeLinkFlowBean>>() {
                });
                showBottomSheetListDialog(serveLinkFlowBeans,linkName,linkNo);
            } else {
                ToastUtils.toast("该环节暂无详细服务内容");
            }

        });
        HttpTool.asynRequest(task);
    }

}
