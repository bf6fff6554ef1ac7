/*
 * Lists the current tenant's service orders, filtered by status tabs, with paging, pull-to-refresh
 * and load-more. Picking one of the seven tabs maps its label through ServeStatusEnums to a value
 * in serveStatus, swaps in that tab's adapter and reloads from offset 0. getMyServeData posts the
 * offset, a page size of 20 and the status. Its callback drops answers for a status that is no
 * longer selected, then replaces or appends rows in the confirm adapter for "not_pay" or in the
 * order-list adapter otherwise. Nothing loads while the token carries no tenant number.
 */
package com.solvano.xqzxapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.ScanConfirmServeActivity;
import com.solvano.xqzxapp.activity.ServeOrderDetailActivity;
import com.solvano.xqzxapp.adapter.MyServeOrderListAdapter;
import com.solvano.xqzxapp.adapter.TenantServeConfirmAdapter;
import com.solvano.xqzxapp.base.BaseFragment;
import com.solvano.xqzxapp.bean.TenantServeBean;
import com.solvano.xqzxapp.enuminfo.ServeStatusEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private RecyclerView myServeManager;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout layoutEmpty;
    private TabLayout serveIndicator;
    /**
     * Offset of the most recently requested page, in steps of 20.
     */
    private int currentPage=0;
    /**
     * Offset of the last accepted answer plus its row count. Load-more allows the next page only
     * while currentPage+20 does not exceed it.
     */
    private int finishPage=0;
    MyServeOrderListAdapter tenantServeListAdapter;
    TenantServeConfirmAdapter tenantServeConfirmAdapter;
    /**
     * Backing list of the confirm adapter; it is cleared whenever tab 1 is picked.
     */
    List<TenantServeBean> waitConfirmServeList=new ArrayList<>();
    /**
     * Backing list shared by every tab except tab 1, through the order-list adapter; it is cleared
     * on each switch to one of those tabs.
     */
    List<TenantServeBean>otherServeList=new ArrayList<>();
    /**
     * Status sent with each request and checked against the status an answer was asked for. It
     * starts as "serving" and changes only in onTabSelected.
     */
    private String serveStatus= "serving";
    /**
     * Labels of the seven tabs, in tab order. Each label is also the key passed to
     * ServeStatusEnums.matchName, so changing a label changes which status its tab loads.
     */
    private String tabs[]={"服务中", "待确认", "客户已确认","已付款", "服务暂停", "服务完成", "全部"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_serve, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TabLayout selects the first tab added by itself. The listener is registered only after
        // this loop, so onTabSelected is not called for that tab, and the initial serveStatus and
        // order-list adapter set below cover it.
        for (int i=0;i<tabs.length;i++){
            serveIndicator.addTab(serveIndicator.newTab().setText(tabs[i]));
        }
        serveIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        serveIndicator.addOnTabSelectedListener(this);
        //指定myServeManager的布局方式，这里采用ListView一样按row来布局
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myServeManager.setLayoutManager(manager);
        showTenantServeList(otherServeList);
        // This only warns. onResume makes the same tenant check and skips loading when it fails.
        if(StrUtil.isEmpty(TataJwt.extractUser(TokenUtils.getToken()).getTenantNo())){
            XToastUtils.warning("您当前的账户没有商户主体，请先加入商户主体");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a tenant number in the token, neither refresh nor load-more listeners are
        // attached, and nothing is loaded. Every resume reloads from offset 0.
        if(StrUtil.isNotEmpty(TataJwt.extractUser(TokenUtils.getToken()).getTenantNo())){
            initListen();
            currentPage=0;
            getMyServeData(serveStatus);
        }


    }

    private void initListen() {

        // After a one second delay this reloads the current status from offset 0. It ends the
        // refresh animation without waiting for the answer.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(()->{
            currentPage=0;
            getMyServeData(serveStatus);
            refreshLayout.finishRefresh(100);
        },1000));

        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(()->{

            // A first page of 20 rows gives finishPage 20, so 0+20<=20 asks for offset 20. A page
            // of 7 rows gives finishPage 7 and shows the no-more-data state instead.
            if(currentPage+20<=finishPage){
                currentPage+=20;
                getMyServeData(serveStatus);
                refreshLayout.finishLoadMore();
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData();
                XToastUtils.toast("没有更多加载");
            }

        },1000));
    }
    private void getMyServeData(String serverStatus) {
        Map<String,Object> reqBody=new HashMap<>();
        reqBody.put("begin",currentPage);
        reqBody.put("rows",20);
        reqBody.put("serveStatus",serverStatus);
        // The answer is read with the offset it was asked for, even if a refresh has since reset
        // currentPage.
        final int begin=currentPage;
        HttpTask httpTask=new HttpTask<>();
        httpTask.httpRequestPostJson("/tenantServe/getTenantServeList",reqBody,true);

        httpTask.setInner(true);
        httpTask.setActivity(getActivity());
        httpTask.setRunnable(()->{
            InnerResponse innerResponse=httpTask.getInnerResponse();
            if(innerResponse.failed()){
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            if(!serverStatus.equals(serveStatus)){
                return; // the answer of a tab that was left meanwhile
            }
            // Set only after the stale check, so an answer for a tab that was left can't change
            // the paging limit of the current tab.
            finishPage=begin+innerResponse.getList().size();
            if(begin==0){
                // Which list is cleared follows the status asked for. "not_pay" rows go to the
                // confirm adapter, which onTabSelected installs only for tab 1, so that tab's
                // status must be "not_pay" for its rows to reach the visible list.
                if(serverStatus.equals("not_pay")){
                    tenantServeConfirmAdapter.getData().clear();
                }else {
                    tenantServeListAdapter.getData().clear();
                }

                // The empty view is switched only on a first page; later empty pages leave it as
                // it is.
                if(innerResponse.getList()==null||innerResponse.getList().size()==0){
                    layoutEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                layoutEmpty.setVisibility(View.GONE);
            }

            Log.i("-----jjj",serverStatus+JsonTool.writeValueAsString(innerResponse.getList()));
            List<TenantServeBean> tenantServeBeans= JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(),new TypeReference<List<TenantServeBean>>() {});

            if(serverStatus.equals("not_pay")){
                tenantServeConfirmAdapter.addData(tenantServeBeans);
                tenantServeConfirmAdapter.notifyDataSetChanged();
            }else {
                tenantServeListAdapter.addData(tenantServeBeans);
                tenantServeListAdapter.notifyDataSetChanged();
            }

        });
        HttpTool.asynRequest(httpTask);
    }

    //列表布局
    private void showWaitConfirmServe(List<TenantServeBean> tenantServeBeans){
        // Each switch to tab 1 sets a new adapter on the RecyclerView. The click handler finds the
        // tapped row in the list given to the adapter and passes its tenant serve number to the
        // scan-confirm screen.
        tenantServeConfirmAdapter=new TenantServeConfirmAdapter(R.layout.item_wait_confirm_serve,tenantServeBeans,getActivity());
        myServeManager.setAdapter(tenantServeConfirmAdapter);//为myServeManager设定adapter来提供数据，以完成列表的显示
        tenantServeConfirmAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(getActivity(),ScanConfirmServeActivity.class).putExtra("tenant_serve_no",tenantServeBeans.get(position).getTenantServeNo()));
        });
    }

    private void showTenantServeList(List<TenantServeBean>otherServeList) {
        //指定数据
        tenantServeListAdapter=new MyServeOrderListAdapter(R.layout.item_my_order_info, otherServeList);
        myServeManager.setAdapter(tenantServeListAdapter);//为myServeManager设定adapter来提供数据，以完成列表的显示
        //监听一个服务单子被点击
        tenantServeListAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(getActivity(), ServeOrderDetailActivity.class).putExtra("tenantServeNo",otherServeList.get(position).getTenantServeNo())));
    }

    private void initView(View view) {
        myServeManager = view.findViewById(R.id.my_serve_manager);
        refreshLayout = view.findViewById(R.id.refreshLayout_serve);
        layoutEmpty = view.findViewById(R.id.layout_empty);
        serveIndicator = view.findViewById(R.id.serve_indicator);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every case clears its backing list before building the adapter, so the previous tab's
        // rows vanish while the new status loads. Only position 1 uses the confirm adapter.
        switch (tab.getPosition()){
            case 0:
                otherServeList.clear();
                serveStatus= ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showTenantServeList(otherServeList);
                break;
            case 1:
                waitConfirmServeList.clear();
                serveStatus= ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showWaitConfirmServe(waitConfirmServeList);
                break;
            case 2:
                otherServeList.clear();
                serveStatus= ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showTenantServeList(otherServeList);
                break;
            case 3:
                otherServeList.clear();
                serveStatus= ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showTenantServeList(otherServeList);
                break;
            case 4:
                otherServeList.clear();
                serveStatus= ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showTenantServeList(otherServeList);
                break;
            case 5:
                otherServeList.clear();
                serveStatus= ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showTenantServeList(otherServeList);
                break;
            case 6:
                otherServeList.clear();
                serveStatus= ServeStatusEnums.matchName(tab.getText().toString()).getSysValue();
                showTenantServeList(otherServeList);
                break;
        }
        // This runs for every position. It resets the offset so that the first answer for the new
        // status replaces the rows.
        currentPage=0;
        getMyServeData(serveStatus);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the tab that is already selected does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
