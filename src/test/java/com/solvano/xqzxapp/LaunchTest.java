/*
 * Tests the app's launch path and login gate under Robolectric against the stub backend. The first
 * test follows the chain from SplashActivity three times. With fresh settings it lands on the
 * guide, with the guide flag cleared it lands on Login, and after loginAs it reaches MainActivity
 * with five tabs. The second test builds screens that need a token without one, and MainActivity
 * with an expired token, and checks that each one finishes; the first two must also start Login.
 */
package com.solvano.xqzxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import com.solvano.xqzxapp.activity.LoginActivity;
import com.solvano.xqzxapp.activity.MyServeOrderActivity;
import com.solvano.xqzxapp.activity.SplashActivity;
import com.solvano.xqzxapp.activity.UserGuideActivity;
import com.solvano.xqzxapp.utils.SettingSPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Launch: the first run shows the guide, then Login without a token and the tabs with one. */
public class LaunchTest extends AppTest {

    /**
     * follow keeps building whatever activity the previous one started, so the result is the
     * screen where the chain stops.
     */
    private Activity launch() throws Exception {
        return follow(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void launchFollowsGuideThenTokenState() throws Exception {
        Activity guide = launch();
        assertEquals(UserGuideActivity.class, guide.getClass());
        // Only the started intent is checked; the Login screen itself is not built here.
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Clearing the flag makes the next launch skip the guide, the same as after the guide has
        // been seen.
        SettingSPUtils.getInstance().setIsShowGuide(false);
        assertEquals(LoginActivity.class, launch().getClass());

        // This stores the phone and a token valid for seven days, then reruns the app's init, so
        // the next launch passes the token check.
        loginAs("13800000001");
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        TabLayout tabs = main.findViewById(R.id.main_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(List.of("首页", "学习中心", "服务", "商城", "我的"), titles);
        // The static setter must reach the MainActivity built just above, because the assertion
        // reads that activity's tab bar.
        MainActivity.setCurrentTab(3);
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void missingOrExpiredTokenSendsScreensToLogin() {
        // create() only: Android does not start an activity that finished in onCreate, while setup() would start its tabs
        // a screen whose setup reads the token is not built
        Activity orders = Robolectric.buildActivity(MyServeOrderActivity.class).create().get();
        assertTrue(orders.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        Activity shares = Robolectric.buildActivity(com.solvano.xqzxapp.activity.ShareListActivity.class).create().get();
        assertTrue(shares.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(shares).getNextStartedActivity().getComponent().getClassName());

        // The expiry is two days in the past, in epoch seconds like the one loginAs uses, so the
        // token exists but has expired.
        com.solvano.xqzxapp.utils.TokenUtils.setToken(BACKEND.tokenFor("13800000001", System.currentTimeMillis() / 1000 - 2 * 86400));
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
    }
}
