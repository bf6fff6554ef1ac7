/*
 * Shows the service records of one service number as a paged list with pull-to-refresh and
 * load-more. onResume sets a vertical layout, builds the adapter over serveRecordBeans, asks for
 * offset 0 and registers the listeners. getServeRecordList posts the number, the offset and a page
 * size of 20. Its callback replaces the rows for offset 0 or appends them otherwise, and it keeps
 * finishPage for load-more. Tapping any row opens the record detail with the tapped bean.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.ServeRecordDetailActivity;
import com.solvano.xqzxapp.adapter.ServeRecordListAdapter;
import com.solvano.xqzxapp.bean.ServeRecordBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.XToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeRecordFragment extends Fragment {

    private ConstraintLayout emptyViewServe;
    private RecyclerView fragmentServeInfoList;
    private SmartRefreshLayout refreshServeList;

    private String serveNo;
    private List<ServeRecordBean> serveRecordBeans =new ArrayList<>();
    /**
     * Offset of the most recently requested page, in steps of 20.
     */
    private int currentPage=0;
    /**
     * Offset of the last answer plus its row count; load-more uses it to decide whether another
     * page may exist.
     */
    private int finishPage=0;
    private ServeRecordListAdapter serveRecordListAdapter;



    /**
     * Creates the fragment through setContent, so onCreateView finds the arguments it reads.
     */
    public static ServeRecordFragment newInstance(String serveNo){
        return new ServeRecordFragment().setContent(serveNo);
    }

    /**
     * serveNo is held in a field, and every request sends it as it is. It also goes into the
     * arguments, which a fragment rebuilt by the system gets back.
     */
    public ServeRecordFragment setContent(String serveNo){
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
        //指定fragmentServeInfoList的布局方式，这里采用ListView一样按row来布局
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each resume rebuilds the adapter over the same serveRecordBeans list, registers the
        // listeners again and requests from offset 0, so the answer replaces the rows.
        fragmentServeInfoList.setLayoutManager(manager);
        serveRecordListAdapter=new ServeRecordListAdapter(R.layout.item_serve_record, serveRecordBeans,getActivity());
        fragmentServeInfoList.setAdapter(serveRecordListAdapter);
        currentPage=0;
        getServeRecordList(this.serveNo);
        serveRecordListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the row from the adapter's own data, which the response callback fills through
            // addData.
            ServeRecordBean serveRecordBean= (ServeRecordBean) adapter.getData().get(position);
            startActivity(new Intent(getActivity(), ServeRecordDetailActivity.class).putExtra("record",serveRecordBean));
        });
        initListen();

    }

    private void initListen() {

        // After a one second delay the list restarts at offset 0. finishRefresh runs as soon as
        // the request is sent, not when the answer arrives.
        refreshServeList.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(()->{
            currentPage=0;
            getServeRecordList(this.serveNo);
            refreshLayout.finishRefresh(100);
        },1000));

        refreshServeList.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(()->{
            // Offset 0 returning 20 rows leaves finishPage at 20, so 0+20<=20 moves to offset 20.
            // Returning 12 rows leaves 12, and the no-more-data state shows.
            if(currentPage+20<=finishPage){
                currentPage+=20;
                getServeRecordList(this.serveNo);
                refreshLayout.finishLoadMore();
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                XToastUtils.toast("没有更多加载");
            }
        },1000));
    }

    private void getServeRecordList(String serveNo) {
        Map<String,Object> reqBody=new HashMap<>();
        reqBody.put("serveNo",serveNo);
        reqBody.put("begin",currentPage);
        reqBody.put("rows",20);
        // The answer is read with the offset it was asked for, even if a refresh has since reset
        // currentPage.
        final int begin=currentPage;
        HttpTask httpTask=new HttpTask<>();
        httpTask.httpRequestPostJson("/serveFlow/getServeFlowList",reqBody,true);

        httpTask.setInner(true);
        httpTask.setActivity(getActivity());
        httpTask.setRunnable(()->{
            InnerResponse innerResponse=httpTask.getInnerResponse();
            if(innerResponse.failed()){
                XToastUtils.error(innerResponse.getMessage());
                return ;
            }
            // Computed before the replace step, so an empty first page sets finishPage to 0 and
            // load-more stops at once.
            finishPage=begin+innerResponse.getList().size();
            // Offset 0 means this page replaces the list. The empty view is only switched here.
            if(begin==0){
                serveRecordListAdapter.getData().clear();
                if(innerResponse.getList()==null||innerResponse.getList().size()==0){
                    emptyViewServe.setVisibility(View.VISIBLE);
                    return;
                }
                emptyViewServe.setVisibility(View.GONE);
            }
            // Jackson's convertValue turns the untyped list items into ServeRecordBean objects,
            // and the TypeReference keeps the element type.
            List<ServeRecordBean> recordBeanList= JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(),new TypeReference<List<ServeRecordBean>>() {});
            Log.i("-----recordList",JsonTool.writeValueAsString(recordBeanList));
            serveRecordListAdapter.addData(recordBeanList);
            serveRecordListAdapter.notifyDataSetChanged();
        });
        // Sends the task; the runnable set above reads its answer.
        HttpTool.asynRequest(httpTask);

    }

    private void initView(View root) {
        fragmentServeInfoList = root.findViewById(R.id.fragment_serve_info_list);
        emptyViewServe = root.findViewById(R.id.layout_empty);
        refreshServeList = root.findViewById(R.id.refresh_serve_list);

    }




}
