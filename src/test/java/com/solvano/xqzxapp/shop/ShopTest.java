package com.solvano.xqzxapp.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.BannerDetailActivity;
import com.solvano.xqzxapp.activity.ProductServeDetailActivity;
import com.solvano.xqzxapp.activity.ShowBigImageActivity;
import com.solvano.xqzxapp.bean.ServeCategoryTree;
import com.solvano.xqzxapp.fragment.ShopFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xuexiang.xui.widget.imageview.preview.PreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Shop tab of MainActivity against the stub backend. */
public class ShopTest extends AppTest {

    private ActivityController<MainActivity> controller;
    private View shop;
    private RecyclerView products;

    /** Starts MainActivity logged in on its Shop tab and waits for the first page. */
    private void openShop() {
        loginAs("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.main_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) if ("商城".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) if (f instanceof ShopFragment) shop = f.getView();
        products = shop.findViewById(R.id.serve_product_list);
        rows(20);
    }

    private void rows(int n) {
        waitUntil(() -> products.getAdapter().getItemCount() == n);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(1);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1);
    }

    private void search(String text) {
        ((SearchView) shop.findViewById(R.id.search_serve)).setQuery(text, false);
    }

    private SmartRefreshLayout refresh() {
        return shop.findViewById(R.id.refreshLayout_shop);
    }

    private String name(int position) {
        return ((TextView) products.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.shop_product_name)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTwentyAPageRefreshesAndShowsEmptyHint() {
        openShop();
        idle(1);
        assertEquals("小规模代理记账", name(0));
        loadMore(25);
        refresh().autoLoadMore();
        idle(3);
        assertEquals("没有更多加载", ShadowToast.getTextOfLatestToast());
        refresh().autoRefresh();
        idle(3);
        rows(20);
        search("没有这种服务");
        waitUntil(() -> shop.findViewById(R.id.empty_img).getVisibility() == View.VISIBLE);
        assertEquals(0, products.getAdapter().getItemCount());
    }

    @Test
    public void searchNarrowsAndClearingBringsAllBack() {
        openShop();
        search("商标");
        rows(3);
        idle(1);
        assertEquals("商标注册申请", name(0));
        search("");
        rows(20);
    }

    @Test
    public void categoryPopupFiltersByThreeLevelsAndResets() {
        openShop();
        RecyclerView strip = shop.findViewById(R.id.serve_category_list);
        waitUntil(() -> strip.getAdapter().getItemCount() == 5);
        List<String> names = new ArrayList<>();
        for (Object c : ((BaseQuickAdapter<?, ?>) strip.getAdapter()).getData()) names.add(((ServeCategoryTree) c).getCategoryName());
        assertEquals(List.of("全部", "企业服务", "知识产权", "法律咨询", "人力资源"), names);

        View popup = choose(strip, 1, 0, 1);
        // rows bound again (as a scroll does) keep the choice
        ((RecyclerView) popup.findViewById(R.id.serve_type_list)).getAdapter().notifyDataSetChanged();
        idle(1);
        assertEquals("当前类别：企业服务/财税服务/税务申报", ((TextView) popup.findViewById(R.id.choose_text)).getText().toString());
        popup.findViewById(R.id.confirm_type).performClick();
        rows(4);
        assertEquals("筛选结果：企业服务/财税服务/税务申报", ((TextView) shop.findViewById(R.id.serve_choose_type)).getText().toString());

        popup = choose(strip, 2, 0, -1);
        popup.findViewById(R.id.reset_type).performClick();
        rows(20);
        assertEquals("", ((TextView) shop.findViewById(R.id.serve_choose_type)).getText().toString());
    }

    /** Taps a category of the strip, then in its popup a second level row and (tag >= 0) a third level tag. */
    private View choose(RecyclerView strip, int category, int row, int tag) {
        tap(strip, category);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View popup = window.getContentView();
        RecyclerView types = popup.findViewById(R.id.serve_type_list);
        idle(1);
        View item = types.findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(R.id.fl_title).performClick();
        idle(1);
        if (tag >= 0) ((ViewGroup) item.findViewById(R.id.serve_type_three_list)).getChildAt(tag).performClick();
        return popup;
    }

    @Test
    public void mallBannersPlayAndOpenTheirTextOrThePreviewAtTheTappedIndex() {
        ((ObjectNode) BACKEND.data().get("banners").get(3)).put("bannerContent", "");
        openShop();
        ViewGroup banner = shop.findViewById(R.id.shop_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        idle(6);
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(BannerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("财税服务限时优惠", detail.getStringExtra("banner_content"));
        pager.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertTrue(texts(preview).contains("2/2"));
    }

    @Test
    public void serviceDetailShowsSpecsPriceAndOpensThePicture() {
        openShop();
        tap(products, 0);
        Intent intent = nextStarted();
        Activity detail = Robolectric.buildActivity(ProductServeDetailActivity.class, intent).setup().get();
        idle(1);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("小规模代理记账", "基础版", "尊享版", "300.0", "专人对接", "安信财税服务有限公司")));
        RecyclerView specs = detail.findViewById(R.id.detail_meal_list);
        specs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("600.0", ((TextView) detail.findViewById(R.id.meal_price)).getText().toString());
        assertEquals("尊享版:全程代办", ((TextView) detail.findViewById(R.id.meal_des)).getText().toString());

        ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.product_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(BACKEND.baseUrl().replace("/api", "/files/serve-1.png"), big.getStringExtra("imgPath"));
    }

    /** Empties the shown rows, so that a wait for a row count sees the next answer. */
    private void forget() {
        ((BaseQuickAdapter<?, ?>) products.getAdapter()).getData().clear();
    }

    private void loadMore(int n) {
        refresh().autoLoadMore();
        idle(3);
        rows(n);
    }

    @Test
    public void searchRefreshAndResumeStartFromTheFirstPageAndKeepTheText() {
        openShop();
        loadMore(25);
        controller.pause().resume();
        rows(20);
        loadMore(25);
        search("商标");
        rows(3);
        forget();
        refresh().autoRefresh();
        idle(3);
        rows(3);
        forget();
        controller.pause().resume();
        rows(3);
    }

    @Test
    public void leafCategoryStartsFromTheFirstPageWithoutDeeperLevels() {
        openShop();
        RecyclerView strip = shop.findViewById(R.id.serve_category_list);
        waitUntil(() -> strip.getAdapter().getItemCount() == 5);
        loadMore(25);
        tap(strip, 3);
        rows(3);
        choose(strip, 2, 0, 0).findViewById(R.id.confirm_type).performClick();
        rows(2);
        tap(strip, 4);
        rows(3);
        assertEquals("筛选结果：人力资源", ((TextView) shop.findViewById(R.id.serve_choose_type)).getText().toString());
    }
}
