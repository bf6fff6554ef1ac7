/*
 * Tests the feedback list and detail screens through MineCase helpers. openList logs in, opens
 * FeedBackListActivity and waits for a first page of ten rows; loadMore clears earlier toasts so
 * that the no-more toast can only come from this pull. The list test pages, filters by status tab
 * and reloads after a new feedback event. The detail tests open FeedBackDetailActivity by id and
 * check the confirm prompt, the saved ids of confirmed feedback, and appended text, which puts the
 * item back in progress.
 */
package com.solvano.xqzxapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.AddFeedBackActivity;
import com.solvano.xqzxapp.activity.FeedBackDetailActivity;
import com.solvano.xqzxapp.activity.FeedBackListActivity;
import com.solvano.xqzxapp.activity.ShowBigImageActivity;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The feedback list and one feedback's details. */
public class FeedBackTest extends MineCase {

    /**
     * Set by openList and read by content and the tests.
     */
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    private FeedBackListActivity openList() {
        loginAs("13800000001");
        FeedBackListActivity activity = start(FeedBackListActivity.class);
        list = activity.findViewById(R.id.my_order_list);
        refresh = activity.findViewById(R.id.refresh_order);
        waitUntil(() -> count(list) == 10);
        return activity;
    }

    private void loadMore() {
        // Without the reset, a toast from an earlier pull could satisfy the next check.
        ShadowToast.reset();
        refresh.autoLoadMore();
        idle(3);
    }

    private String content(int position) {
        return text(row(list, position), R.id.feed_serve_content);
    }

    @Test
    public void listFiltersByStatusPagesAndShowsNewFeedback() throws Exception {
        FeedBackListActivity activity = openList();
        loadMore();
        waitUntil(() -> count(list) == 11);
        loadMore();
        assertEquals("没有更多加载", ShadowToast.getTextOfLatestToast());
        TabLayout tabs = activity.findViewById(R.id.my_order_tab);
        // Tab 3 filters the list down to a single entry, and tab 1 to nine.
        tabs.getTabAt(3).select();
        idle(1);
        waitUntil(() -> count(list) == 1);
        assertEquals("营业执照已收到，谢谢", content(0));
        loadMore();
        assertEquals("没有更多加载", ShadowToast.getTextOfLatestToast());
        tabs.getTabAt(1).select();
        idle(1);
        waitUntil(() -> count(list) == 9);

        ViewGroup title = activity.findViewById(R.id.my_order_title);
        // The add button is the first child of the title bar's last child.
        View plus = ((ViewGroup) title.getChildAt(title.getChildCount() - 1)).getChildAt(0);
        assertEquals(AddFeedBackActivity.class.getName(), opens(plus));
        String body = "{\"serveNo\":\"TS1001\",\"feedbackContent\":\"新的反馈\"}";
        // Posts a new feedback straight to the backend with the saved token, bypassing the app's
        // screens.
        new OkHttpClient().newCall(new Request.Builder().url(BACKEND.baseUrl() + "/tenantServeFeedback/addTenantServeFeedbackForServe")
                .header("tata-token", TokenUtils.getToken()).post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        // The list reloads on this event and then shows the new feedback first.
        EventBus.getDefault().post("refreshFeedback");
        idle(1);
        waitUntil(() -> count(list) == 10 && "新的反馈".equals(content(0)));
    }

    @Test
    public void detailShowsTextPicturesAndState() {
        openList();
        row(list, 0).performClick();
        Intent open = next();
        // The row passes its feedback id as the string extra "id".
        assertEquals("1", open.getStringExtra("id"));
        FeedBackDetailActivity detail = start(FeedBackDetailActivity.class, open);
        RecyclerView pictures = detail.findViewById(R.id.feed_img_list);
        waitUntil(() -> count(pictures) == 1);
        assertTrue(texts(detail).containsAll(List.of("小规模代理记账年度服务", "记账报税", "账务处理", "陈会计",
                "7月银行流水已上传，请核对", "未处理", "服务商未读")));
        // The confirm control is hidden for this unprocessed feedback.
        assertEquals(View.GONE, detail.findViewById(R.id.is_deal).getVisibility());
        row(pictures, 0).findViewById(R.id.iv).performClick();
        Intent big = next();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("imgPath").endsWith("/files/fb-1.png"));
    }

    private FeedBackDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackDetailActivity.class).putExtra("id", id);
        FeedBackDetailActivity detail = start(FeedBackDetailActivity.class, intent);
        // The content text fills once the detail request answers, so its being non-empty marks the
        // detail as loaded.
        waitUntil(() -> !text(detail, R.id.feed_info_content).isEmpty());
        return detail;
    }

    @Test
    public void confirmingRecordsTheIdAndAppendingReopens() {
        openList();
        FeedBackDetailActivity detail = detail("3");
        assertTrue(texts(detail).containsAll(List.of("已处理", "陈会计", "2023-10-21 09:00:00")));
        View deal = detail.findViewById(R.id.is_deal);
        deal.performClick();
        answer("是");
        // Answering yes saves the id as a JSON array in settings; the control then stays hidden,
        // also on a newly opened detail.
        assertEquals("[\"3\"]", SettingSPUtils.getInstance().getFeedBackIds());
        assertEquals(View.GONE, deal.getVisibility());
        assertEquals(View.GONE, detail("3").findViewById(R.id.is_deal).getVisibility());

        // With the saved ids cleared, the control shows again.
        SettingSPUtils.getInstance().setFeedBackIds("");
        FeedBackDetailActivity again = detail("3");
        again.findViewById(R.id.is_deal).performClick();
        // Answering no opens a dialog for more text; confirming it sends the text and finishes the
        // detail.
        answer("否");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.append_feedback)).setText("还有问题");
        answer("确定");
        waitUntil(again::isFinishing);
        String appended = "营业执照已收到，谢谢\n追加反馈：还有问题";
        assertEquals(appended, text(detail("3"), R.id.feed_info_content));
        assertTrue(texts(detail("3")).contains("处理中"));
        idle(1);
        // The list row at position 2 now shows the appended text.
        waitUntil(() -> appended.equals(content(2)));
    }
}
