/*
 * Lists the signed-in tenant's service orders in status tabs, with pull-to-refresh and paging in
 * steps of 20 rows. Choosing a tab clears a backing list, puts one of two adapters on the
 * RecyclerView and fetches from offset 0: the confirm adapter for tab 1, the general list adapter
 * for every other tab. getMyServeData posts the status and offset, then appends the converted
 * beans to whichever adapter matches the status. currentPage, finishPage and serveStatus are
 * shared by the tab, refresh and load-more handlers and the async callback. An EventBus string
 * event starts an automatic refresh, so the registration in onCreate and the removal in onDestroy
 * stay paired.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.MyServeOrderListAdapter;
import com.solvano.xqzxapp.adapter.TenantServeConfirmAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.TenantServeBean;
import com.solvano.xqzxapp.enuminfo.ServeStatusEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyServeOrderActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private SmartRefreshLayout refreshLayoutServe;
    private TabLayout serveIndicator;
    private ConstraintLayout layoutEmpty;
    private ImageView emptyView;
    private RecyclerView myServeManager;
    private TitleBar myOrderTitle;
    /**
     * Offset of the page last asked for, advanced in steps of 20 to match the rows parameter.
     */
    private int currentPage = 0;

    /**
     * Offset just past the last row received, that is begin plus the rows in the latest answer;
     * load more compares against it to find the end.
     */
    private int finishPage = 0;

    MyServeOrderListAdapter tenantServeListAdapter;
    TenantServeConfirmAdapter tenantServeConfirmAdapter;

    /**
     * Backing lists handed to the adapters; the item click handlers read the clicked bean by
     * position from the list they were created with.
     */
    List<TenantServeBean> waitConfirmServeList = new ArrayList<>();
    List<TenantServeBean> otherServeList = new ArrayList<>();


    //默认订单状态为服务中
    private String serveStatus = "serving";

    /**
     * Each text is looked up with ServeStatusEnums.matchName in onTabSelected to get the status
     * sent to the server.
     */
    private String[] tabs = {"服务中", "待确认", "客户已确认", "已付款", "服务暂停", "服务完成", "全部"};


    @Override
    protected int getContentView() {
        return R.layout.fragment_serve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String event) {
        if (StrUtil.isNotEmpty(event) && event.equals("refresh_order")) {
            refreshLayoutServe.autoRefresh();
        }
    }

    @Override
    protected void initView() {
        refreshLayoutServe = findViewById(R.id.refreshLayout_serve);
        serveIndicator = findViewById(R.id.serve_indicator);
        layoutEmpty = findViewById(R.id.layout_empty);
        emptyView = findViewById(R.id.empty_view);
        myServeManager = findViewById(R.id.my_serve_manager);
        myOrderTitle = findViewById(R.id.my_order_title);
    }

    @Override
    protected void initData() {

        // TabLayout selects its first added tab before the listener is attached below, so
        // onTabSelected does not run for it; the list adapter is therefore installed and serving
        // data fetched here directly.
        for (String tab : tabs) {
            serveIndicator.addTab(serveIndicator.newTab().setText(tab));
        }
        serveIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);//设置tab可横向滚动
        serveIndicator.addOnTabSelectedListener(this);//监听tab切换
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        myServeManager.setLayoutManager(layoutManager);//设置recycleView布局方式
        showTenantServeList(otherServeList);

        // Without a tenant number in the token's user, no fetch is made and the list stays empty.
        if (StrUtil.isEmpty(TataJwt.extractUser(TokenUtils.getToken()).getTenantNo())) {
            XToastUtils.warning("您当前的账户没有商户主体，请先加入商户主体");
            return;
        }

        //初始化的时候获取服务中的数据
        getMyServeData(serveStatus);

    }

    @Override
    protected void initListener() {
        // Both handlers wait 1000 ms before acting. Refresh restarts at offset 0 and ends the
        // animation after 100 ms without waiting for the answer.
        refreshLayoutServe.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            currentPage = 0;
            getMyServeData(serveStatus);
            refreshLayout.finishRefresh(100);
        }, 1000));

        refreshLayoutServe.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            // Example: a first page of 20 rows gives finishPage 20, and 0 + 20 <= 20 loads offset
            // 20; a first page of 13 gives finishPage 13, 20 <= 13 fails and no more data is
            // shown.
            if (currentPage + 20 <= finishPage) {
                currentPage += 20;
                getMyServeData(serveStatus);
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                XToastUtils.toast("没有更多加载");
            }
        }, 1000));

        myOrderTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //根据状态获取服务订单数据
    private void getMyServeData(String status) {

        Map<String, Object> params = new HashMap<>();
        params.put("begin", currentPage);
        final int begin = currentPage; // the answer is read with the offset that it was asked for
        params.put("rows", 20);
        params.put("serveStatus", status);
        final HttpTask httpTask = new HttpTask();
        httpTask.httpRequestPostJson("/tenantServe/getTenantServeList", params, true);
        httpTask.setInner(true);
        httpTask.setActivity(this);

        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();

            if (response.failed()) {
                XToastUtils.error(response.getMessage());
                return;
            }
            if (!status.equals(serveStatus)) {
                return; // the answer of a tab that was left meanwhile
            }

            // Example: begin 20 with 20 rows gives 40, so another load is allowed; 13 rows gives
            // 33, and 40 <= 33 ends paging.
            finishPage = begin + response.getList().size();
            // Only a first page clears the adapter and toggles the empty layout; a later page with
            // no rows appends nothing and leaves the layout as it was.
            if (begin == 0) {
                // The adapter is chosen by status: the confirm adapter for not_pay, the list
                // adapter for every other status.
                if (status.equals("not_pay")) {
                    tenantServeConfirmAdapter.getData().clear();
                } else {
                    tenantServeListAdapter.getData().clear();
                }
                if (response.getList() == null || response.getList().size() == 0) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    myServeManager.getAdapter().notifyDataSetChanged();
                    return;
                }
                layoutEmpty.setVisibility(View.GONE);
            }

            Log.i("-----jjj", status + JsonTool.writeValueAsString(response.getList()));

            // Jackson's convertValue with a TypeReference turns the raw list into TenantServeBean
            // elements.
            List<TenantServeBean> tenantServeBeans = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<TenantServeBean>>() {
            });
            if (status.equals("not_pay")) {
                tenantServeConfirmAdapter.addData(tenantServeBeans);
                tenantServeConfirmAdapter.notifyDataSetChanged();
            } else {
                tenantServeListAdapter.addData(tenantServeBeans);
                tenantServeListAdapter.notifyDataSetChanged();
            }
        });

        HttpTool.asynRequest(httpTask);

    }


    /**
     * Each call builds a new adapter over the given list and replaces the RecyclerView's adapter;
     * every item opens ScanConfirmServeActivity with its order number.
     */
    private void showWaitConfirmServe(List<TenantServeBean> list) {

        tenantServeConfirmAdapter = new TenantServeConfirmAdapter(R.layout.item_wait_confirm_serve, list, this);
        myServeManager.setAdapter(tenantServeConfirmAdapter);
        tenantServeConfirmAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转到待确认订单页面
            Intent intent = new Intent(MyServeOrderActivity.this, ScanConfirmServeActivity.class);
            intent.putExtra("tenant_serve_no", list.get(position).getTenantServeNo());
            startActivity(intent);
        });
    }

    private void showTenantServeList(List<TenantServeBean> list) {

        tenantServeListAdapter = new MyServeOrderListAdapter(R.layout.item_my_order_info, list);
        myServeManager.setAdapter(tenantServeListAdapter);
        tenantServeListAdapter.setOnItemClickListener((adapter, view, position) -> {

            // An order whose own status is not_pay opens the confirmation screen from this adapter
            // too; others open the detail screen, and the two use different extra keys for the
            // order number.
            if (list.get(position).getServeStatus().equals("not_pay")) {
                Intent intent = new Intent(MyServeOrderActivity.this, ScanConfirmServeActivity.class);
                intent.putExtra("tenant_serve_no", list.get(position).getTenantServeNo());
                startActivity(intent);
            } else {
                //跳转到除了待确认的其他订单页面
                Intent intent = new Intent(MyServeOrderActivity.this, ServeOrderDetailActivity.class);
                intent.putExtra("tenantServeNo", list.get(position).getTenantServeNo());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 1 clears the confirm list and installs the confirm adapter; every other position
        // clears the shared list and installs a new general adapter. Both paths then reset to
        // offset 0 and fetch the new status.
        switch (tab.getPosition()) {
            case 0:
            case 2:
            case 5:
            case 3:
            case 6:
            case 4:
                otherServeList.clear();
                serveStatus = ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showTenantServeList(otherServeList);
                break;
            case 1:
                waitConfirmServeList.clear();
                serveStatus = ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showWaitConfirmServe(waitConfirmServeList);
                break;
        }
        currentPage = 0;
        getMyServeData(serveStatus);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

}
