/*
 * Opens MainActivity while logged in, finds the fragment view that holds the knowledge list and
 * uses it as home. It then waits until the knowledge, industry and course lists hold 10, 3 and 4
 * rows and the banner has an adapter. The tests check the first tab and the texts shown, and
 * follow the banners, the more links and the rows to the screens they start. They also rebind an
 * industry row to a video item with no file, and page the knowledge list through
 * SmartRefreshLayout. next reads the application's queue of started intents and removes the intent
 * it returns, so each click is checked on its own intent.
 */
package com.solvano.xqzxapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.BannerDetailActivity;
import com.solvano.xqzxapp.activity.NewsListActivity;
import com.solvano.xqzxapp.activity.NewsVideoActivity;
import com.solvano.xqzxapp.activity.RunDryDetailActivity;
import com.solvano.xqzxapp.activity.RunDryListActivity;
import com.solvano.xqzxapp.activity.ShowBigImageActivity;
import com.solvano.xqzxapp.adapter.IndustryInfoAdapter;
import com.solvano.xqzxapp.bean.NewsBean;
import com.solvano.xqzxapp.bean.RunDryBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The Home tab, first in MainActivity: banners, top news, courses and knowledge items, their links and paging. */
public class HomeTest extends AppTest {
    private MainActivity main;
    private View home;

    private void open() {
        loginAs("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home view is found by whether it contains consult_list rather than by its position
        // in the list of fragments; if several views match, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getView() != null && f.getView().findViewById(R.id.consult_list) != null) home = f.getView();
        // The counts are the first page of knowledge items and the full industry and course lists
        // that the backend serves for this account.
        waitUntil(() -> rows(R.id.consult_list) == 10 && rows(R.id.activity_list) == 3 && rows(R.id.course_list) == 4 && banner().getAdapter() != null);
    }

    private int rows(int list) {
        // A list with no adapter yet counts as 0 rows, so the wait can poll before the list is
        // bound.
        RecyclerView.Adapter<?> a = ((RecyclerView) home.findViewById(list)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    private ViewPager banner() {
        // The banner's first child is the ViewPager that holds its pages.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
    }

    static Intent next() {
        // Reading from the application shadow catches intents started both by the activity and by
        // its fragments.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String opened() {
        // Throws a NullPointerException when nothing was started.
        return next().getComponent().getClassName();
    }

    @Test
    public void homeIsTheFirstTabAndShowsBannersNewsCoursesAndKnowledgeItems() {
        open();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("企业服务月活动回顾", "创业者说：从零到一", "数字化转型案例访谈",
                "高效团队的五个习惯", "劳动合同常见风险", "客户分层运营", "跨境电商起步案例")));

        // There are two banners: the first opens BannerDetailActivity with its text content, and
        // the second opens its image full size.
        assertEquals(2, banner().getAdapter().getCount());
        banner().getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(BannerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("小企服务平台上线，一站式企业服务", detail.getStringExtra("banner_content"));
        banner().getChildAt(1).performClick();
        Intent big = next();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The expected image URL is the base URL with /api replaced by /files/banner-home-2.png.
        assertEquals(BACKEND.baseUrl().replace("/api", "/files/banner-home-2.png"), big.getStringExtra("imgPath"));

        home.findViewById(R.id.more_industry_info).performClick();
        assertEquals(NewsListActivity.class.getName(), opened());
        home.findViewById(R.id.more_consult).performClick();
        assertEquals(RunDryListActivity.class.getName(), opened());
        home.findViewById(R.id.more_course).performClick();
        // More-courses starts no activity; it switches the main pager to the learning-centre tab.
        assertEquals("学习中心", tabs.getTabAt(((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem()).getText().toString());

        ((RecyclerView) home.findViewById(R.id.consult_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first knowledge row passes its RunDryBean to the detail screen as a Serializable
        // extra.
        Intent kap = next();
        assertEquals(RunDryDetailActivity.class.getName(), kap.getComponent().getClassName());
        assertEquals("客户分层运营", ((RunDryBean) kap.getSerializableExtra("runDryBean")).getKapName());
        ((RecyclerView) home.findViewById(R.id.activity_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(NewsVideoActivity.class.getName(), opened());
    }

    @Test
    public void anIndustryRowBoundToAVideoWithoutFileDropsTheOverlayAndPicture() {
        open();
        RecyclerView list = home.findViewById(R.id.activity_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ImageView img = row.findViewById(R.id.industry_img);
        // The row's picture loads asynchronously, so the wait ensures there is an image for the
        // later check to find cleared.
        waitUntil(() -> img.getDrawable() != null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_industry_video).getVisibility());
        NewsBean video = new NewsBean();
        video.setNewsTitle("待上传视频");
        video.setNewsType("video");
        // A video item with an empty file URL is the case under test.
        video.setFileUrl("");
        ((IndustryInfoAdapter) list.getAdapter()).getData().set(0, video);
        list.getAdapter().notifyDataSetChanged();
        // Idling the main looper for a second lets the rebind and any queued image callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(row).contains("待上传视频"));
        assertEquals(View.GONE, row.findViewById(R.id.rl_industry_video).getVisibility());
        // The earlier item's picture is cleared, not kept.
        assertNull(img.getDrawable());
    }

    @Test
    public void knowledgeItemsPageByTenAndRefreshStartsAgain() {
        open();
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout_home);
        refresh.autoLoadMore();
        // The looper is idled for three seconds so that the layout's delayed load-more callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second page adds a single item, bringing the list to 11.
        waitUntil(() -> rows(R.id.consult_list) == 11);
        assertTrue(texts(home).contains("老客户复购提升"));
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Loading more when nothing is left shows a toast instead of adding rows.
        assertEquals("没有更多加载", ShadowToast.getTextOfLatestToast());

        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A refresh reloads page one, going back to 10 items, and reloads the industry and course
        // lists as well.
        waitUntil(() -> rows(R.id.consult_list) == 10);
        assertTrue(rows(R.id.activity_list) == 3 && rows(R.id.course_list) == 4);
    }
}
