/*
 * Hosts four fragments for one service order in a swipeable pager with a tab indicator, passing
 * the same order number to each fragment. The tab titles come from ContentPage.
 */
package com.solvano.xqzxapp.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.enuminfo.ContentPage;
import com.solvano.xqzxapp.fragment.ServeContactFragment;
import com.solvano.xqzxapp.fragment.ServeDetailFragment;
import com.solvano.xqzxapp.fragment.ServeEventFragment;
import com.solvano.xqzxapp.fragment.ServeRecordFragment;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import java.util.ArrayList;
import java.util.List;

public class ServeOrderDetailActivity extends BaseActivity {

    private TitleBar myServeInfoTitle;

    private EasyIndicator serveOrderType;
    private ViewPager orderViewPager;

    @Override
    protected void initView() {

        myServeInfoTitle = findViewById(R.id.serve_order_info_title);

        serveOrderType = findViewById(R.id.serve_order_type);
        orderViewPager = findViewById(R.id.order_view_pager);

    }

    @Override
    protected void initData() {

        // Each of the four fragments receives this number; it is not checked for null here.
        String tenantServeNo = getIntent().getStringExtra("tenantServeNo");

        // The list order must match the order of ContentPage.getPageNames(), because tab i shows
        // fragment i.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ServeDetailFragment.newInstance(tenantServeNo));
        fragments.add(ServeRecordFragment.newInstance(tenantServeNo));
        fragments.add(ServeEventFragment.newInstance(tenantServeNo));
        fragments.add(ServeContactFragment.newInstance(tenantServeNo));

        serveOrderType.setTabTitles(ContentPage.getPageNames());
        serveOrderType.setViewPager(orderViewPager, new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Keeps every other page alive off screen; with four pages the limit is 3, so no fragment
        // is destroyed and rebuilt when the user switches tabs.
        orderViewPager.setOffscreenPageLimit(ContentPage.size() - 1);
        orderViewPager.setCurrentItem(0);

    }

    @Override
    protected void initListener() {

        myServeInfoTitle.setLeftClickListener(v -> {
            finish();
        });


    }

    @Override
    protected int getContentView() {
        return R.layout.layout_serve_order_detail;
    }

}
