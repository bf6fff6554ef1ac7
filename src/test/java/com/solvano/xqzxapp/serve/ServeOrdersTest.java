package com.solvano.xqzxapp.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.MyServeOrderActivity;
import com.solvano.xqzxapp.activity.ScanConfirmServeActivity;
import com.solvano.xqzxapp.activity.ServeOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** The order list (the Serve tab and MyServeOrderActivity) and confirming an order. */
public class ServeOrdersTest extends AppTest {

    private static void tab(Activity a, int i) {
        ((TabLayout) a.findViewById(R.id.serve_indicator)).getTabAt(i).select();
    }

    @Test
    public void serveTabListsTheTenantsOrdersByStatus() {
        loginAs("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.my_serve_manager);
        waitUntil(() -> Ui.rows(list) == 2);
        assertTrue(texts(list).contains("服务订单编号：TS1001"));
        tab(main, 6);
        waitUntil(() -> Ui.rows(list) == 7);
        Ui.clickRow(list, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ServeOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TS1001", next.getStringExtra("tenantServeNo"));
        tab(main, 4);
        waitUntil(() -> Ui.rows(list) == 1);
        assertTrue(texts(list).contains("服务订单编号：TS1005"));
    }

    @Test
    public void emptyStatusShowsTheEmptyViewAndLoadMoreStopsAfterAShortPage() {
        loginAs("13800000004");
        Activity orders = Robolectric.buildActivity(MyServeOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.my_serve_manager);
        waitUntil(() -> Ui.rows(list) == 1);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) orders.findViewById(R.id.refreshLayout_serve)).autoLoadMore();
        waitUntil(() -> "没有更多加载".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        tab(orders, 5);
        waitUntil(() -> orders.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, Ui.rows(list));
    }

    @Test
    public void confirmingAnAwaitedOrderMovesItOutOfTheAwaitedList() {
        loginAs("13800000001");
        Activity orders = Robolectric.buildActivity(MyServeOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.my_serve_manager);
        tab(orders, 1);
        waitUntil(() -> Ui.rows(list) == 1);
        Ui.clickRow(list, 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ScanConfirmServeActivity.class.getName(), next.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(ScanConfirmServeActivity.class, next).setup().get();
        waitUntil(() -> Ui.find(confirm.getWindow().getDecorView(), "名称核准（次）") != null
                && texts(confirm).contains("有限公司注册服务"));
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2024-08-31"));
        assertTrue(texts(confirm).contains("服务剩余时间：" + left + "天"));
        assertTrue(texts(confirm).contains(".待确认"));
        confirm.findViewById(R.id.confirm_serve).performClick();
        waitUntil(() -> texts(confirm).contains(".客户已确认"));
        assertEquals(View.GONE, confirm.findViewById(R.id.confirm_serve).getVisibility());
        waitUntil(() -> orders.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, Ui.rows(list));
        assertEquals(0, list.getChildCount()); // the confirmed order's row is gone from the screen too
    }

    @Test
    public void serveTabStartsFromTheFirstRowOnResume() throws Exception {
        loginAs("13800000001");
        ArrayNode orders = (ArrayNode) BACKEND.data().get("tenantServes");
        for (int n = 0; n < 19; n++) orders.add(((ObjectNode) orders.get(0).deepCopy()).put("tenantServeNo", "TS3" + n));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.my_serve_manager);
        waitUntil(() -> Ui.rows(list) == 20);
        ((SmartRefreshLayout) main.get().findViewById(R.id.refreshLayout_serve)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> Ui.rows(list) == 21);
        main.pause().resume();
        waitForCalls();
        assertEquals(20, Ui.rows(list));
    }
}
