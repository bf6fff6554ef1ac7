/*
 * Tests the learning-centre tab of MainActivity against the backend. Every test starts with open,
 * which logs in, selects the tab by its title, finds the LearningCenterFragment's view and waits
 * for ten courses and four category tabs. names reads course names straight from the adapter's
 * data, so assertions don't need laid-out rows, while laidOut and tapCourse measure the list so
 * that rows exist to click. settle advances the main looper past the layout's delay before a
 * refresh or load-more, then waits for requests in flight.
 */
package com.solvano.xqzxapp.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.CourseDetailActivity;
import com.solvano.xqzxapp.activity.CourseVideoActivity;
import com.solvano.xqzxapp.adapter.CourseListAdapter;
import com.solvano.xqzxapp.bean.BusinessCourseBean;
import com.solvano.xqzxapp.fragment.LearningCenterFragment;
import com.solvano.xqzxapp.inter.MJavascriptInterface;
import com.solvano.xqzxapp.jzvd.JZMediaExo;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.preview.PreviewActivity;
import com.xuexiang.xui.widget.layout.ExpandableLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** The learning centre tab of MainActivity against the stub backend: list, categories, search/sort, detail, video. */
public class LearningCenterTest extends AppTest {
    /**
     * Set by open; the tests and helpers read views through it or through root.
     */
    private MainActivity main;
    /**
     * The fragment's view, so the course list, search and sort ids are looked up within the
     * learning tab.
     */
    private View root;

    /** Logs in, opens MainActivity on its learning tab and waits for the first page and the category tabs. */
    private void open() {
        loginAs("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // Tabs are matched by title rather than by index.
        for (int i = 0; i < tabs.getTabCount(); i++) if ("学习中心".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        // The fragment is looked up after its tab is selected; if none is attached, root stays
        // null and the first helper call throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof LearningCenterFragment) root = f.getView();
        // Both conditions are needed because the course list and the category tabs fill from
        // separate requests that may finish in either order.
        waitUntil(() -> names().size() == 10 && categoryTabs().getTabCount() == 4);
    }

    private CourseListAdapter adapter() {
        return (CourseListAdapter) ((RecyclerView) root.findViewById(R.id.serve_course_list)).getAdapter();
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows that are not laid out are
        // counted too.
        for (BusinessCourseBean c : adapter().getData()) out.add(c.getCourseName());
        return out;
    }

    private TabLayout categoryTabs() {
        return root.findViewById(R.id.tab_course_category);
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the delayed refresh/load-more run and waits for every call in flight. */
    private static void settle() throws Exception {
        // Three seconds covers the layout's delay before it fires a refresh or load-more;
        // waitForCalls then lets the answer arrive.
        later(3000);
        waitForCalls();
    }

    private void loadMore() throws Exception {
        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout_learn)).autoLoadMore();
        settle();
    }

    /** Lays the course list out, so that its rows exist. */
    private RecyclerView laidOut() {
        RecyclerView list = root.findViewById(R.id.serve_course_list);
        // Gives the list a fixed exact size so that the rows within that height get view holders;
        // unmeasured, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Opens the row of the course with this name and returns the intent it starts. */
    private Intent tapCourse(String name) {
        // The name's index in the adapter data is used as the adapter position; a missing name
        // gives -1 and a null holder.
        laidOut().findViewHolderForAdapterPosition(names().indexOf(name)).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listPagesOnlineCoursesTenAtATime() throws Exception {
        open();
        assertEquals("增值税基础入门", names().get(0));
        loadMore();
        // The second page adds one course, eleven in all; the next load-more finds none, shows the
        // no-more toast and leaves the count at eleven.
        waitUntil(() -> names().size() == 11);
        assertEquals("小微企业税收优惠", names().get(10));
        loadMore();
        assertEquals("没有更多加载", ShadowToast.getTextOfLatestToast());
        assertEquals(11, names().size());
    }

    @Test
    public void categoryTabsAndTagsFilterTheList() {
        open();
        List<String> tabs = new ArrayList<>();
        // The first tab means all categories and the three after it are the first-level
        // categories.
        for (int i = 0; i < 4; i++) tabs.add(categoryTabs().getTabAt(i).getText().toString());
        assertEquals(List.of("全部", "财税知识", "管理技能", "法律常识"), tabs);

        categoryTabs().getTabAt(1).select();
        waitUntil(() -> names().size() == 5);
        FlowTagLayout tags = root.findViewById(R.id.course_type_two_list);
        // Choosing a first-level category expands the row of second-level tags, whose first tag
        // again means all.
        assertTrue(((ExpandableLayout) root.findViewById(R.id.expandable_layout)).isExpanded());
        assertEquals(List.of("全部", "增值税", "个人所得税"), texts(tags));
        // Tag 1 narrows the list to two of the category's five courses.
        tags.getChildAt(1).performClick();
        waitUntil(() -> names().equals(List.of("增值税基础入门", "增值税发票实务")));

        // another first level drops the second-level choice of the tab before
        categoryTabs().getTabAt(2).select();
        // Four courses for this category shows that the tag chosen under the previous tab was not
        // applied.
        waitUntil(() -> names().size() == 4);
        assertTrue(names().contains("时间管理四象限"));
        categoryTabs().getTabAt(0).select();
        waitUntil(() -> names().size() == 10);
    }

    @Test
    public void searchAndSortFilterAndOrderTheList() throws Exception {
        open();
        loadMore();
        waitUntil(() -> names().size() == 11);
        // a search after load-more starts again from the first row
        ((SearchView) root.findViewById(R.id.search_course)).setQuery("税", true);
        List<String> byDate = List.of("增值税基础入门", "增值税发票实务", "个税专项附加扣除", "个税汇算操作演示", "小微企业税收优惠");
        settle();
        assertEquals(byDate, names());

        // sorting and refreshing keep the search
        root.findViewById(R.id.course_sort).performClick();
        // The sort switch keeps the same five matches but orders them differently from the date
        // order above.
        List<String> byWeight = List.of("个税专项附加扣除", "增值税基础入门", "小微企业税收优惠", "个税汇算操作演示", "增值税发票实务");
        settle();
        assertEquals(byWeight, names());
        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout_learn)).autoRefresh();
        settle();
        assertEquals(byWeight, names());

        SearchView search = root.findViewById(R.id.search_course);
        search.setQuery("没有这门课", true);
        settle();
        // A search with no match hides the list and shows the empty image.
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_course_img).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.serve_course_list).getVisibility());
        // Clearing the query brings back an unfiltered first page of ten; its first row differs
        // from open's because the sort switch is still on.
        search.setQuery("", true);
        settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.serve_course_list).getVisibility());
        assertEquals(10, names().size());
        assertEquals("高效团队的五个习惯", names().get(0));
        // the sort switch after load-more also starts from the first row
        loadMore();
        assertEquals(11, names().size());
        // Switching the sort back drops the list to the ten rows of page one, starting again with
        // the first course seen in open.
        root.findViewById(R.id.course_sort).performClick();
        settle();
        assertEquals(10, names().size());
        assertEquals("增值税基础入门", names().get(0));
    }

    @Test
    public void aRowTappedWhileTheSearchIsAskedForOpensNothing() throws Exception {
        open();
        // The row is taken before the query is set, while it still shows the unfiltered first
        // course.
        View row = laidOut().findViewHolderForAdapterPosition(0).itemView;
        ((SearchView) root.findViewById(R.id.search_course)).setQuery("税", false);
        row.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle();
        assertEquals(5, names().size());
    }

    @Test
    public void textCourseShowsItsHtmlAndImagesOpenThePreview() throws Exception {
        open();
        Intent intent = tapCourse("增值税基础入门");
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the detail from the intent the tap started, so it loads the course that the row
        // carried.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        assertTrue(texts(detail).contains("来自陈老师  2024-05-02 09:30:00"));
        WebView web = detail.findViewById(R.id.news_info);
        // Image paths in the HTML point at the backend's host with /api removed from the base URL.
        String image = BACKEND.baseUrl().replace("/api", "") + "/files/course-1.png";
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + image + "\">"));

        // Ends the page load by hand, after which the client injects the script that sends each
        // image tap to imagelistener.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("imagelistener.openImage(this.src)"));
        ((MJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistener")).openImage(image);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("com.xuexiang.xui.preview.index", -1));
    }

    @Test
    public void videoCourseIsSetUpAndAnotherCanBeChosen() {
        open();
        Intent intent = tapCourse("增值税发票实务");
        assertEquals(CourseVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CourseVideoActivity> screen = Robolectric.buildActivity(CourseVideoActivity.class, intent).setup();
        CourseVideoActivity video = screen.get();
        JzvdStd player = video.findViewById(R.id.jz_video);
        String files = BACKEND.baseUrl().replace("/api", "") + "/files/";
        assertEquals(files + "course-2.mp4", player.jzDataSource.getCurrentUrl());
        // After setup the player uses the JZMediaExo media class and is already preparing.
        assertEquals(JZMediaExo.class, player.mediaInterfaceClass);
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        RecyclerView list = video.findViewById(R.id.video_list);
        // The list of other videos fills after setup, so its six rows are waited for.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Row 1 switches the same player to another course's video, and the screen shows that
        // course's name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(files + "course-4.mp4", player.jzDataSource.getCurrentUrl());
        assertTrue(texts(video).contains("个税汇算操作演示"));
        screen.pause().stop().destroy(); // releases the player (a static of cn.jzvd) for the tests after
    }
}
