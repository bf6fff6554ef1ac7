package com.solvano.xqzxapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubBackend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Base of the app's tests: one stub backend for the run, fresh data and settings for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final StubBackend BACKEND = StubBackend.start(0);

    static {
        System.setProperty("xqzx.baseUrl", BACKEND.baseUrl());
        System.setProperty("xqzx.apkUrl", BACKEND.baseUrl().replace("/api", "/app/release.apk"));
        System.setProperty("xqzx.imgBaseUrl", BACKEND.baseUrl().replace("/api", "/files/"));
    }

    @Before
    public void resetState() throws Exception {
        BACKEND.reset();
        Field instance = SettingSPUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((List<?>) stack.get(AppManager.getInstance())).clear();
    }

    /** Runs the main looper until the condition holds, for answers that come from OkHttp's threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * Waits until every call in flight, and those their answers start, is handled: a search fires a request on
     * the text change and another on submit, and an earlier answer must not land after a check.
     */
    public static void waitForCalls() throws Exception {
        Field client = HttpTool.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        for (int i = 0; i < 2; i++) waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the backend's user the way LoginActivity stores it, without the screen. */
    public static void loginAs(String mobile) {
        String token = BACKEND.tokenFor(mobile, System.currentTimeMillis() / 1000 + 7 * 86400);
        SettingSPUtils.getInstance().setLoginPhone(mobile);
        TokenUtils.setToken(token);
        ((XqzxApp) RuntimeEnvironment.getApplication()).init();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        return texts(view, false);
    }

    /** The same, on the screen only (leaving out, say, the pager's pages beside the current one) when onScreen is set. */
    public static List<String> texts(View view, boolean onScreen) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), onScreen));
        }
        return out;
    }

    /** Starts an activity and follows the screens that it opens, as the launcher does; returns the last. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return activity;
    }

    /** Clicks the visible view under root whose text is the given one. */
    public static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
