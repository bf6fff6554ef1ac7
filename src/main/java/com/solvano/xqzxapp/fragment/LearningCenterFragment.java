/*
 * Shows a paged list of online courses that the user can narrow by a top-level category tab, an
 * optional subcategory tag, a name search and a weight sort. Every filter change goes through the
 * same steps: update the shared filter fields, reset currentPage to 0, then call
 * getBusinessCourseInfoList. That method posts the filters and the current offset and, when the
 * response arrives, either replaces the adapter's data (offset 0) or appends to it.
 * getCourseCategoryList rebuilds the tabs from a category tree, and onTabSelected maps tab
 * position p back to tree entry p-1. initView must run before any other method touches the views.
 */
package com.solvano.xqzxapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.CourseDetailActivity;
import com.solvano.xqzxapp.activity.CourseVideoActivity;
import com.solvano.xqzxapp.adapter.CourseListAdapter;
import com.solvano.xqzxapp.adapter.FlowTagCourseAdapter;
import com.solvano.xqzxapp.base.BaseFragment;
import com.solvano.xqzxapp.bean.BusinessCourseBean;
import com.solvano.xqzxapp.bean.CourseCategory;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.ExpandableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningCenterFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {


    private SmartRefreshLayout refreshLayoutLearn;
    private SearchView searchCourse;
    private ExpandableLayout expandableLayout;
    private RecyclerView serveCourseList;
    private TextView emptyCourseImg;
    private TabLayout tabCourseCategory;
    private FlowTagLayout courseTypeTwoList;
    private ImageView courseSort;


    /**
     * Top-level category nodes in the same order as the tabs after the fixed first tab, so tab
     * position p maps to index p-1.
     */
    private List<CourseCategory> courseCategoryTrees = new ArrayList<>();
    private CourseListAdapter courseListAdapter;
    /**
     * Backing list handed to the adapter; the code clears and appends to it through
     * courseListAdapter.getData() and addData.
     */
    private List<BusinessCourseBean> businessCourseBeans = new ArrayList<>();
    /**
     * The three filter fields use an empty string for "no filter" and are sent to the server as
     * they are.
     */
    private String categoryOneId = "";
    private String categoryTwoId = "";
    private String courseName = "";

    /**
     * A row offset, not a page number; it moves in steps of 10 to match the "rows" value sent with
     * each request.
     */
    private int currentPage = 0;
    /**
     * Offset just past the last row the server returned (begin plus the returned count), used by
     * load-more to decide whether another batch can exist.
     */
    private int finishPage = 0;
    /**
     * Either "" for the default order or "weight"; the sort button switches it together with
     * isWeight.
     */
    private String sortingType = "";
    private boolean isWeight = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_learning_center, container, false);
        // Views are looked up here so the fields are set before onActivityCreated and onResume use
        // them.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds a placeholder tab so position 0 exists before categories load; the search listeners
        // call getTabAt(0).select() and need it.
        tabCourseCategory.addTab(tabCourseCategory.newTab().setText("全部"));
        //初始化列表
        WidgetUtils.initRecyclerView(serveCourseList, 0);
        serveCourseList.setHasFixedSize(true);
        courseListAdapter = new CourseListAdapter(R.layout.item_consult_info, businessCourseBeans, getActivity());
        serveCourseList.setAdapter(courseListAdapter);
        // Refresh and load-more both reuse the current filter fields, so they must be set up after
        // the adapter exists.
        initRefresh();

        searchCourse();
        //课程列表条目点击事件
        courseListAdapter.setOnItemClickListener((adapter, view, position) -> {
            BusinessCourseBean courseBean = (BusinessCourseBean)adapter.getData().get(position);
            // "text" courses open the detail screen. "video" courses open in a browser when the
            // URL is absolute http(s), and in the in-app player otherwise. Any other type does
            // nothing.
            if (courseBean.getCourseType().equals("text")) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("courseBean", courseBean);
                startActivity(intent);
            } else if (courseBean.getCourseType().equals("video")) {
                if (courseBean.getVideoUrl().startsWith("http://") || courseBean.getVideoUrl().startsWith("https://")) {
                    Utils.goWeb(getActivity(), courseBean.getVideoUrl());
                }else {
                    Intent intent = new Intent(getActivity(), CourseVideoActivity.class);
                    intent.putExtra("courseBean", courseBean);
                    startActivity(intent);
                }

            }
        });

        courseSort.setOnClickListener(v->{
            // Toggles between the default order (empty sortingType) and "weight", then reloads
            // with the current filters from the first row.
            if (this.isWeight){
                this.sortingType = "";
                isWeight = false;
                courseSort.setImageResource(R.drawable.ic_sort_up);
            }else {
                this.sortingType = "weight";
                isWeight = true;
                courseSort.setImageResource(R.drawable.ic_sort_down);
            }
            currentPage = 0;
            getBusinessCourseInfoList(categoryOneId, categoryTwoId, courseName);
        });

    }

    /**
     * Both the submit and the change listener reset the screen the same way: clear the shown rows,
     * store the query, reset the offset and both category ids, collapse the subcategory panel,
     * select the first tab, then request the list.
     */
    private void searchCourse() {
        //自定义SearchView没有提交按键时，必须设置这个属性才显示搜索图标
        searchCourse.setIconifiedByDefault(false);
        //设置输入法的动作为“前往”
        searchCourse.setImeOptions(EditorInfo.IME_ACTION_GO);
        //初始设置提示文本，可以直接在xml中设置该属性
        searchCourse.setQueryHint("请输入课程名称");

        searchCourse.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                courseListAdapter.getData().clear();
                courseListAdapter.notifyDataSetChanged();
                courseName = newText;
                currentPage = 0;
                categoryOneId = "";
                categoryTwoId = "";
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                }
                // If tab 0 was not already selected, select() also fires onTabSelected (once the
                // listener is attached), which requests the list again with the same cleared
                // filters.
                tabCourseCategory.getTabAt(0).select();
                getBusinessCourseInfoList(categoryOneId, categoryTwoId, newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                courseListAdapter.getData().clear();
                courseListAdapter.notifyDataSetChanged();
                courseName = newText;
                currentPage = 0;
                categoryOneId = "";
                categoryTwoId = "";
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                }
                tabCourseCategory.getTabAt(0).select();
                getBusinessCourseInfoList(categoryOneId, categoryTwoId, newText);
                return false;
            }
        });
    }

    private void initRefresh() {
        // After a 1 s delay, resets the offset and reloads both categories and the first 10
        // courses. finishRefresh(100) ends the animation without waiting for either response.
        refreshLayoutLearn.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                currentPage = 0;
                getCourseCategoryList();
                getBusinessCourseInfoList(categoryOneId, categoryTwoId, courseName);
                refreshLayout.finishRefresh(100);
            }, 1000);
        });
        refreshLayoutLearn.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                // Load-more is allowed only if the last batch was full. Example: begin 10
                // returning 10 rows gives finishPage 20, and 10+10 <= 20 loads from 20. If it
                // returned 7 rows, finishPage is 17, 20 > 17, so the "no more data" state is
                // shown.
                if (currentPage + 10 <= finishPage) {
                    currentPage += 10;
                    getBusinessCourseInfoList(categoryOneId, categoryTwoId, courseName);
                    // The indicator is stopped as soon as the async request is started, not when
                    // its rows arrive.
                    refreshLayout.finishLoadMore();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    XToastUtils.toast("没有更多加载");
                }
            }, 1000);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Categories and courses are reloaded on every resume, keeping the current filters and
        // starting from offset 0.
        getCourseCategoryList();
        currentPage = 0;
        getBusinessCourseInfoList(categoryOneId, categoryTwoId, courseName);
    }

    /**
     * The category ids and name come from the arguments, but the offset and sortingType are read
     * from fields when the request is built.
     */
    private void getBusinessCourseInfoList(String categoryOneId, String categoryTwoId, String courseName) {
        Map<Object, Object> params = new HashMap<>();
        params.put("begin", this.currentPage);
        // Batch size of 10; the load-more check and its offset step assume this value.
        params.put("rows", 10);
        // The answer is read with the offset it was asked for, even if a refresh has since reset
        // currentPage.
        final int begin = this.currentPage;
        params.put("courseStatus", "online");
        params.put("categoryOneId", categoryOneId);
        params.put("categoryTwoId", categoryTwoId);
        params.put("courseName", courseName);
        params.put("sortingType", this.sortingType);
        HttpTask<String> httpTask= new HttpTask<>();
        // Posts the parameters as JSON. The runnable set below is what handles the parsed inner
        // response once the asynchronous request started at the end of this method completes.
        httpTask.httpRequestPostJson("/businessCourse/getBusinessCourseList", params, true);
        httpTask.setInner(true);
        httpTask.setActivity(getActivity());
        httpTask.setRunnable(() -> {
            InnerResponse innerResponse = httpTask.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
            } else {
                Log.i("-------clist", JsonTool.writeValueAsString(innerResponse.getList()));
                // Example: begin 20 with 4 returned rows gives finishPage 24. A null list counts
                // as 0 rows.
                finishPage = begin + (innerResponse.getList() == null ? 0 : innerResponse.getList().size());
                // Offset 0 means a fresh query, so the old rows are dropped. An empty first batch
                // shows the empty view instead of the list and stops before any conversion.
                if (begin==0){
                    courseListAdapter.getData().clear();
                    if(innerResponse.getList()==null || innerResponse.getList().size()==0){
                        emptyCourseImg.setVisibility(View.VISIBLE);
                        serveCourseList.setVisibility(View.GONE);
                        return;
                    }else {
                        serveCourseList.setVisibility(View.VISIBLE);
                        emptyCourseImg.setVisibility(View.GONE);
                    }
                }
                // Converts the generic list from the response into course beans with the shared
                // Jackson mapper and appends them after any rows already shown.
                List<BusinessCourseBean> dataCourse = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(), new TypeReference<List<BusinessCourseBean>>() {});
                courseListAdapter.addData(dataCourse);
                courseListAdapter.notifyItemChanged(currentPage, finishPage);
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    /**
     * Requests enabled categories ordered by weight, turns the flat result into a tree with
     * Utils.listToTreeCourse, and rebuilds the tabs: the fixed first tab, then one tab per
     * top-level node in tree order.
     */
    private void getCourseCategoryList() {
        Map<Object, Object> params = new HashMap<>();
        params.put("enabled", 1);
        params.put("begin", 0);
        params.put("rows", 0);
        params.put("sortingType","weight");
        HttpTask<String> httpTask= new HttpTask<>();
        httpTask.httpRequestPostJson("/courseCategory/getCourseCategoryList", params, true);
        httpTask.setInner(true);
        httpTask.setActivity(getActivity());
        httpTask.setRunnable(() -> {
            InnerResponse innerResponse = httpTask.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
            } else {
                Log.i("-------type", JsonTool.writeValueAsString(innerResponse.getList()));
                // Replacing the tree changes what each tab position maps to, so the tabs are
                // rebuilt right after in the same order.
                courseCategoryTrees = Utils.listToTreeCourse(JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(), new TypeReference<List<CourseCategory>>() {}));
                tabCourseCategory.removeAllTabs();
                tabCourseCategory.addTab(tabCourseCategory.newTab().setText("全部"));
                for (CourseCategory category: courseCategoryTrees) {
                    tabCourseCategory.addTab(tabCourseCategory.newTab().setText(category.getName()));
                }
                tabCourseCategory.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabCourseCategory.addOnTabSelectedListener(this);
                // Collapses the subcategory panel after the tabs are rebuilt, so no tags from an
                // earlier selection stay visible.
                expandableLayout.collapse();
            }
        });
        HttpTool.asynRequest(httpTask);
    }



    /**
     * Binds every view field; all later methods assume these are non-null.
     */
    private void initView(View view) {
        refreshLayoutLearn = view.findViewById(R.id.refreshLayout_learn);
        searchCourse = view.findViewById(R.id.search_course);
        expandableLayout = view.findViewById(R.id.expandable_layout);
        serveCourseList = view.findViewById(R.id.serve_course_list);
        emptyCourseImg = view.findViewById(R.id.empty_course_img);
        tabCourseCategory = view.findViewById(R.id.tab_course_category);
        courseTypeTwoList = view.findViewById(R.id.course_type_two_list);
        courseSort = view.findViewById(R.id.course_sort);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
            }
            categoryOneId = "";
            categoryTwoId="";
        }else {
            CourseCategory categoryParent = courseCategoryTrees.get(tab.getPosition()-1);
            categoryOneId = categoryParent.getId();
            categoryTwoId = "";
            if (categoryParent.children!=null && categoryParent.children.size()!=0) {
                expandableLayout.expand();
                showFlowTagCourse(categoryParent);
            }else {
                expandableLayout.collapse();
            }

        }
        // Every tab choice restarts the list from offset 0 with the new category ids.
        currentPage = 0;
        getBusinessCourseInfoList(categoryOneId, categoryTwoId, courseName);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }



    /**
     * Builds a fresh single-choice tag list: a synthetic leading entry, preselected and with no id
     * set here, followed by the parent's children. Tag position therefore indexes directly into
     * categoryList.
     */
    private void showFlowTagCourse(CourseCategory categoryParent){
        FlowTagCourseAdapter flowTagCourseAdapter = new FlowTagCourseAdapter(getContext());
        courseTypeTwoList.setAdapter(flowTagCourseAdapter);
        courseTypeTwoList.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        List<CourseCategory> categoryList = new ArrayList<>();
        CourseCategory categoryTop = new CourseCategory();
        categoryTop.setName("全部");
        categoryTop.setChecked(true);
        categoryList.add(categoryTop);
        categoryList.addAll(categoryParent.children);
        flowTagCourseAdapter.addTags(categoryList);
        flowTagCourseAdapter.setSelectedPosition(0);
        courseTypeTwoList.setOnTagSelectListener((parent, position, selectedList) -> {
            // An empty selection (the only tag was deselected) clears the level-two filter.
            // Otherwise the id of the tag at that position is used, which for the leading entry is
            // whatever its unset id holds.
            if (selectedList.size()==0) {
                categoryTwoId = "";
            }else {
                categoryTwoId = categoryList.get(position).getId();
            }
            currentPage = 0;
            getBusinessCourseInfoList(categoryOneId, categoryTwoId, courseName);
        });
    }
}
