package com.solvano.xqzxapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.inter.MJavascriptInterface;
import com.xuexiang.xui.widget.imageview.preview.PreviewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.jzvd.JzvdStd;

/** What the news and knowledge screens share: rows, pulls, the HTML screen and the video screen. */
final class Screens {
    static final String FILES = AppTest.BACKEND.baseUrl().replace("/api", "/files/");

    private Screens() {
    }

    /** Taps row i of the list and returns the intent it starts. */
    static Intent tap(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Pulls to refresh or to load more and lets the delayed request go out. */
    static void pull(SmartRefreshLayout layout, boolean more) {
        if (more) layout.autoLoadMore();
        else layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The HTML screen shows the byline and content; tapping its image opens the preview at that image. */
    static void showsHtml(Class<? extends Activity> screen, Intent intent, String byline, String image) {
        Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
        assertTrue(AppTest.texts(detail).contains(byline));
        WebView web = detail.findViewById(R.id.news_info);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(image));
        ((MJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistener")).openImage(image);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("com.xuexiang.xui.preview.index", -1));
    }

    /** The video screen sets the player up with the video and lists the other videos. */
    static void plays(Class<? extends Activity> screen, Intent intent, String video, int videos) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        JzvdStd player = controller.get().findViewById(R.id.jz_video);
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        RecyclerView list = controller.get().findViewById(R.id.video_list);
        AppTest.waitUntil(() -> list.getAdapter().getItemCount() == videos);
        controller.pause().stop().destroy();
    }
}
