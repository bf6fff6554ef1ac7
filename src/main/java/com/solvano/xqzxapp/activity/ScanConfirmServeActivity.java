/*
 * Shows one tenant service order, identified by the number passed in the intent, and lets the
 * customer confirm it. initData starts two independent asynchronous requests: one fills the order
 * header, the dates and the process list, and the other fills the quota grid. Each HttpTask runs
 * its callback after the response arrives, and every callback returns early with an error toast
 * when the call fails. Confirming posts the order number, hides the button on success, reloads the
 * order details, and broadcasts a refresh event on EventBus so other screens can reload their
 * order lists.
 */
package com.solvano.xqzxapp.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.ServeProcessListAdapter;
import com.solvano.xqzxapp.adapter.ServeQuotaListAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.ServeQuotaBean;
import com.solvano.xqzxapp.bean.TenantServeInfo;
import com.solvano.xqzxapp.bean.TenantServeProcessIO;
import com.solvano.xqzxapp.enuminfo.ServeStatusEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.solvano.xqzxapp.view.CollapsibleTextView;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanConfirmServeActivity extends BaseActivity{

    private TitleBar scanServeInfoTitle;
    private ImageView scanServeInfoIcon;
    private TextView scanServeInfoName;
    private CollapsibleTextView scanServeInfoText;
    private TextView scanServeStartTime;
    private TextView scanServeEndTime;
    private TextView scanServeDiffTime;
    private TextView scanServeInfoId;
    private TextView scanServeOrderStatus;
    private TextView scanServeOrderStatusInfo;
    private TextView scanServeInfoType;
    private TextView scanServeInfoTypeInfo;
    private TextView scanServeInfoCreate;
    private TextView scanServeInfoFuze;
    private TextView scanServeInfoCompany;
    private RecyclerView scanServeInfoList;

    private RecyclerView serveQuotaList;

    private TextView serveQuotaText;

    /**
     * Order number read from the intent in initData; the confirm button sends this same value, so
     * it must be set before any click.
     */
    private String result;

    private SuperButton confirmServe;

    private LoadingDialog mLoadingDialog;

    /**
     * Backs the quota adapter; replies with data swap in a new list through setList rather than
     * changing this one.
     */
    List<ServeQuotaBean> serveQuotaBeanList = new ArrayList<>();

    ServeQuotaListAdapter serveQuotaListAdapter;
    @Override
    protected void initView() {
        confirmServe = findViewById(R.id.confirm_serve);
        scanServeInfoTitle = findViewById(R.id.scan_serve_info_title);
        scanServeInfoIcon = findViewById(R.id.scan_serve_info_icon);
        scanServeInfoName = findViewById(R.id.scan_serve_info_name);
        scanServeInfoText = findViewById(R.id.scan_serve_info);
        scanServeStartTime = findViewById(R.id.scan_serve_start_time);
        scanServeEndTime = findViewById(R.id.scan_serve_end_time);
        scanServeDiffTime = findViewById(R.id.scan_serve_diff_time);
        scanServeInfoId = findViewById(R.id.scan_serve_info_id);
        scanServeOrderStatus = findViewById(R.id.scan_serve_order_status);
        scanServeOrderStatusInfo = findViewById(R.id.scan_serve_order_status_info);
        scanServeInfoType = findViewById(R.id.scan_serve_info_type);
        scanServeInfoTypeInfo = findViewById(R.id.scan_serve_info_type_info);
        scanServeInfoCreate = findViewById(R.id.scan_serve_info_create);
        scanServeInfoFuze = findViewById(R.id.scan_serve_info_fuze);
        scanServeInfoCompany = findViewById(R.id.scan_serve_info_company);
        scanServeInfoList = findViewById(R.id.scan_serve_info_list);
        serveQuotaText = findViewById(R.id.serve_quota_text);
        serveQuotaList = findViewById(R.id.serve_quota_list);
        // Both lists change size as replies arrive, so neither is marked as fixed-size.
        serveQuotaList.setHasFixedSize(false);
        scanServeInfoList.setHasFixedSize(false);
    }

    @Override
    protected void initData()
    {
        result = getIntent().getStringExtra("tenant_serve_no");
        scanServeInfoName.setText(result);
        // The detail request starts before the quota adapter exists; it only touches views, so the
        // order of the two requests does not matter.
        getTenantServeInfo(result);

        // Starts as a two-column grid; the reply handler can switch it to one column.
        WidgetUtils.initGridRecyclerView(serveQuotaList, 2);
        serveQuotaListAdapter = new ServeQuotaListAdapter(R.layout.item_serve_quota, serveQuotaBeanList);
        serveQuotaList.setAdapter(serveQuotaListAdapter);

        getServeQuotaList(result);

    }

    private void getServeQuotaList(String result)
    {

        HashMap hashMap = new HashMap();
        hashMap.put("serveNo", result);
        // Requests from the first row; no later page is ever asked for here.
        hashMap.put("begin", 0);

        HttpTask httpTask = new HttpTask();
        httpTask.httpRequestPostJson("/tenantServeQuota/getTenantServeQuotaByServeNo", hashMap, true);
        httpTask.setInner(true);
        httpTask.setActivity(ScanConfirmServeActivity.this);

        httpTask.setRunnable(() ->
        {
            InnerResponse response = httpTask.getInnerResponse();
            //异常
            if (response.failed())
            {
                XToastUtils.error(response.getMessage());
                return;
            }
            //成功
            //更新界面
            Log.i("-----kkk", JsonTool.writeValueAsString(response));
            // A null or empty list hides both the quota heading and the grid, so nothing is left
            // showing from an earlier state.
            if (response.getList() != null && response.getList().size() > 0)
            {
                // Layout follows the item count: two or more quotas use two columns, and a single
                // quota gets the full width.
                if (response.getList().size() > 1)
                {
                    WidgetUtils.initGridRecyclerView(serveQuotaList, 2);
                }
                else
                {
                    WidgetUtils.initRecyclerView(serveQuotaList, 0);
                }
                serveQuotaList.setVisibility(View.VISIBLE);
                serveQuotaText.setVisibility(View.VISIBLE);
                // The generic list in the response is converted into typed beans with the shared
                // Jackson mapper.
                List<ServeQuotaBean> list = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<ServeQuotaBean>>()
                {
                });
                serveQuotaListAdapter.setList(list);
                serveQuotaListAdapter.notifyDataSetChanged();
            }
            else
            {
                serveQuotaList.setVisibility(View.GONE);
                serveQuotaText.setVisibility(View.GONE);
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    private void confirmTenantServe(String result) {

        // The dialog can be cancelled by touching outside it; cancelling only hides it and does
        // not stop the request.
        mLoadingDialog = WidgetUtils.getLoadingDialog(this)
                .setIconScale(0.4F)
                .setLoadingSpeed(8);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.show();

        HashMap hashMap = new HashMap();
        hashMap.put("tenantServeNo", result);

        HttpTask confirmTask = new HttpTask();
        confirmTask.httpRequestPostJson("/tenantServe/customerConfirmTenantServeByTenantServeNo", hashMap, true);
        confirmTask.setInner(true);
        confirmTask.setActivity(ScanConfirmServeActivity.this);

        confirmTask.setRunnable(()->
        {
            // The dialog is dismissed before the failure check, so it closes whether the call
            // succeeds or fails.
            mLoadingDialog.dismiss();
            InnerResponse response = confirmTask.getInnerResponse();
            //异常
            if (response.failed())
            {
                XToastUtils.error(response.getMessage());
                return;
            }
            //成功
            Log.i("------comfirm", JsonTool.writeValueAsString(response));
            // Only a "success" status hides the button and reloads the details; any other status
            // leaves the screen unchanged.
            if (response.getStatus().equals("success"))
            {
                confirmServe.setVisibility(View.GONE);
                getTenantServeInfo(result);
            }
            // The refresh event is posted for any reply that did not fail, even one whose status
            // is not "success".
            EventBus.getDefault().post("refresh_order");
        });
        HttpTool.asynRequest(confirmTask);
    }

    private void getTenantServeInfo(String tenantServeNo) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("tenantServeNo", tenantServeNo);

        HttpTask getTask = new HttpTask();
        // Sent as a form post, unlike the JSON posts for the quota and confirm calls.
        getTask.httpRequestPostForm("/tenantServe/getTenantServeOne", params, true);
        getTask.setInner(true);
        getTask.setActivity(ScanConfirmServeActivity.this);

        getTask.setRunnable(()->
        {
            InnerResponse innerResponse = getTask.getInnerResponse();
            //异常
            if (innerResponse.failed())
            {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            //成功
            //更新界面
            TenantServeInfo tenantServeInfo = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getObject(), TenantServeInfo.class);
            Log.i("------scanserveinfo", JsonTool.writeValueAsString(tenantServeInfo));
            showTenantServeInfo(tenantServeInfo);
        });
        HttpTool.asynRequest(getTask);

    }

    private void showTenantServeInfo(TenantServeInfo tenantServeInfo) {
        // Clears the collapsible description; nothing later in this method fills it.
        scanServeInfoText.setText("");
        scanServeInfoName.setText(tenantServeInfo.getTenantServeName());
        scanServeInfoCreate.setText("制单人："+tenantServeInfo.getCreatorName());
        scanServeInfoId.setText("服务订单ID:"+tenantServeInfo.getTenantServeNo());
        scanServeInfoCompany.setText("所属服务商："+tenantServeInfo.getIsvName());
        // Status codes that ServeStatusEnums does not match leave the status label unchanged.
        if (ServeStatusEnums.match(tenantServeInfo.getServeStatus()) != null) {
            scanServeOrderStatusInfo.setText("."+ServeStatusEnums.match(tenantServeInfo.getServeStatus()).getSysName());
        }

        // Only "cycle" and "single" set the type label and its colour; any other value leaves the
        // label unchanged.
        if (tenantServeInfo.getServeType().equals("cycle"))
        {
            scanServeInfoTypeInfo.setText(".周期性");
            scanServeInfoTypeInfo.setTextColor(Color.parseColor("#389e0d"));
        }
        else if (tenantServeInfo.getServeType().equals("single"))
        {
            scanServeInfoTypeInfo.setText(".一次性");
            scanServeInfoTypeInfo.setTextColor(Color.parseColor("#2855ae"));
        }
        scanServeStartTime.setText("服务开始时间："+tenantServeInfo.getStartDate());
        scanServeEndTime.setText("服务结束时间："+tenantServeInfo.getEndDate());

        // The end date and today are taken as yyyy-MM-dd in the device's default time zone. The
        // count runs from today and is rounded to whole days, so a daylight-saving change between
        // them costs no day. For example, an end date ten days from today gives 10.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // If the end date is missing or cannot be parsed, the remaining-time line keeps its
        // previous text.
        try {
            Date endDate = dateFormat.parse(tenantServeInfo.getEndDate());
            Date today = dateFormat.parse(dateFormat.format(new Date()));
            long differTime = Math.round((endDate.getTime() - today.getTime()) / (1000 * 60 * 60 * 24.0));
            scanServeDiffTime.setText("服务剩余时间："+differTime+"天");
        }
        catch (Exception e)
        {

        }

        // Replaces the provider text set above, so the label ends up as controller name, "@",
        // provider name.
        scanServeInfoCompany.setText(tenantServeInfo.getControlUserName()+"@"+tenantServeInfo.getIsvName());

        showServeProcess(tenantServeInfo.getTenantServeProcessIOList());

    }

    /**
     * Each call builds a new layout manager and adapter, so reloading after a confirmation
     * replaces the old process list instead of adding to it.
     */
    private void showServeProcess(List<TenantServeProcessIO> tenantServeProcessIOList)
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scanServeInfoList.setLayoutManager(linearLayoutManager);
        ServeProcessListAdapter serveOrderAdapter = new ServeProcessListAdapter(R.layout.item_serve_process, tenantServeProcessIOList, this);
        scanServeInfoList.setAdapter(serveOrderAdapter);
    }

    @Override
    protected void initListener() {
        scanServeInfoTitle.setLeftClickListener(v -> finish());
        // Reads the field when clicked, so it uses the order number loaded in initData.
        confirmServe.setOnClickListener(v -> confirmTenantServe(this.result));
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_scan_result;
    }
}
