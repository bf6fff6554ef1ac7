/*
 * Shows the service events of one service number as a paged list with pull-to-refresh and
 * load-more. onResume builds the adapter over serveEventBeans and asks for offset 0, and the
 * refresh and load-more listeners move currentPage and ask again. getServeEvent posts the number,
 * the offset and a page size of 20. Its callback either replaces the rows (offset 0) or appends
 * them, and it sets finishPage so load-more knows whether another page may exist.
 */
package com.solvano.xqzxapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.EventDetailActivity;
import com.solvano.xqzxapp.adapter.ServeEventAdapter;
import com.solvano.xqzxapp.bean.ServeEventBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeEventFragment extends Fragment {
    private ConstraintLayout emptyViewServe;
    private RecyclerView fragmentServeInfoList;
    private SmartRefreshLayout refreshServeList;
    ServeEventAdapter serveEventAdapter;
    List<ServeEventBean> serveEventBeans =new ArrayList<>();
    String serveNo;
    /**
     * Offset of the most recently requested page; it moves in steps of 20, the page size sent as
     * rows.
     */
    private int currentPage=0;
    /**
     * Offset of the last answer plus the rows it held. A full page of 20 at offset 0 sets it to
     * 20, which allows offset 20; a short page of 13 sets it to 13 and ends paging.
     */
    private int finishPage=0;

    /**
     * Builds the fragment through setContent, so the arguments are in place before onCreateView
     * reads them.
     */
    public static ServeEventFragment newInstance(String serveNo){
        return new ServeEventFragment().setContent(serveNo);
    }

    /**
     * serveNo is held in a field, and every request sends it as it is. It also goes into the
     * arguments, which a fragment rebuilt by the system gets back.
     */
    public ServeEventFragment setContent(String serveNo){
        this.serveNo= serveNo;
        Bundle arguments = new Bundle();
        arguments.putString("serveNo", serveNo);
        setArguments(arguments);
        return this;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless setContent ran, so the fragment must be created through
        // newInstance or setContent.
        serveNo = getArguments().getString("serveNo");
        View root = inflater.inflate(R.layout.fragment_serve_tab, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the adapter over the same serveEventBeans list, registers the
        // listeners again and requests from offset 0, so the answer replaces the rows.
        WidgetUtils.initRecyclerView(fragmentServeInfoList,0);
        serveEventAdapter=new ServeEventAdapter(R.layout.item_serve_event,serveEventBeans);
        fragmentServeInfoList.setAdapter(serveEventAdapter);
        currentPage=0;
        getServeEvent(this.serveNo);
        serveEventAdapter.setOnItemClickListener((adapter, view, position) -> {
            ServeEventBean serveEventBean= (ServeEventBean) adapter.getData().get(position);
            // Tapping a row whose tenantSee is not 1 does nothing.
            if(serveEventBean.getTenantSee()==1){
                startActivity(new Intent(getActivity(),EventDetailActivity.class).putExtra("event",serveEventBean));
            }
        });
        initListen();
    }

    private void initListen() {

        // After a one second delay the list restarts at offset 0. finishRefresh is called as soon
        // as the request is sent, so the spinner stops without waiting for the answer.
        refreshServeList.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(()->{
            currentPage=0;
            getServeEvent(this.serveNo);
            refreshLayout.finishRefresh(100);
        },1000));

        refreshServeList.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(()->{
            // Asks for the next page only when the last answer filled its page. Offset 0 with
            // finishPage 20 passes, since 0+20<=20; finishPage 13 fails and shows the no-more-data
            // state.
            if(currentPage+20<=finishPage){
                currentPage+=20;
                getServeEvent(this.serveNo);
                refreshLayout.finishLoadMore();
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                XToastUtils.toast("没有更多加载");
            }
        },1000));
    }

    private void getServeEvent(String serveNo){
        Map<String,Object> reqBody=new HashMap<>();
        reqBody.put("serveNo",serveNo);
        reqBody.put("begin",currentPage);
        reqBody.put("rows",20);
        // The answer is read with the offset it was asked for, even if a refresh has since reset
        // currentPage.
        final int begin=currentPage;
        HttpTask httpTask=new HttpTask<>();
        httpTask.httpRequestPostJson("/serveEventBill/getServeEventBillList",reqBody,true);

        httpTask.setInner(true);
        httpTask.setActivity(getActivity());
        httpTask.setRunnable(()->{
            InnerResponse innerResponse=httpTask.getInnerResponse();
            if(innerResponse.failed()){
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            Log.i("------envent", innerResponse.getList().size()+JsonTool.writeValueAsString(innerResponse));
            // Set before the replace-or-append step, so an empty first page leaves finishPage at 0
            // and load-more stops at once.
            finishPage=begin+innerResponse.getList().size();
            // Offset 0 means this page replaces the list instead of being appended.
            if(begin==0){
                serveEventAdapter.getData().clear();
                if(innerResponse.getList()==null||innerResponse.getList().size()==0){
                    emptyViewServe.setVisibility(View.VISIBLE);
                    return;
                }
                emptyViewServe.setVisibility(View.GONE);
            }
            // Jackson's convertValue turns the untyped list items into ServeEventBean objects, and
            // the TypeReference carries the element type past erasure.
            List<ServeEventBean> eventBeanList= JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(),new TypeReference<List<ServeEventBean>>() {});

            serveEventAdapter.addData(eventBeanList);
            serveEventAdapter.notifyDataSetChanged();
        });
        // Sends the task; the runnable set above reads its answer and updates the list.
        HttpTool.asynRequest(httpTask);
    }
    private void initView(View root) {
        fragmentServeInfoList = root.findViewById(R.id.fragment_serve_info_list);
        emptyViewServe = root.findViewById(R.id.layout_empty);
        refreshServeList = root.findViewById(R.id.refresh_serve_list);
    }
}
