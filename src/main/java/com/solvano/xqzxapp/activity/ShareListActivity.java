/*
 * Shows link shares in a paged RecyclerView with pull-to-refresh and load-more. Each request asks
 * for 20 rows at offset currentPage. The response callback records how far the received data
 * reaches in finishPage, clears the adapter when the offset is 0, appends the new beans and
 * toggles the empty-state layout. Load-more compares the next offset with finishPage to decide
 * whether another page exists. The EventBus string "refresh", delivered on the main thread, starts
 * a pull-to-refresh from elsewhere; registration lasts from onCreate to onDestroy.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.PdsShareListAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.PdsShareBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareListActivity extends BaseActivity {
    private TitleBar myOrderTitle;
    private TabLayout myOrderTab;
    private SmartRefreshLayout refreshOrder;
    private ConstraintLayout layoutEmpty;
    private RecyclerView myOrderList;
    private PdsShareListAdapter pdsShareListAdapter;

    private List<PdsShareBean> shareBeanList = new ArrayList<>();


    /**
     * Offset in rows, not a page number, of the most recently requested page; it steps by 20.
     */
    private int currentPage = 0;
    /**
     * One past the last row received so far: the request offset plus the size of the latest
     * response.
     */
    private int finishPage = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) return; // sent to Login by BaseActivity, nothing was built
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_my_order;
    }

    @Override
    protected void initView() {
        myOrderTitle = findViewById(R.id.my_order_title);
        myOrderTab = findViewById(R.id.my_order_tab);
        refreshOrder = findViewById(R.id.refresh_order);
        myOrderList = findViewById(R.id.my_order_list);
        // The shared layout's tab strip is hidden; this screen uses a single list.
        myOrderTab.setVisibility(View.GONE);
        layoutEmpty = findViewById(R.id.layout_empty);
    }

    @Override
    protected void initData() {
        myOrderTitle.setTitle("链接分享");
        WidgetUtils.initRecyclerView(myOrderList, 0);
        pdsShareListAdapter = new PdsShareListAdapter(R.layout.item_pds_share, shareBeanList,this);
        myOrderList.setAdapter(pdsShareListAdapter);
        // Passes the tapped bean as extra "pds", which putExtra accepts only if PdsShareBean is
        // Serializable or Parcelable.
        pdsShareListAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(ShareListActivity.this, PdsShareDetailActivity.class).
                    putExtra("pds", (PdsShareBean) adapter.getData().get(position)));
        });
        requestPdsShareList();
    }


    /**
     * 分页请求链接分享列表
     */
    private void requestPdsShareList() {
        Map<String, Object> params = new HashMap<>();
        params.put("begin", currentPage);
        final int begin = currentPage; // the answer is read with the offset that it was asked for
        params.put("rows", 20);
        HttpTask<String> tokenTask = new HttpTask<>();
        tokenTask.httpRequestPostJson("/pdsShare/getPdsShareList", params, true);
        tokenTask.setInner(true);
        tokenTask.setActivity(this);
        tokenTask.setRunnable(() -> {
            InnerResponse innerResponse = tokenTask.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            Log.i("------pdsList",innerResponse.getList().toString());
            finishPage = begin + innerResponse.getList().size();
            // Only a request for offset 0 replaces the list; later pages append, so a refresh does
            // not duplicate rows.
            if (begin == 0) {
                pdsShareListAdapter.getData().clear();
            }
            final List<PdsShareBean> pdsShareBeans = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(), new TypeReference<List<PdsShareBean>>() {
            });
            pdsShareListAdapter.addData(pdsShareBeans);
            pdsShareListAdapter.notifyDataSetChanged();
            // The empty state is judged on the adapter's whole data, not just this response, so an
            // empty later page keeps existing rows visible.
            if (pdsShareListAdapter.getData() != null && pdsShareListAdapter.getData().size() != 0) {
                layoutEmpty.setVisibility(View.GONE);
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });
        HttpTool.asynRequest(tokenTask);
    }

    @Override
    protected void initListener() {
        myOrderTitle.setLeftClickListener(v -> finish());
        myOrderTitle.setLeftClickListener(v -> finish());
        // Refresh resets to offset 0 after a 100 ms post and closes the refresh animation at once
        // rather than when the response arrives.
        refreshOrder.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout()
                .postDelayed(() -> {
                    currentPage = 0;
                    requestPdsShareList();
                    refreshLayout.finishRefresh(100);
                }, 100));
        refreshOrder.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout()
                .postDelayed(() -> {
                    // A new page is requested only if the last one came back full. Trace: a first
                    // load of 20 rows gives finishPage 20; 0+20 > 20 is false, so offset 20 is
                    // fetched. If that returns 7 rows, finishPage becomes 27 and 20+20 > 27 ends
                    // loading. If it returns 0, finishPage stays 20 and 20+20 > 20 also ends
                    // loading.
                    if (currentPage + 20 > finishPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        XToastUtils.toast("没有更多加载");
                    } else {
                        currentPage = currentPage + 20;
                        requestPdsShareList();
                        refreshLayout.finishLoadMore();
                    }

                }, 500));

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String type){
        // Only the exact string "refresh" reloads; any other String posted on the bus is ignored.
        if(StrUtil.isNotEmpty(type)&&type.equals("refresh")){
            refreshOrder.autoRefresh();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
