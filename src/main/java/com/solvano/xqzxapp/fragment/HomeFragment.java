/*
 * Builds the home screen: a banner carousel, a three-item news grid, a two-column grid of four
 * video courses and a paged feed of kap entries, each filled by its own asynchronous request to
 * the app's backend. onCreateView binds the views, then onActivityCreated creates the three
 * adapters, wires the listeners and fires the four requests. Each request's callback converts the
 * response list into beans and pushes them into its adapter, or shows an error toast when the
 * response failed. Pull-to-refresh resets the feed offset and repeats all four requests, while
 * load-more pages the kap feed ten rows at a time using currentPage and finishPage. Item clicks
 * route each entry by its type field to a text detail screen, an in-app video screen or
 * Utils.goWeb.
 */
package com.solvano.xqzxapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.BannerDetailActivity;
import com.solvano.xqzxapp.activity.CourseDetailActivity;
import com.solvano.xqzxapp.activity.CourseVideoActivity;
import com.solvano.xqzxapp.activity.CustomCaptureActivity;
import com.solvano.xqzxapp.activity.NewsDetailActivity;
import com.solvano.xqzxapp.activity.NewsListActivity;
import com.solvano.xqzxapp.activity.NewsVideoActivity;
import com.solvano.xqzxapp.activity.RunDryDetailActivity;
import com.solvano.xqzxapp.activity.RunDryListActivity;
import com.solvano.xqzxapp.activity.RunDryVideoActivity;
import com.solvano.xqzxapp.activity.ShowBigImageActivity;
import com.solvano.xqzxapp.adapter.BusinessCourseAdapter;
import com.solvano.xqzxapp.adapter.IndustryInfoAdapter;
import com.solvano.xqzxapp.adapter.RunDryAdapter;
import com.solvano.xqzxapp.banner.XBanner;
import com.solvano.xqzxapp.banner.entity.WebImageInfo;
import com.solvano.xqzxapp.banner.transformers.Transformer;
import com.solvano.xqzxapp.base.BaseFragment;
import com.solvano.xqzxapp.bean.BannerBeans;
import com.solvano.xqzxapp.bean.BusinessCourseBean;
import com.solvano.xqzxapp.bean.ImageViewInfo;
import com.solvano.xqzxapp.bean.NewsBean;
import com.solvano.xqzxapp.bean.RunDryBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    private TextView activityExtra;
    private RecyclerView activityList;
    private SmartRefreshLayout refreshLayout;
    private XBanner banner;
    private RecyclerView consultList;
    private ImageView imgScan;
    private RecyclerView recyclerHead;
    private TextView moreConsult;
    private TextView moreCourse;
    private RecyclerView courseList;
    private TextView noCourse;
    private TextView moreIndustryInfo;
    private RunDryAdapter runDryAdapter;
    private TextView noNews;
 /**
  * Row offset sent as "begin" for the next kap feed request; 0 means the first page, and load-more
  * raises it in steps of 10.
  */
 private int  currentPage=0;
 /**
  * Offset just past the last kap row received, so load-more can tell whether the latest page came
  * back full.
  */
 private int  finishPage=0;
 /**
  * Backing list handed to runDryAdapter; the feed callback clears and appends through the
  * adapter's getData and addData.
  */
 private  List<RunDryBean> runDryBeanList=new ArrayList<>();
 private   BusinessCourseAdapter businessCourseAdapter;
 private List<NewsBean> industryList=new ArrayList<>();
    private IndustryInfoAdapter industryInfoAdapter;
    private List<BusinessCourseBean> courseBeans=new ArrayList<>();
    private TextView noIndustry;
    private TextView consultExtra;
    /**
     * Only binds views here; adapters and requests wait for onActivityCreated, which runs after
     * this view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initListen, which sets a click listener on the industryInfoAdapter
        // created here, and before getAppNewsInfo, whose callback fills that adapter.
        initActivityData();
        // Feed items get 5 dp spacing drawn in the theme background color.
        WidgetUtils.initRecyclerView(consultList, DensityUtils.dp2px( 5.0F), ThemeUtils.resolveColor( getContext(), R.attr.xui_config_color_background));
        // Nested scrolling is off so this list does not consume scroll gestures itself and moves
        // with the page around it.
        consultList.setNestedScrollingEnabled(false);
        runDryAdapter = new RunDryAdapter(R.layout.item_consult_info, runDryBeanList, getActivity());
        consultList.setAdapter(runDryAdapter);
        recyclerHead.setVisibility(View.GONE);

        // Two columns; with rows fixed at 4 in getBusinessCourse this gives at most two rows of
        // courses.
        WidgetUtils.initGridRecyclerView(courseList,2);
        businessCourseAdapter = new BusinessCourseAdapter(R.layout.item_home_course, courseBeans, getActivity());
        courseList.setAdapter(businessCourseAdapter);
        // Listeners are attached only after all three adapters exist, since initListen calls
        // setOnItemClickListener on each of them.
        initListen();
        // The four requests are fired one after another without waiting, and each callback touches
        // only its own adapter and placeholder view.
        getHomeBanner();
        getAppNewsInfo();
        getBusinessCourse();
        getTenantKap();
    }

    /**
     * 资讯数据
     */
    private void getTenantKap() {
        // Requests the page at currentPage with 10 rows of online entries sorted by weight;
        // load-more relies on the same 10 in its check.
        HashMap<String, Object> map = new HashMap<>();
        map.put("begin",currentPage );
        map.put("rows", 10);
        map.put("kapStatus", "online");
        map.put("sortingType", "weight");
        // The answer is read with the offset it was asked for, even if a refresh has since reset
        // currentPage.
        final int begin=currentPage;

        HttpTask httpTask = new HttpTask();
        httpTask.httpRequestPostJson( "/tenantKap/getTenantKapList", map, true);
        httpTask.setInner(true);
        httpTask.setActivity(this.getActivity());
        httpTask.setRunnable(()->{
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            }else {
                // finishPage counts the rows received up to this page: with begin 10 and 4 rows
                // returned it becomes 14, so the next load-more check 10+10<=14 fails and paging
                // stops.
                finishPage=begin+ response.getList().size();
                // A response for offset 0 comes from the first load or a refresh, so it replaces
                // the feed instead of appending and decides whether the empty placeholder shows.
                if (begin==0){
                    runDryAdapter.getData().clear();
                    if (response.getList().size()==0){
                        noNews.setVisibility(View.VISIBLE);
                    }else {
                        noNews.setVisibility(View.GONE);
                    }
                }
                Log.i("------kap", response.getList().size()+ JsonTool.writeValueAsString(response.getList()));
                // The raw response list is converted to RunDryBean objects through Jackson, then
                // appended after any items already in the adapter.
                List<RunDryBean> list = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<RunDryBean>>() {
                });
                runDryAdapter.addData(list);
                runDryAdapter.notifyDataSetChanged();
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    /**
     * 课程
     */
    private void getBusinessCourse() {
        HashMap<String, Object> map = new HashMap<>();
        // Always the first four online video courses by weight; this section has no paging.
        map.put("begin", 0);
        map.put("rows",  4);
        map.put("courseStatus", "online");
        map.put("courseType", "video");
        map.put("sortingType", "weight");
        HttpTask httpTask = new HttpTask();
        httpTask.httpRequestPostJson( "/businessCourse/getBusinessCourseList", map, true);
        httpTask.setActivity(this.getActivity());
        httpTask.setInner(true);
        httpTask.setRunnable(()->{
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            }else {
                Log.i("------getCourseList", JsonTool.writeValueAsString(response.getList()));
                // An empty or null list only shows the placeholder; the adapter is filled only
                // when courses arrive.
                if (response.getList()==null||response.getList().size()==0){
                    noCourse.setVisibility(View.VISIBLE);
                }else {
                    noCourse.setVisibility(View.GONE);
                    List<BusinessCourseBean> list = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<BusinessCourseBean>>() {
                    });
                    // setList replaces the adapter's contents, so a refresh does not duplicate
                    // courses.
                    businessCourseAdapter.setList(list);
                    businessCourseAdapter.notifyDataSetChanged();
                }
            }
        });
        HttpTool.asynRequest(httpTask);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 轮播图
     */
    private void getHomeBanner() {

        HashMap<String, Object> map = new HashMap<>();
        // Asks only for the banners of the front page menu value, using GET where the other
        // sections POST JSON.
        map.put("menuValue", "front_page");
        HttpTask httpTask = new HttpTask();
        httpTask.httpRequestGet("/appBanner/getAppBannerByMenuValue", map, true);
        httpTask.setInner(true);
        httpTask.setActivity(this.getActivity());
        httpTask.setRunnable(()->{
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            } else {
                List<BannerBeans> list = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<BannerBeans>>() {
                });
                // showHomeBanner rebuilds both banner lists from this response, so a refresh
                // replaces the slides.
                showHomeBanner(list);
                Log.i("------banner", JsonTool.writeValueAsString(list));
            }
        });
        /*请求接口
         * */
        HttpTool.asynRequest(httpTask);
    }

    /**
     * 行业信息
     */
    private void getAppNewsInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // First three published news items by weight, matching the three-column grid set up in
        // initActivityData.
        map.put("begin", 0);
        map.put("rows", 3);
        map.put("newsStatus", "is_up");
        map.put("sortingType", "weight");

        HttpTask httpTask = new HttpTask();
        httpTask.httpRequestPostJson( "/appNews/getAppNewsList", map, true);
        httpTask.setActivity(this.getActivity());
        httpTask.setInner(true);
        httpTask.setRunnable(()->{
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            }else {
                if (response.getList().size()==0){
                    noIndustry.setVisibility(View.VISIBLE);
                }else {
                    noIndustry.setVisibility(View.GONE);
                }
                List<NewsBean> list = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<NewsBean>>() {
                });
                Log.i("------zixun", JsonTool.writeValueAsString(list));
                // setList replaces the previous items, so refreshing does not grow the grid.
                industryInfoAdapter.setList(list);
                industryInfoAdapter.notifyDataSetChanged();
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    /**
     * 轮播图
     *
     * @param list
     */
    private void showHomeBanner(List<BannerBeans> list) {
        // Two parallel lists built in the same loop: banners feeds the XBanner images, while
        // imageList keeps content and URL per slide so the click handler can look both up by the
        // same position.
        List<ImageViewInfo> imageList = new ArrayList<>();
        List<WebImageInfo> banners = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            banners.add(new WebImageInfo(list.get(i).getBannerAddressPreview()));
            imageList.add(new ImageViewInfo(list.get(i).getBannerContent(), list.get(i).getBannerAddressPreview()));
        }
        // Slide data is set before initBanner attaches the click handler and image loader.
        banner.setBannerData(banners);
        //自动轮播
        banner.setAutoPlayAble(true);
        initBanner(banner, imageList);
    }

    //加载轮播条轮播图片
    private void initBanner(XBanner mBanner, List<ImageViewInfo> imageList) {
        //点击轮播图：有内容进详情，否则看大图
        mBanner.setOnItemClickListener((banner, model, view, position) -> {
            // A slide with non-empty content opens the banner detail screen with its image URL and
            // text; a slide without content just opens the image full size. For example, position
            // 2 reads imageList entry 2, which matches banners entry 2 because both were appended
            // together.
            if (StrUtil.isNotEmpty(imageList.get(position).getStrContent())) {
                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                intent.putExtra("banner_img", imageList.get(position).getUrl());
                intent.putExtra("banner_content", imageList.get(position).getStrContent());
                getContext().startActivity(intent);
            } else {
                getContext().startActivity(new Intent(getActivity(), ShowBigImageActivity.class).putExtra("imgPath", imageList.get(position).getUrl()));
            }
        });
        //设置XBanner适配数据
        mBanner.loadImage((banner, model, view, position) -> {
            // A failed image load falls back to the default picture, and Glide rounds the corners
            // by 30 pixels.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.default_pic);
            requestOptions = requestOptions.transform(new RoundedCorners(30));
            Glide.with(getActivity())
                    .load(((WebImageInfo) model).getXBannerUrl())
                    .apply(requestOptions)
                    .into((ImageView) view);
        });
        //切换动画
        mBanner.setPageTransformer(Transformer.Cube);
    }

    private void initListen() {
        // Refresh waits 100 ms, then resets currentPage to 0 so getTenantKap asks for the first
        // page and its callback clears the feed before adding.
        refreshLayout.setOnRefreshListener(layout -> {
            layout.getLayout().postDelayed(() -> {
                currentPage=0;
                getAppNewsInfo();
                getHomeBanner();
                getBusinessCourse();
                getTenantKap();
                // The header is closed 100 ms later without waiting for any of the four responses.
                layout.finishRefresh(100);
            }, 100);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            layout.getLayout().postDelayed(() -> {

                  // Pages advance only when the previous page filled all 10 rows: with currentPage
                  // 0 and finishPage 10 the offset moves to 10 and another page is requested; with
                  // finishPage 7 the footer switches to its no-more-data state and a toast says
                  // there is nothing more to load.
                  if (currentPage+10<=finishPage){
                      currentPage=currentPage+10;
                      getTenantKap();
                      layout.finishLoadMore();
                  }else {
                      layout.finishLoadMoreWithNoMoreData();
                      XToastUtils.toast("没有更多加载");
                  }


            }, 1000);
        });
        imgScan.setOnClickListener(v -> {
            // Starts the capture screen through its static start helper, passing 596 as given.
            CustomCaptureActivity.start(getActivity(), 596);
        });
        runDryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter's data is read at click time, so the position matches the current
                // feed even after load-more has appended rows.
                RunDryBean bean=(RunDryBean)adapter.getData().get(position);
                // Entries of type text open the detail screen and video ones the video screen,
                // each receiving the bean as the runDryBean extra; any other type does nothing.
                if(bean.getKapType().equals("text")){
                    Intent intent = new Intent(getActivity(), RunDryDetailActivity.class);
                    intent.putExtra("runDryBean", bean);
                    startActivity(intent);
                }else if (bean.getKapType().equals("video")){
                    Intent intent = new Intent(getActivity(), RunDryVideoActivity.class);
                    intent.putExtra("runDryBean", bean);
                    startActivity(intent);
                }
            }
        });
        industryInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewsBean bean=(NewsBean)adapter.getData().get(position);
                if (bean.getNewsType().equals("text")){
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("news", bean);
                    startActivity(intent);
                }else if (bean.getNewsType().equals("video")){
                    // Video news whose file URL starts with an http or https scheme is handed to
                    // Utils.goWeb; any other URL is treated as an in-app video and opens the news
                    // video screen.
                    if (bean.getFileUrl().startsWith("http://")||bean.getFileUrl().startsWith("https://")) {
                        Utils.goWeb(getActivity(),bean.getFileUrl());
                    }else {
                        Intent intent = new Intent(getActivity(), NewsVideoActivity.class);
                        intent.putExtra("news", bean);
                        startActivity(intent);
                    }
                }
            }
        });
        moreConsult.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), RunDryListActivity.class));
        });
        moreIndustryInfo.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NewsListActivity.class));
        });
        businessCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BusinessCourseBean bean=(BusinessCourseBean)adapter.getData().get(position);
                if (bean.getCourseType().equals("text")){
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("courseBean", bean);
                    startActivity(intent);
                }else if (bean.getCourseType().equals("video")){
                    // Same routing as news: a web URL goes to Utils.goWeb, any other video URL to
                    // the course video screen, with the bean passed under courseBean.
                    if (bean.getVideoUrl().startsWith("http://")||bean.getVideoUrl().startsWith("https://")) {
                        Utils.goWeb(getActivity(),bean.getVideoUrl());
                    }else {
                        Intent intent = new Intent(getActivity(), CourseVideoActivity.class);
                        intent.putExtra("courseBean", bean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initActivityData() {
        // Three columns for the news grid, which getAppNewsInfo fills with at most three items.
        WidgetUtils.initGridRecyclerView(activityList, 3,0);
        industryInfoAdapter = new IndustryInfoAdapter(R.layout.item_activity_info, industryList, getActivity());
        activityList.setAdapter(industryInfoAdapter);
    }


    /**
     * Runs from onCreateView, so every view field is set before onActivityCreated wires adapters
     * and listeners and before any request callback touches the placeholders.
     */
    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout_home);
        imgScan = view.findViewById(R.id.img_call);
        banner = view.findViewById(R.id.banner);
        recyclerHead = view.findViewById(R.id.recycler_head);
        activityExtra = view.findViewById(R.id.activity_extra);
        activityList = view.findViewById(R.id.activity_list);
        consultExtra = view.findViewById(R.id.consult_extra);
        moreConsult = view.findViewById(R.id.more_consult);
        consultList = view.findViewById(R.id.consult_list);
        moreCourse = view.findViewById(R.id.more_course);
        courseList = view.findViewById(R.id.course_list);
        noCourse = view.findViewById(R.id.no_course);
        moreIndustryInfo = view.findViewById(R.id.more_industry_info);
        moreCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rather than opening a list screen, "more courses" switches MainActivity to tab
                // index 1.
                MainActivity.setCurrentTab(1);
            }
        });

        noNews = view.findViewById(R.id.no_news);
        noIndustry = view.findViewById(R.id.no_industry);
    }
}
