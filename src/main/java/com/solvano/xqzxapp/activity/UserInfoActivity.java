/*
 * Shows two swipeable pages, personal info and the user's tenants, under a tab indicator whose
 * titles come from titles in the same order as the fragments. The title bar's back button closes
 * the screen.
 */
package com.solvano.xqzxapp.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.fragment.TenantListFragment;
import com.solvano.xqzxapp.fragment.UserInfoFragment;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class UserInfoActivity extends BaseActivity {
    private TitleBar userTenantTitle;
    private EasyIndicator easyIndicator;
    private ViewPager viewPagerUser;
    /**
     * Order must match the fragments array in initData, since the indicator pairs titles and pages
     * by position.
     */
    String[] titles = {"个人信息", "我的商户"};

    @Override
    protected void initView() {
        userTenantTitle = findViewById(R.id.user_tenant_title);
        easyIndicator = findViewById(R.id.easy_indicator);
        viewPagerUser = findViewById(R.id.view_pager_user);
    }

    @Override
    protected void initData() {
        Fragment[] fragments = new Fragment[]{
                new UserInfoFragment(),
                new TenantListFragment()
        };
        FragmentAdapter<Fragment> adapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments);
        // With two titles the limit is 1, so the page that is not showing stays alive instead of
        // being rebuilt on each swipe.
        viewPagerUser.setOffscreenPageLimit(titles.length - 1);
        viewPagerUser.setAdapter(adapter);
        easyIndicator.setTabTitles(titles);
        // The indicator is bound to the pager and adapter so that tapping a tab and swiping a page
        // stay in step.
        easyIndicator.setViewPager(viewPagerUser, adapter);
        viewPagerUser.setOffscreenPageLimit(titles.length - 1);
        // Opens on the personal info page, index 0.
        viewPagerUser.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        userTenantTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_user_info;
    }
}
