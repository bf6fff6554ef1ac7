/*
 * Covers ServeOrderDetailActivity for one order number: its detail, record, event and contract
 * fragment pages, the link sheet, the screens they start, the contract download, and its behaviour
 * across recreate, pause and resume, and destroy. The static helpers order, orderScreen, page,
 * root, next and linkSheet are also used by DetailScreensTest. next both pops the next started
 * intent and checks its class, so each check uses up that intent. Tests wait for backend-loaded
 * content before asserting, because pages fill in asynchronously.
 */
package com.solvano.xqzxapp.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.AddFeedBackActivity;
import com.solvano.xqzxapp.activity.ContactDetailActivity;
import com.solvano.xqzxapp.activity.EventDetailActivity;
import com.solvano.xqzxapp.activity.ServeOrderDetailActivity;
import com.solvano.xqzxapp.activity.ServeRecordDetailActivity;
import com.solvano.xqzxapp.activity.TaskDetailActivity;
import com.solvano.xqzxapp.adapter.StepViewAdapter;
import com.solvano.xqzxapp.bean.ServeEventBean;
import com.solvano.xqzxapp.bean.ServeFlowDetail;
import com.solvano.xqzxapp.bean.ServeLinkFlowBean;
import com.solvano.xqzxapp.bean.ServeRecordProcess;
import com.solvano.xqzxapp.fragment.ServeContactFragment;
import com.solvano.xqzxapp.fragment.ServeDetailFragment;
import com.solvano.xqzxapp.fragment.ServeEventFragment;
import com.solvano.xqzxapp.fragment.ServeRecordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** ServeOrderDetailActivity's four pages, the screens that they open and the contract download. */
public class OrderDetailTest extends AppTest {

    /**
     * Keeps only the activity and drops the controller, for tests that never drive the lifecycle.
     */
    static Activity order(String no) {
        return orderScreen(no).get();
    }

    static ActivityController<ServeOrderDetailActivity> orderScreen(String no) {
        // The order number is the only extra given; setup() takes the screen to resumed.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ServeOrderDetailActivity.class).putExtra("tenantServeNo", no);
        return Robolectric.buildActivity(ServeOrderDetailActivity.class, i).setup();
    }

    static View page(Activity a, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the given type; otherwise it fails, naming the
        // type.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getName());
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Pops the next started intent and checks its target class; with no intent, the assert fails
     * comparing the expected name with null rather than throwing a NullPointerException.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /** Taps a link of the detail page and returns the bottom sheet listing its flows. */
    static Dialog linkSheet(Activity a, String link) {
        // Waits for the link text to appear, taps it, then waits for a dialog to be showing.
        waitUntil(() -> Ui.find(root(a), link) != null);
        Ui.click(root(a), link);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailPageShowsQuotasAndProcessesAndALinkOpensItsFlow() {
        loginAs("13800000001");
        Activity a = order("TS1001");
        Dialog sheet = linkSheet(a, "账务处理");
        // The detail page shows quota rows, with their used counts, and the process names.
        assertTrue(texts(root(a)).containsAll(List.of("凭证处理（张）", "占用中：56", "资料收集", "汇算清缴")));
        // The sheet's title shows the link name with its flow count, 2 here.
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("账务处理(2)"));
        RecyclerView flows = sheet.findViewById(R.id.serve_link_record_list);
        // Tapping the second flow starts nothing; tapping the first opens task detail with the
        // flow bean and the link name.
        Ui.clickRow(flows, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
        Ui.clickRow(flows, 0);
        Intent task = next(a, TaskDetailActivity.class);
        assertEquals("LF1003", ((ServeLinkFlowBean) task.getSerializableExtra("linkInfo")).getFlowNo());
        assertEquals("账务处理", task.getStringExtra("linkName"));
    }

    @Test
    public void aRecordOpensItsDetailWhoseLinksOpenTheFlowOrFeedback() {
        loginAs("13800000001");
        Activity a = order("TS1001");
        RecyclerView records = page(a, ServeRecordFragment.class).findViewById(R.id.fragment_serve_info_list);
        waitUntil(() -> Ui.rows(records) == 3);
        // Checks the step views of the first record's step list before opening that record.
        stepsBoundToOtherStates(records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.serve_record_process_list));
        Ui.clickRow(records, 0);
        Activity record = Robolectric.buildActivity(ServeRecordDetailActivity.class, next(a, ServeRecordDetailActivity.class)).setup().get();
        ((RecyclerView) record.findViewById(R.id.serve_record_process_list)).scrollToPosition(1);
        waitUntil(() -> Ui.find(root(record), "账务处理") != null);
        assertTrue(texts(record).contains("记录编号:SF1001"));
        // A link whose step has not opened shows a toast instead of a screen.
        Ui.click(root(record), "纳税申报");
        assertEquals("服务环节暂未开启，无法查看", String.valueOf(ShadowToast.getTextOfLatestToast()));
        Ui.click(root(record), "账务处理");
        // Here the start happens later, so the test waits with peek, which leaves the intent
        // queued, and then next pops it.
        waitUntil(() -> shadowOf(record).peekNextStartedActivity() != null);
        assertEquals("LF1003", ((ServeFlowDetail) next(record, TaskDetailActivity.class).getSerializableExtra("serveFlowDetail")).getFlowNo());
        ((View) Ui.find(root(record), "账务处理").getParent().getParent()).findViewById(R.id.add_feedback).performClick();
        waitUntil(() -> shadowOf(record).peekNextStartedActivity() != null);
        Intent feedback = next(record, AddFeedBackActivity.class);
        assertEquals("LF1003", feedback.getStringExtra("flowLinkNo"));
        assertEquals("TS1001", feedback.getStringExtra("serveNo"));
    }

    /** Rotates a record's steps, so that each step view is bound to another state: only in service spins, not started has the dotted line. */
    static void stepsBoundToOtherStates(RecyclerView steps) {
        // Rotating by 1 moves the last step to the front, so [a,b,c] becomes [c,a,b] and each
        // recycled view is bound to another state's data; state left over from the previous
        // binding must be reset.
        List<ServeRecordProcess> data = ((StepViewAdapter) steps.getAdapter()).getData();
        Collections.rotate(data, 1);
        steps.getAdapter().notifyDataSetChanged();
        // One second lets the rebind and the layout run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < steps.getChildCount(); i++) {
            View view = steps.getChildAt(i);
            // getChildAdapterPosition maps each child view back to its row in the rotated data.
            String status = data.get(steps.getChildAdapterPosition(view)).getProcessStatus();
            // The status is the assert's message; an animation must be set exactly when the status
            // is in_service.
            assertEquals(status, "in_service".equals(status), view.findViewById(R.id.step_icon).getAnimation() != null);
            // A not-started step's line must not be a plain ColorDrawable.
            if ("not_started".equals(status)) assertFalse(view.findViewById(R.id.step_line).getBackground() instanceof ColorDrawable);
        }
    }

    @Test
    public void eventAndContractPagesOpenTheirDetailsAndShowTheContractState() {
        loginAs("13800000001");
        Activity a = order("TS1001");
        RecyclerView events = page(a, ServeEventFragment.class).findViewById(R.id.fragment_serve_info_list);
        // Waits for both the event rows and the contract state, which load separately.
        waitUntil(() -> Ui.rows(events) == 3 && texts(page(a, ServeContactFragment.class)).contains("合同审核已通过"));
        // Row 2 starts nothing; row 0 opens event detail with the event bean.
        Ui.clickRow(events, 2);
        assertNull(shadowOf(a).getNextStartedActivity());
        Ui.clickRow(events, 0);
        assertEquals("季度财务报表", ((ServeEventBean) next(a, EventDetailActivity.class).getSerializableExtra("event")).getEventName());
        a.findViewById(R.id.look_contract).performClick();
        next(a, ContactDetailActivity.class);

        // Each pair is an order number and the contract state text it must show; none of these
        // orders shows the download button.
        for (String[] c : new String[][]{{"TS1002", "合同未生成"}, {"TS1004", "合同审核被拒绝"}, {"TS1005", "合同审核中"}}) {
            Activity o = order(c[0]);
            waitUntil(() -> texts(page(o, ServeContactFragment.class)).contains(c[1]));
            assertEquals(View.GONE, o.findViewById(R.id.download_contract).getVisibility());
        }
    }

    @Test
    public void contractTemplateIsDownloadedAndHandedToAViewerByItsType() throws Exception {
        loginAs("13800000001");
        // Points external storage at the parent of the public Downloads directory, so downloads
        // land where the test looks.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        Activity a = order("TS1001");
        waitUntil(() -> a.findViewById(R.id.download_contract).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.download_contract).performClick();
        // Waits for the download-success dialog, then answers yes to open the file.
        waitUntil(() -> Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文件下载成功，是否打开查看") != null);
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A .docx template is handed over as application/msword through a content URI of the app's
        // FileProvider.
        assertEquals("application/msword", view.getType());
        assertEquals("com.solvano.xqzxapp.fileprovider", view.getData().getAuthority());
        // The last path segment of the content URI names the saved file in Downloads.
        File file = new File(downloads, view.getData().getLastPathSegment());
        assertEquals("stub file contract-template.docx", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /** Waits until all four pages of order TS1001 show what the backend holds for it. */
    private static void allPagesShown(Activity a) {
        // All four conditions must hold at once: three record rows, three event rows, the detail
        // page's process and quota texts, and the contract state.
        waitUntil(() -> Ui.rows(page(a, ServeRecordFragment.class).findViewById(R.id.fragment_serve_info_list)) == 3
                && Ui.rows(page(a, ServeEventFragment.class).findViewById(R.id.fragment_serve_info_list)) == 3
                && texts(page(a, ServeDetailFragment.class)).containsAll(List.of("资料收集", "凭证处理（张）"))
                && texts(page(a, ServeContactFragment.class)).contains("合同审核已通过"));
    }

    @Test
    public void pagesStillAskForTheirOrderAfterTheScreenIsRecreated() {
        loginAs("13800000001");
        ActivityController<ServeOrderDetailActivity> screen = orderScreen("TS1001");
        allPagesShown(screen.get());
        // recreate replaces the activity and its fragments; get() then returns the new screen,
        // which must load the same order again.
        screen.recreate();
        allPagesShown(screen.get());
    }

    @Test
    public void recordAndEventPagesStartFromTheFirstRowOnResume() throws Exception {
        loginAs("13800000001");
        for (String table : List.of("serveFlows", "serveEventBills")) {
            // Adds 18 copies of each table's first row. The pages must show 20 rows, then 21 after
            // one load-more, and 20 again after pause and resume, so a resume reloads from the
            // first page instead of keeping the rows already loaded.
            ArrayNode rows = (ArrayNode) BACKEND.data().get(table);
            for (int n = 0; n < 18; n++) rows.add(rows.get(0).deepCopy());
        }
        ActivityController<ServeOrderDetailActivity> screen = orderScreen("TS1001");
        List<View> pages = List.of(page(screen.get(), ServeRecordFragment.class), page(screen.get(), ServeEventFragment.class));
        for (int rows : new int[]{20, 21}) {
            for (View p : pages) waitUntil(() -> Ui.rows(p.findViewById(R.id.fragment_serve_info_list)) == rows);
            for (View p : pages) ((SmartRefreshLayout) p.findViewById(R.id.refresh_serve_list)).autoLoadMore();
            // Three seconds of looper time let each refresh layout's load-more complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        screen.pause().resume();
        waitForCalls();
        for (View p : pages) assertEquals(20, Ui.rows(p.findViewById(R.id.fragment_serve_info_list)));
    }

    @Test
    public void leavingWhileTheContractDownloadsDoesNotCrash() throws Exception {
        loginAs("13800000001");
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // Empties Downloads so that a contract_ file found later comes from this test.
        File[] old = downloads.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are collected instead of ending the run; the previous
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ActivityController<ServeOrderDetailActivity> screen = orderScreen("TS1001");
            waitUntil(() -> screen.get().findViewById(R.id.download_contract).getVisibility() == View.VISIBLE);
            screen.get().findViewById(R.id.download_contract).performClick();
            // The screen is destroyed right after the tap, while the download is still running.
            screen.pause().stop().destroy();
            // Waits for a non-empty saved file, then for another 500 ms and the pending calls, so
            // the download's completion runs after the screen is gone.
            waitUntil(() -> {
                File[] saved = downloads.listFiles((d, name) -> name.startsWith("contract_"));
                return saved != null && saved.length > 0 && saved[0].length() > 0;
            });
            Thread.sleep(500);
            waitForCalls();
            // No thread may have thrown during the download or after the screen was destroyed.
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
