/*
 * Builds the five-tab main screen. initView finds the pager and the tab bar. initData then fills
 * two parallel lists, fragments and titles, hands the fragments to a FragmentPagerAdapter and
 * binds the tabs to the pager, so each tab shows the title at its position. The static
 * setCurrentTab lets other code switch tabs through the pager held in a static field.
 */
package com.solvano.xqzxapp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.fragment.HomeFragment;
import com.solvano.xqzxapp.fragment.LearningCenterFragment;
import com.solvano.xqzxapp.fragment.MineFragment;
import com.solvano.xqzxapp.fragment.ServeFragment;
import com.solvano.xqzxapp.fragment.ShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host: Home, Learning centre, Serve, Shop and Mine, each a BaseFragment in the pager.
 */
public class MainActivity extends BaseActivity {

    private static ViewPager mainViewPager;
    private TabLayout mainTab;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Works only after initView has set the static pager. index follows the order initData adds
     * pages; for example, 2 is the Serve tab and 4 is Mine.
     */
    public static void setCurrentTab(int index) {
        mainViewPager.setCurrentItem(index);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mainViewPager = findViewById(R.id.main_view_pager);
        mainTab = findViewById(R.id.main_tab);
    }

    @Override
    protected void initData() {
        // titles must stay index-aligned with fragments, because getPageTitle reads titles at the
        // same position that getItem reads fragments.
        fragments.add(new HomeFragment());
        titles.add("首页");
        fragments.add(new LearningCenterFragment());
        titles.add("学习中心");
        fragments.add(new ServeFragment());
        titles.add("服务");
        fragments.add(new ShopFragment());
        titles.add("商城");
        fragments.add(new MineFragment());
        titles.add("我的");
        // With five pages, a limit of 4 keeps every other page alive around the current one, so no
        // tab fragment is torn down when switching tabs.
        mainViewPager.setOffscreenPageLimit(4);
        mainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Run after setAdapter, so the tab bar can read the adapter's count and page titles.
        mainTab.setupWithViewPager(mainViewPager);
    }

    @Override
    protected void initListener() {
    }
}
