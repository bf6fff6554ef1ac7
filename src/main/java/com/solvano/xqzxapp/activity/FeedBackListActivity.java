/*
 * Shows service feedback entries as a list that is filtered by handling state through tabs and
 * fetched from the server ten rows at a time. initData makes the first request directly. After
 * that, a tab whose label matches a status, a pull-down, or the EventBus string "refreshFeedback"
 * leads to the refresh listener, which resets the offset to 0 and calls
 * getTenantServeFeedBackList. Load-more moves the offset on by 10 only while the last answer
 * filled a whole page. The shared state is currentPage, finishPage, status and the adapter's data
 * list: an answer for offset 0 replaces the list, and any other offset appends to it. The views
 * bound in initView are read by initData, initListener and the event handler, so initView has to
 * run before them.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.FeedBackAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.FeedBackBean;
import com.solvano.xqzxapp.enuminfo.FeedBackHandleStatusEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackListActivity  extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private TitleBar myOrderTitle;
    private TabLayout myOrderTab;
    private SmartRefreshLayout refreshOrder;
    private RecyclerView myOrderList;
    /**
     * Tab labels are also the lookup keys that onTabSelected passes to
     * FeedBackHandleStatusEnums.matchName, so editing a label changes which status it selects.
     */
    private String[] tabs = new String[]{"全部", "未处理", "处理中", "已处理"};
    /**
     * Row offset sent as "begin". It moves in steps of 10 to match "rows", and 0 marks a first
     * page whose answer replaces the list.
     */
    private int currentPage = 0;
    /**
     * Offset plus rows received by the last answer. Load-more compares the offset against it.
     */
    private int finishPage = 0;
    private ConstraintLayout layoutEmpty;
    private ImageView emptyView;
    /**
     * Backing list handed to the adapter; the code later reads and clears it through
     * feedBackAdapter.getData().
     */
    private List<FeedBackBean> feedBackBeanList = new ArrayList<>();
    private FeedBackAdapter feedBackAdapter ;
    /**
     * Value sent as "handleResult". It starts empty and is replaced by the sysValue of the enum
     * matched from the selected tab.
     */
    private String status = "";

    @Override
    protected int getContentView() {
        return R.layout.layout_my_order;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the bus keeps no reference to a destroyed
        // screen.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it drives the refresh layout. Strings other than
     * "refreshFeedback" are ignored; a match reloads from offset 0 with the current status, as a
     * pull-down does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String value) {
        if(StrUtil.isNotEmpty(value) && value.equals( "refreshFeedback")){
            refreshOrder.autoRefresh();
        }

    }



    @Override
    protected void initView() {
        myOrderTitle = findViewById(R.id.my_order_title);
        myOrderTab = findViewById(R.id.my_order_tab);
        refreshOrder = findViewById(R.id.refresh_order);
        myOrderList = findViewById(R.id.my_order_list);
        layoutEmpty = findViewById(R.id.layout_empty);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    protected void initData() {
        myOrderTitle.setTitle("服务反馈");
        // The tabs are added before the listener is attached, so the selection TabLayout gives the
        // first added tab never reaches onTabSelected. The first load is the direct call below.
        for (String tab : tabs) {
            myOrderTab.addTab(myOrderTab.newTab().setText(tab));
        }
        myOrderTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        myOrderTab.addOnTabSelectedListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myOrderList.setLayoutManager(linearLayoutManager);
        // The adapter is built over feedBackBeanList, so the list and the adapter's data are the
        // same rows.
        feedBackAdapter = new FeedBackAdapter(R.layout.item_feed_back,feedBackBeanList);
        myOrderList.setAdapter(feedBackAdapter);
        // First load: offset 0 with an empty status.
        getTenantServeFeedBackList(status);

        feedBackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
              // Casts the tapped row to FeedBackBean and passes its id to the detail screen as the
              // "id" extra.
              startActivity(new Intent(FeedBackListActivity.this, FeedBackDetailActivity.class).putExtra("id",((FeedBackBean) adapter.getData().get(position)).getId()));
            }
        });

    }


    /**
     * Builds the body (begin, rows 10, an empty feedbackStatus, handleResult), posts it as JSON
     * and returns at once; the runnable handles the answer. A failed answer only shows a toast and
     * leaves finishPage and the list as they were.
     */
    private  void getTenantServeFeedBackList( String handleResult){

        Map<String,Object> map = new HashMap<>();
        map.put("begin",currentPage);
        final int begin = currentPage; // the answer is read with the offset that it was asked for
        map.put("rows",10);
        map.put("feedbackStatus","");
        map.put("handleResult",handleResult);



        HttpTask httpTask = new HttpTask<>();
        httpTask.httpRequestPostJson("/tenantServeFeedback/getTenantServeFeedbackList",
                map,true);
        httpTask.setInner(true);
        httpTask.setActivity(this);
        httpTask.setRunnable(() -> {
            InnerResponse pageRespo = httpTask.getInnerResponse();
            if (pageRespo.failed()) {
                XToastUtils.error(pageRespo.getMessage());
            } else {
                // Example: begin 10 with 4 rows returned gives finishPage 14. A first page of 10
                // rows gives 10, which still allows one more load.
                finishPage = begin + pageRespo.getList().size();
                // Only a first page clears the list and toggles the empty layout. An empty later
                // page leaves both unchanged.
                if (begin == 0) {
                    feedBackAdapter.getData().clear();
                    if (pageRespo.getList().size() == 0) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layoutEmpty.setVisibility(View.GONE);
                    }
                }
                Log.i("--getfeedbakclist",handleResult+ JsonTool.writeValueAsString(httpTask.getInnerResponse()));
                // The TypeReference keeps the element type, so Jackson turns each raw map into a
                // FeedBackBean.
                List<FeedBackBean> all = JsonTool.OBJECT_MAPPER.convertValue(pageRespo.getList(), new TypeReference<List<FeedBackBean>>() {});
                feedBackAdapter.addData(all);
                feedBackAdapter.notifyDataSetChanged();
            }
        });
        HttpTool.asynRequest(httpTask);

    }

    @Override
    protected void initListener() {
        myOrderTitle.setLeftClickListener(v -> finish());
        // After a 100 ms delay this resets the offset and sends the request. finishRefresh(100)
        // ends the animation without waiting, and rows appear whenever the answer's runnable runs.
        refreshOrder.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                currentPage = 0;
                getTenantServeFeedBackList(status);
                refreshLayout.finishRefresh(100);
            }, 100);
        });
        refreshOrder.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(()->{
                // Example: offset 10 with finishPage 14 gives 20 > 14, so no request is sent and
                // the no-more-data state is shown. Offset 0 with finishPage 10 gives 10 <= 10, so
                // the offset becomes 10.
                if(currentPage+10<=finishPage){
                    currentPage+=10;
                    getTenantServeFeedBackList(status);
                    refreshLayout.finishLoadMore();
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    XToastUtils.toast("没有更多加载");
                }

            },1000);

        });
        myOrderTitle.addAction(new TitleBar.ImageAction(R.drawable.add_bold) {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(FeedBackListActivity.this,AddFeedBackActivity.class));
            }
        });

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A label with no matching enum changes nothing. On a match, the old rows are cleared at
        // once so the previous filter's rows do not stay visible during the reload.
        if(FeedBackHandleStatusEnums.matchName(tab.getText().toString())!=null) {
            status = FeedBackHandleStatusEnums.matchName(tab.getText().toString()).getSysValue();
            feedBackAdapter.getData().clear();
            feedBackAdapter.notifyDataSetChanged();
            refreshOrder.autoRefresh();
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
