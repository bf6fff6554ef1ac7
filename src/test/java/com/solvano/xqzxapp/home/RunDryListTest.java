/*
 * Opens RunDryListActivity through follow while logged in and reads names from the RunDryAdapter
 * data. Loading counts as done once there are 11 items and 4 category tabs. The first test narrows
 * the list by category tab, by second-level tag and by a name search, then sorts the results and
 * checks that load-more has nothing further to add. The second test sets up a video frame for
 * Robolectric's MediaMetadataRetriever shadow, then opens a text item and a video item and checks
 * the row thumbnail taken from that frame.
 */
package com.solvano.xqzxapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.RunDryDetailActivity;
import com.solvano.xqzxapp.activity.RunDryListActivity;
import com.solvano.xqzxapp.activity.RunDryVideoActivity;
import com.solvano.xqzxapp.adapter.RunDryAdapter;
import com.solvano.xqzxapp.bean.RunDryBean;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** RunDryListActivity: category tabs and tags, name search, sort, paging, and the text and video screens it opens. */
public class RunDryListTest extends AppTest {
    private Activity screen;
    private RecyclerView list;

    private void open() throws Exception {
        loginAs("13800000001");
        screen = follow(new Intent(RuntimeEnvironment.getApplication(), RunDryListActivity.class));
        list = screen.findViewById(R.id.serve_course_list);
        // The wait needs both the list and the category tabs, which load separately.
        waitUntil(() -> names().size() == 11 && tabs().getTabCount() == 4);
    }

    private TabLayout tabs() {
        return screen.findViewById(R.id.tab_course_category);
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (RunDryBean k : ((RunDryAdapter) list.getAdapter()).getData()) out.add(k.getKapName());
        return out;
    }

    @Test
    public void categoriesSearchSortAndPaging() throws Exception {
        open();
        assertEquals("营销推广", tabs().getTabAt(1).getText().toString());
        // Selecting the first real category reloads the list to its six items and fills the
        // second-level tags.
        tabs().getTabAt(1).select();
        waitUntil(() -> names().size() == 6);
        FlowTagLayout tags = screen.findViewById(R.id.course_type_two_list);
        // The tag list starts with the all-items tag, so child 1 is the first real tag.
        assertEquals(List.of("全部", "新媒体运营", "活动策划"), texts(tags));
        tags.getChildAt(1).performClick();
        waitUntil(() -> names().equals(List.of("公众号涨粉十招", "短视频脚本模板", "私域流量搭建")));

        // the search is kept when the order changes
        ((SearchView) screen.findViewById(R.id.search_course)).setQuery("案例", true);
        // The name search gives the two items whose names contain the term.
        waitUntil(() -> names().equals(List.of("餐饮门店增长案例", "跨境电商起步案例")));
        waitForCalls();
        screen.findViewById(R.id.course_sort).performClick();
        // Sorting reverses the order of the same two matches, which shows that the search term is
        // kept across the reload.
        waitUntil(() -> names().equals(List.of("跨境电商起步案例", "餐饮门店增长案例")));
        Screens.pull(screen.findViewById(R.id.refreshLayout_learn), true);
        // Both matches fit on one page, so load-more shows the no-more toast.
        assertEquals("没有更多加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemsOpenByKindAndVideoRowsShowAFrameWithoutCover() throws Exception {
        // A 7x5 frame is easy to recognise later by its width of 7.
        Bitmap frame = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // The shadow returns this frame when kap-8.mp4 is read at time 1 with no headers; it is
        // registered before the screen opens.
        ShadowMediaMetadataRetriever.addFrame(Screens.FILES + "kap-8.mp4", new HashMap<>(), 1, frame);
        open();
        Intent text = Screens.tap(list, names().indexOf("节日活动策划清单"));
        assertEquals(RunDryDetailActivity.class.getName(), text.getComponent().getClassName());
        // an unquoted src is cut at the first space, so the tapped image is found in the page's list
        Screens.showsHtml(RunDryDetailActivity.class, text, "来自增长老李  2024-07-04 11:00:00", Screens.FILES + "kap-3.png");

        // The row is found by name, because the list order is not fixed.
        int row = names().indexOf("社群运营实战");
        Intent video = Screens.tap(list, row);
        assertEquals(RunDryVideoActivity.class.getName(), video.getComponent().getClassName());
        ImageView thumb = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.consult_img);
        // A BitmapDrawable of width 7 shows that the thumbnail is the registered video frame and
        // not a cover image.
        waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 7);
        // The video screen should play kap-8.mp4.
        Screens.plays(RunDryVideoActivity.class, video, Screens.FILES + "kap-8.mp4", 5);
    }
}
