/*
 * Opens NewsListActivity through follow while logged in and reads the list straight from its
 * NewsAdapter data, which titles maps to news titles. The first test pages from 10 rows to 11,
 * then checks that a title search, a refresh under that search, clearing the search and selecting
 * a type tab each replace the rows. The second test taps a text item and a video item and passes
 * each intent to Screens to check the HTML detail page and the video screen.
 */
package com.solvano.xqzxapp.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.NewsDetailActivity;
import com.solvano.xqzxapp.activity.NewsListActivity;
import com.solvano.xqzxapp.activity.NewsVideoActivity;
import com.solvano.xqzxapp.adapter.NewsAdapter;
import com.solvano.xqzxapp.bean.NewsBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** NewsListActivity: type tabs, title search, paging by ten, and the text and video screens it opens. */
public class NewsListTest extends AppTest {
    private Activity screen;
    private RecyclerView list;

    private void open() throws Exception {
        loginAs("13800000001");
        screen = follow(new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class));
        list = screen.findViewById(R.id.my_order_list);
        // The first page has 10 news items, so open returns only after it has loaded.
        waitUntil(() -> titles().size() == 10);
    }

    private List<NewsBean> news() {
        return ((NewsAdapter) list.getAdapter()).getData();
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (NewsBean n : news()) out.add(n.getNewsTitle());
        return out;
    }

    @Test
    public void typeTabsSearchAndPaging() throws Exception {
        open();
        assertEquals("企业服务月活动回顾", titles().get(0));
        SmartRefreshLayout pull = screen.findViewById(R.id.refresh_order);
        Screens.pull(pull, true);
        waitUntil(() -> titles().size() == 11);
        Screens.pull(pull, true);
        assertEquals("没有更多加载", ShadowToast.getTextOfLatestToast());

        // a search after load-more starts from the first row, and a refresh keeps it
        SearchView search = screen.findViewById(R.id.search_news);
        search.setQuery("企业", true);
        List<String> found = List.of("企业服务月活动回顾", "2024年小微企业减税政策解读");
        // A search after load-more replaces all 11 rows with the two matches, starting from the
        // first row.
        waitUntil(() -> titles().equals(found));
        waitForCalls();
        // Emptying the adapter data before the refresh means any rows that come back must come
        // from the refresh request.
        news().clear();
        Screens.pull(pull, false);
        waitUntil(() -> titles().equals(found));

        search.setQuery("", true);
        waitForCalls();
        ((TabLayout) screen.findViewById(R.id.my_order_tab)).getTabAt(2).select();
        // With the query cleared, tab 2 shows only the four items of that type.
        waitUntil(() -> titles().equals(List.of("企业服务月活动回顾", "创业者说：从零到一", "数字化转型案例访谈", "平台新功能上线说明")));
    }

    @Test
    public void textNewsShowsItsHtmlAndVideoNewsPlaysWithTheOtherVideos() throws Exception {
        open();
        // The text item is found by title, so the tap does not depend on its row position.
        Intent text = Screens.tap(list, titles().indexOf("2024年小微企业减税政策解读"));
        assertEquals(NewsDetailActivity.class.getName(), text.getComponent().getClassName());
        // The detail page should show the source and time line and the image stored at news-1.png
        // under Screens.FILES.
        Screens.showsHtml(NewsDetailActivity.class, text, "来自平台编辑部  2024-06-02 14:00:00", Screens.FILES + "news-1.png");

        Intent video = Screens.tap(list, 0);
        assertEquals(NewsVideoActivity.class.getName(), video.getComponent().getClassName());
        // The first row is a video, and its screen should play news-10.mp4.
        Screens.plays(NewsVideoActivity.class, video, Screens.FILES + "news-10.mp4", 4);
    }
}
