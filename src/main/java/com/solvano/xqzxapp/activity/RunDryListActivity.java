/*
 * Shows a paged, filterable list of operation-tip items (RunDryBean) fetched from the tenant KAP
 * list endpoint. The filter lives in fields: categoryOneId, categoryTwoId, courseName and
 * sortingType. The search box, tabs, second-level tags, sort button, pull-to-refresh and resume
 * each update those fields, reset currentPage to 0 and call getKapList. That method's callback
 * replaces the adapter data when the request offset is 0 and appends it otherwise. A separate
 * category request rebuilds the tabs, with an "全部" tab at position 0 ahead of one tab per
 * top-level category. Tapping an item opens the text or the video screen.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.FlowTagCourseAdapter;
import com.solvano.xqzxapp.adapter.RunDryAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.CourseCategory;
import com.solvano.xqzxapp.bean.RunDryBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.ExpandableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运营干货列表
 */
public class RunDryListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private TitleBar runDryTitle;
    private SmartRefreshLayout refreshLayoutLearn;
    private TabLayout tabCourseCategory;
    private ExpandableLayout expandableLayout;
    private FlowTagLayout courseTypeTwoList;
    private RecyclerView serveCourseList;
    private RunDryAdapter runDryAdapter;
    /**
     * Top-level categories in tab order. Tab position p (p ≥ 1) shows entry p - 1, and each
     * entry's children feed the second-level tag row.
     */
    private List<CourseCategory> courseCategoryTrees = new ArrayList<>();
    /**
     * Backing list handed to the adapter. The adapter's getData() is cleared and appended to
     * rather than replaced.
     */
    private List<RunDryBean> runDryBeanList = new ArrayList<>();
    //搜索框
    private SearchView searchCourse;
    private TextView emptyCourseImg;
    private ImageView courseSort;
    /**
     * An empty string means no first-level filter, and it is sent as-is in the request.
     */
    private String categoryOneId = "";
    private String categoryTwoId = "";
    private String courseName = "";
    /**
     * Row offset of the most recent page request, in steps of 20. A value of 0 means the next
     * response replaces the list.
     */
    private int currentPage = 0;
    /**
     * Offset just past the rows received so far, set from each response as begin plus its row
     * count. Load-more compares against it to decide whether another page may exist.
     */
    private int finishPage = 0;

    @Override
    protected void initView() {
        runDryTitle = findViewById(R.id.run_dry_title);
        refreshLayoutLearn = findViewById(R.id.refreshLayout_learn);
        searchCourse = findViewById(R.id.search_course);
        courseSort = findViewById(R.id.course_sort);
        tabCourseCategory = findViewById(R.id.tab_course_category);
        expandableLayout = findViewById(R.id.expandable_layout);
        courseTypeTwoList = findViewById(R.id.course_type_two_list);
        serveCourseList = findViewById(R.id.serve_course_list);
        emptyCourseImg = findViewById(R.id.empty_course_img);
    }

    @Override
    protected void initData() {
        //切换栏目
        tabCourseCategory.addTab(tabCourseCategory.newTab().setText("全部"));

        WidgetUtils.initRecyclerView(serveCourseList, 0);
        //大数据的处理使用setHasFixedSize(这样处理会提高系统运行的速度)
        serveCourseList.setHasFixedSize(true);
        // The adapter is built on runDryBeanList, and clear and add calls on its getData() in this
        // class change the items it shows.
        runDryAdapter = new RunDryAdapter(R.layout.item_consult_info, runDryBeanList, this);
        serveCourseList.setAdapter(runDryAdapter);

        initRefresh();
        searchCourse();
    }

    @Override
    protected void initListener() {
        // Items whose kapType is neither "text" nor "video" do nothing on tap. Both branches pass
        // the whole bean under "runDryBean", which RunDryVideoActivity reads back with
        // getSerializableExtra.
        runDryAdapter.setOnItemClickListener((adapter, view, position) -> {
            RunDryBean data = (RunDryBean) adapter.getData().get(position);
            //经营干货 种类：video、text
            if (data.getKapType().equals("text")) {
                Intent intent = new Intent(this, RunDryDetailActivity.class);
                intent.putExtra("runDryBean", data);
                startActivity(intent);
            } else if (data.getKapType().equals("video")) {
                Intent intent = new Intent(this, RunDryVideoActivity.class);
                intent.putExtra("runDryBean", data);
                startActivity(intent);
            }
        });
        runDryTitle.setLeftClickListener(v -> finish());
        // Toggles between weight ordering and the default, which is an empty sortingType, and
        // flips the icon. It then reloads from offset 0 so the new order replaces the list instead
        // of being appended.
        courseSort.setOnClickListener(v -> {
            if (isWeight) {
                sortingType = "";
                isWeight = false;
                courseSort.setImageResource(R.drawable.ic_sort_up);
            } else {
                sortingType = "weight";
                isWeight = true;
                courseSort.setImageResource(R.drawable.ic_sort_down);
            }
            currentPage = 0;
            getKapList(categoryOneId, categoryTwoId, courseName);
        });
    }

    /**
     * Sort state read by getKapList. sortingType is "weight" exactly when isWeight is true.
     */
    private boolean isWeight = false;
    private String sortingType = "";

    private void searchCourse() {
        //设置一直显示图标
        searchCourse.setIconifiedByDefault(false);
        searchCourse.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchCourse.setQueryHint("请输入运营干货名称");
        // Both callbacks reset to the same state: they empty the list, drop both category ids,
        // collapse the second-level tags and select tab 0, so a name search always runs across all
        // categories. Because onQueryTextChange does this on every keystroke, each character typed
        // sends a new request.
        searchCourse.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //关键字查询，进入的时候，默认显示为全部，所以需要调整状态为：全部
                runDryAdapter.getData().clear();
                runDryAdapter.notifyDataSetChanged();
                courseName = query;
                currentPage = 0;
                categoryOneId = "";
                categoryTwoId = "";
                //状态为关闭状态
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                }
                // If another tab was selected, this triggers onTabSelected for tab 0, which also
                // clears the ids and requests with the courseName set just above.
                tabCourseCategory.getTabAt(0).select();
                getKapList(categoryOneId, categoryTwoId, query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                runDryAdapter.getData().clear();
                runDryAdapter.notifyDataSetChanged();
                courseName = newText;
                currentPage = 0;
                categoryOneId = "";
                categoryTwoId = "";
                //状态为关闭状态
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                }
                tabCourseCategory.getTabAt(0).select();
                getKapList(categoryOneId, categoryTwoId, newText);
                return false;
            }
        });
    }

    private void initRefresh() {
        // Refresh waits one second, then reloads the categories and the first page. finishRefresh
        // is called right away, not when the requests return.
        refreshLayoutLearn.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            currentPage = 0;
            getKapCategoryList();
            getKapList(categoryOneId, categoryTwoId, courseName);
            refreshLayout.finishRefresh(100);
        }, 1000));
        //TODO 按需加载数据
        refreshLayoutLearn.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            // Another page is requested only if the last response filled a whole page. Example:
            // offset 0 returns 20 rows, so finishPage = 20 and 0 + 20 <= 20 moves the offset to
            // 20. If that page returns 15 rows, finishPage = 35, and 20 + 20 <= 35 fails, which
            // ends paging.
            if (currentPage + 20 <= finishPage) {
                currentPage += 20;
                getKapList(categoryOneId, categoryTwoId, courseName);
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                XToastUtils.toast("没有更多加载");
            }
        }, 1000));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example back from a detail page. It rebuilds
        // the tabs and reloads the list from its first page.
        getKapCategoryList();
        currentPage = 0;
        getKapList(categoryOneId, categoryTwoId, courseName);
    }

    /**
     * 根据栏目获取运营干货列表接口
     *
     * @param categoryOneId 一级栏目id
     * @param categoryTwoId 二级栏目id
     */
    private void getKapList(String categoryOneId, String categoryTwoId, String kapName) {
        // Rows is fixed at 20 per page, kapStatus keeps only online items, and empty filter
        // strings are sent unchanged.
        Map<String, Object> params = new HashMap<>(10);
        params.put("begin", currentPage);
        final int begin = currentPage; // the answer is read with the offset that it was asked for
        params.put("rows", 20);
        params.put("kapStatus", "online");
        params.put("categoryOneId", categoryOneId);
        params.put("categoryTwoId", categoryTwoId);
        params.put("kapName", kapName);
        params.put("sortingType", sortingType);
        HttpTask task = new HttpTask();
        task.httpRequestPostJson("/tenantKap/getTenantKapList", params, true);
        task.setInner(true);
        task.setActivity(this);
        task.setRunnable(() -> {
            InnerResponse response = task.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
                return;
            }
            Log.i("-------clist", JsonTool.writeValueAsString(response.getList()));
            // Set before the list is examined, so it reflects whatever this response carried.
            finishPage = begin + response.getList().size();
            //首页更新数据
            if (begin == 0) {
                runDryAdapter.getData().clear();
                if (response.getList() == null || response.getList().size() == 0) {
                    emptyCourseImg.setVisibility(View.VISIBLE);
                    serveCourseList.setVisibility(View.GONE);
                    // An empty first page leaves the list hidden and adds nothing.
                    return;
                } else {
                    serveCourseList.setVisibility(View.VISIBLE);
                    emptyCourseImg.setVisibility(View.GONE);
                }
            }
            // Jackson converts the raw response list into beans, and the TypeReference keeps the
            // generic element type.
            List<RunDryBean> runDryBeans = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<RunDryBean>>() {
            });
            runDryAdapter.addData(runDryBeans);
            runDryAdapter.notifyItemChanged(currentPage, finishPage);
        });
        HttpTool.asynRequest(task);
    }


    /**
     * 根据所有的栏目接口
     */
    private void getKapCategoryList() {
        Map<String, Object> params = new HashMap<>(2);
        // Only enabled categories are requested.
        params.put("enabled", 1);
        //获取全部栏目
        params.put("begin", 0);
        params.put("rows", 0);
        HttpTask task = new HttpTask();
        task.httpRequestPostJson("/tenantKap/getTenantKapCategoryList", params, true);
        task.setInner(true);
        task.setActivity(this);
        task.setRunnable(() -> {
            InnerResponse response = task.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
                return;
            }
            Log.i("-------type", JsonTool.writeValueAsString(response.getList()));
            List<CourseCategory> courseCategories = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<CourseCategory>>() {
            });
            // Utils.listToTreeCourse turns the flat list into the entries shown as tabs, whose
            // children are read when a tab is chosen.
            courseCategoryTrees = Utils.listToTreeCourse(courseCategories);
            //切换栏目
            tabCourseCategory.removeAllTabs();
            tabCourseCategory.addTab(tabCourseCategory.newTab().setText("全部"));
            for (CourseCategory courseCategory : courseCategoryTrees) {
                tabCourseCategory.addTab(tabCourseCategory.newTab().setText(courseCategory.getName()));
            }
            tabCourseCategory.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabCourseCategory.addOnTabSelectedListener(this);
            expandableLayout.collapse();
        });
        HttpTool.asynRequest(task);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_run_dry_list;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 clears both filters. Other tabs map position p to courseCategoryTrees.get(p - 1);
        // for example, tab 2 picks the second top-level category, and its children, if any, expand
        // the tag row.
        if (tab.getPosition() == 0) {
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
            }
            categoryOneId = "";
            categoryTwoId = "";
        } else {
            //根据栏目获取运营干货
            CourseCategory courseCategory = courseCategoryTrees.get(tab.getPosition() - 1);
            categoryOneId = courseCategory.getId();
            //切换一级栏目时清除上一个栏目的二级栏目
            categoryTwoId = "";
            if (courseCategory.children == null || courseCategory.children.size() == 0) {
                expandableLayout.collapse();
            } else {
                expandableLayout.expand();
                showFlowTagCourse(courseCategory);
            }
        }
        // Resetting the offset makes the response replace the list rather than append to it.
        currentPage = 0;
        getKapList(categoryOneId, categoryTwoId, courseName);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Builds a fresh single-choice tag row for one first-level category. A "全部" tag is placed at
     * position 0 and checked by default, followed by the category's children, so tag p (p ≥ 1) is
     * child p - 1.
     */
    private void showFlowTagCourse(CourseCategory courseCategory) {
        FlowTagCourseAdapter flowTagViewAdapter = new FlowTagCourseAdapter(this);
        courseTypeTwoList.setAdapter(flowTagViewAdapter);
        //设置为单选模式
        courseTypeTwoList.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        List<CourseCategory> categoryTwoList = new ArrayList<>();
        CourseCategory allCourseCategory = new CourseCategory();
        allCourseCategory.setName("全部");
        allCourseCategory.setChecked(true);
        categoryTwoList.add(allCourseCategory);
        categoryTwoList.addAll(courseCategory.children);
        flowTagViewAdapter.addTags(categoryTwoList);
        //默认选中全部
        flowTagViewAdapter.setSelectedPosition(0);
        // A selection takes categoryTwoId from the tag at that position; position 0 is the "全部"
        // tag, whose id is never set here. Clearing the selection sets the id to empty, and either
        // way the list reloads from offset 0.
        courseTypeTwoList.setOnTagSelectListener((parent, position, selectedList) -> {
            if (selectedList.size() == 0) {
                categoryTwoId = "";
            } else {
                categoryTwoId = categoryTwoList.get(position).getId();
            }
            currentPage = 0;
            getKapList(categoryOneId, categoryTwoId, courseName);
        });
    }
}
