/*
 * Exercises AddFeedBackActivity in two ways: for an order picked from a dialog, with two pictures
 * handed back as the picture selector would, and for a link given through intent extras. Each test
 * then reads the newest feedback back from the backend over HTTP with the current token and checks
 * the stored order, link, text and picture keys; the first test also downloads one uploaded
 * picture and compares its bytes. Events collects String events posted on the default EventBus to
 * check what submitting sends.
 */
package com.solvano.xqzxapp.serve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.AddFeedBackActivity;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** AddFeedBackActivity: for a chosen order with pictures uploaded through OSS, or for a record's link. */
public class FeedbackTest extends AppTest {

    /**
     * Subscriber registered on the default EventBus for one test; it records every String event in
     * the order it arrives.
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            seen.add(event);
        }
    }

    /**
     * Without a body the request is a GET; with one, setDoOutput makes HttpURLConnection send a
     * POST with a JSON body. The token header goes with every request, the whole response body is
     * returned, and an error status throws from getInputStream.
     */
    private static byte[] get(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("tata-token", TokenUtils.getToken());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        return c.getInputStream().readAllBytes();
    }

    /** The newest feedback of the caller's tenant. */
    private static JsonNode newestFeedback() throws Exception {
        // Posts an empty JSON object to the list endpoint and takes element 0 of its list.
        return new ObjectMapper().readTree(get(BACKEND.baseUrl() + "/tenantServeFeedback/getTenantServeFeedbackList", "{}")).path("list").get(0);
    }

    /**
     * Writes the bytes to a cache file and points both the media's path and its compressed path at
     * it, marked as compressed.
     */
    private static LocalMedia picture(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setCompressed(true);
        return m;
    }

    @Test
    public void feedbackForAChosenOrderUploadsItsPicturesAndSendsTheirKeys() throws Exception {
        loginAs("13800000001");
        Events events = new Events();
        EventBus.getDefault().register(events);
        AddFeedBackActivity fb = Robolectric.buildActivity(AddFeedBackActivity.class).setup().get();
        // Submitting before choosing a service or link only shows a toast.
        fb.findViewById(R.id.submit_feedback_info).performClick();
        assertEquals("请先选择反馈的服务或环节", String.valueOf(ShadowToast.getTextOfLatestToast()));

        RecyclerView grid = fb.findViewById(R.id.recycler_upload_img);
        // Tapping row 0 of the picture grid starts the picture selector for a result.
        Ui.clickRow(grid, 0);
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(fb).getNextStartedActivityForResult().intent.getComponent().getClassName());

        fb.findViewById(R.id.feed_serve).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.serve_link_record_list);
        // The dialog lists four choices; row 1 is the order that the stored feedback later names.
        assertEquals(4, Ui.rows(choices));
        Ui.clickRow(choices, 1);

        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(picture("a.png", new byte[]{1, 2, 3}), picture("b.jpg", new byte[]{4, 5})));
        // Feeds two picked pictures back as the selector's result, under request code 188.
        fb.onActivityResult(188, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // Waits for three grid rows and for exactly two loading dialogs, neither of them still
        // showing.
        waitUntil(() -> Ui.rows(grid) == 3 && ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).count() == 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        ((EditText) fb.findViewById(R.id.edit_feedback_info)).setText("暂停期间请保留资料");
        fb.findViewById(R.id.submit_feedback_info).performClick();
        waitUntil(fb::isFinishing);
        // Submitting posts refreshFeedback and no other String event.
        assertEquals(List.of("refreshFeedback"), events.seen);
        // Unregistered so the subscriber does not outlive this test.
        EventBus.getDefault().unregister(events);

        JsonNode f = newestFeedback();
        assertEquals("TS1005", f.path("serveNo").asText());
        assertEquals("暂停期间请保留资料", f.path("feedbackContent").asText());
        List<String> keys = new ArrayList<>(List.of(f.path("feedbackImg").asText().split(",")));
        // false sorts before true, so the png key comes first and the jpg key second whatever
        // order the uploads finished in.
        keys.sort(Comparator.comparing(k -> k.endsWith(".jpg"))); // the uploads finish in any order
        assertEquals(2, keys.size());
        // The files URL comes from the API base URL with /api replaced by /files/; the first key
        // must hold exactly the png's three bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, get(BACKEND.baseUrl().replace("/api", "/files/") + keys.get(0), null));
        // The jpg is checked by its key's prefix and extension only.
        assertTrue(keys.get(1).startsWith("ptbill/") && keys.get(1).endsWith(".jpg"));
    }

    @Test
    public void feedbackForARecordsLinkShowsItsOrderAndGoesToThatLink() throws Exception {
        loginAs("13800000001");
        // With the flowLinkNo and serveNo extras, the screen loads that order's name and submits
        // without a dialog pick.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), AddFeedBackActivity.class)
                .putExtra("flowLinkNo", "LF1003").putExtra("serveNo", "TS1001");
        Activity fb = Robolectric.buildActivity(AddFeedBackActivity.class, link).setup().get();
        waitUntil(() -> texts(fb).contains("小规模代理记账年度服务"));
        ((EditText) fb.findViewById(R.id.edit_feedback_info)).setText("凭证已补齐");
        fb.findViewById(R.id.submit_feedback_info).performClick();
        waitUntil(fb::isFinishing);
        JsonNode f = newestFeedback();
        // The stored feedback carries the link number and the link's name from the backend.
        assertEquals("LF1003", f.path("linkFlowNo").asText());
        assertEquals("账务处理", f.path("linkName").asText());
        assertEquals("凭证已补齐", f.path("feedbackContent").asText());
    }
}
