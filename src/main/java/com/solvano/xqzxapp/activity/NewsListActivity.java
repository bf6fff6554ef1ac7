/*
 * Lists news from /appNews/getAppNewsList in pages of 10, filtered by a type tab and a title
 * search, and opens a tapped item according to its type. Every load goes through getAppNewsInfo,
 * which posts the offset currentPage with the given filters and, when the asynchronous answer
 * arrives, appends the converted beans to the adapter, clearing it first if the request began at
 * offset 0. Pull-to-refresh resets the offset to 0, and load-more advances it by 10 while
 * finishPage shows the last page came back full. Tab selection sets newsType and search sets
 * newsTitle; refresh and load-more reuse both fields.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.NewsAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.NewsBean;
import com.solvano.xqzxapp.enuminfo.NewsTypeEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private TitleBar myOrderTitle;
    private TabLayout myOrderTab;
    private RecyclerView myOrderList;
    private SmartRefreshLayout refreshOrder;
    /**
     * Tab labels; onTabSelected turns a label into a newsType value through
     * NewsTypeEnums.matchName.
     */
    private String []tabs =new String[]{"全部","图文类","视频类"};
    private NewsAdapter newsAdapter;
    /**
     * Offset of the latest requested page, moving in steps of 10 to match the rows sent with each
     * request.
     */
    private int currentPage = 0;
    /**
     * Offset just past the last item received: the begin of the latest successful answer plus its
     * item count.
     */
    private int finishPage = 0;
    private List<NewsBean> newsBeans = new ArrayList<>();
    private ConstraintLayout layoutEmpty;
    /**
     * Filters reused by refresh and load-more; empty strings are sent as they are.
     */
    private String newsType = "";
    private String newsTitle = "";
    private LinearLayout llSearchNews;
    private SearchView searchNews;

    @Override
    protected void initView() {
        myOrderTitle =findViewById(R.id.my_order_title);
        myOrderTab =findViewById(R.id.my_order_tab);
        myOrderList=findViewById(R.id.my_order_list);
        refreshOrder=findViewById(R.id.refresh_order);
        myOrderTitle.setTitle("行业资讯");
        layoutEmpty=findViewById(R.id.layout_empty);
        llSearchNews=findViewById(R.id.ll_search_news);
        searchNews=findViewById(R.id.search_news);
        llSearchNews.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Vertical list with 5dp gaps in the theme's background colour.
        WidgetUtils.initRecyclerView(myOrderList, DensityUtils.dp2px(5) , ThemeUtils.resolveColor(this, R.attr.xui_config_color_background));
        myOrderList.setAdapter(newsAdapter =new NewsAdapter(R.layout.item_consult_info,newsBeans,this));
        for(String tab: tabs){
            myOrderTab.addTab(myOrderTab.newTab().setText(tab));
        }
        myOrderTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is added after the tabs, so adding them fires no onTabSelected; the first
        // page is requested directly below instead.
        myOrderTab.addOnTabSelectedListener(this);

        getAppNewsInfo(newsType, "");
        searchNews();
    }

    private void searchNews(){
        searchNews.setIconifiedByDefault(false);//设为true以后整个搜索框变成一个图标
        //设置软键盘的动作按钮为前往
        searchNews.setImeOptions(EditorInfo.IME_ACTION_GO);
        //设置搜索框默认显示的文字
        searchNews.setQueryHint("请输入资讯名称");
        //对searchView设监听
        searchNews.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //点击搜索的时候的回调
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clears the list, resets the offset and moves to the first tab, then asks for
                // titles matching the query with no type filter.
                newsAdapter.getData().clear();
                newsAdapter.notifyDataSetChanged();
                newsTitle = query;
                currentPage = 0;
                // Selecting the first tab fires onTabSelected only if another tab was selected,
                // which can set newsType and start an auto refresh as a second request.
                myOrderTab.getTabAt(0).select();

                getAppNewsInfo("", query);
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }
            //搜索框中输入内容时的回调
            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every keystroke, so typing "abc" sends three requests, each clearing the
                // list first.
                newsAdapter.getData().clear();
                newsAdapter.notifyDataSetChanged();
                newsTitle = newText;
                currentPage = 0;
                myOrderTab.getTabAt(0).select();
                getAppNewsInfo("", newText);
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        myOrderTitle.setLeftClickListener(view -> {
           finish();
        });
        // After 100 ms the offset returns to 0 and the list reloads with the current filters, and
        // the offset-0 answer clears the old items; the spinner closes after 100 ms without
        // waiting for that answer.
        refreshOrder.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            currentPage = 0;
            getAppNewsInfo(newsType, newsTitle);
            refreshLayout.finishRefresh(100);
        }, 100));
        refreshOrder.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            // Worked case: page 0 returns 10 items, so finishPage is 10 and 0+10 <= 10 loads
            // offset 10; if that returns 4, finishPage is 14, and 20 <= 14 fails, so no more data
            // is reported.
            if(currentPage+10<=finishPage){
                currentPage+=10;
                getAppNewsInfo(newsType, newsTitle);
                // Closed right away, not when the answer arrives.
                refreshLayout.finishLoadMore();
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData();
                XToastUtils.toast("没有更多加载");
            }
        }, 500));
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewsBean newsBean= (NewsBean) adapter.getData().get(position);
                // text items open NewsDetailActivity with the whole bean; types other than text
                // and video do nothing on tap.
                if(newsBean.getNewsType().equals("text")){
                    Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                    intent.putExtra("news", newsBean);
                    NewsListActivity.this.startActivity(intent);
                }else if(newsBean.getNewsType().equals("video")){
                    // Video items with an http or https fileUrl open through Utils.goWeb; the
                    // others play in NewsVideoActivity, which gets the whole bean.
                    if(newsBean.getFileUrl().startsWith("http://")||newsBean.getFileUrl().startsWith("https://")){
                        Utils.goWeb(NewsListActivity.this,newsBean.getFileUrl());
                    }else{
                        Intent intent = new Intent(NewsListActivity.this, NewsVideoActivity.class);
                        intent.putExtra("news", newsBean);
                        NewsListActivity.this.startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_my_order;
    }


    private void getAppNewsInfo(String newsType, String newsTitle) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("begin", currentPage);
        final int begin = currentPage; // the answer is read with the offset that it was asked for
        reqMap.put("rows", 10);//每页条数
        reqMap.put("newsType", newsType);
        reqMap.put("newsStatus", "is_up");
        reqMap.put("newsTitle", newsTitle);
        reqMap.put("sortingType", "weight");//排序类型
        HttpTask<Object> task = new HttpTask<>();
        task.httpRequestPostJson("/appNews/getAppNewsList", reqMap, true);
        task.setInner(true);
        task.setActivity(this);
        task.setRunnable(() -> {
            InnerResponse response = task.getInnerResponse();
            // A failed answer only shows its message; the list and finishPage stay as they were.
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            } else {
                // Uses the captured begin, not currentPage: begin 10 with 4 items gives finishPage
                // 14.
                finishPage = begin + response.getList().size();
                // Only an offset-0 answer replaces the list and decides whether the empty view
                // shows; later pages only append.
                if (begin == 0) {
                    newsAdapter.getData().clear();
                    if (null == response.getList() || response.getList().size() == 0) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layoutEmpty.setVisibility(View.GONE);
                    }
                }
                // Jackson converts the raw list into NewsBean objects before they are appended.
                List<NewsBean> newsBeans = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<NewsBean>>() {
                });
                newsAdapter.addData(newsBeans);
            }
        });
        HttpTool.asynRequest(task);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Labels that matchName does not recognise change nothing; otherwise the type is stored
        // and autoRefresh runs the refresh listener, which reloads from offset 0 with the new type
        // and the current title.
        if(NewsTypeEnums.matchName(tab.getText().toString())!=null){
            newsType=NewsTypeEnums.matchName(tab.getText().toString()).getSysValue();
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
