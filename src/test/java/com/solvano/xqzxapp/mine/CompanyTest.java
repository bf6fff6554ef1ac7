/*
 * Tests the company management screens as different users, using MineCase helpers such as start,
 * row, count, answer, opens and next. manage logs in, opens TenantManageActivity and waits until
 * the user list shows exactly the expected rows. rows encodes each row as the name plus markers
 * for the main-account label and the remove button. The tests check who may remove users, that
 * markers follow each row's data after rebinding, phone invitations, the QR invite code, company
 * details, and the share list with its detail page's JavaScript bridge.
 */
package com.solvano.xqzxapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.activity.AddTenantUserScanActivity;
import com.solvano.xqzxapp.activity.PdsShareDetailActivity;
import com.solvano.xqzxapp.activity.ShareListActivity;
import com.solvano.xqzxapp.activity.TenantInfoActivity;
import com.solvano.xqzxapp.activity.TenantManageActivity;
import com.solvano.xqzxapp.adapter.TenantUserAdapter;
import com.solvano.xqzxapp.jsinterface.JsJavaBridge;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Company management: its users, invitations, details and shared files. */
public class CompanyTest extends MineCase {

    /**
     * The mobile of the user who is offered the remove button, unlike the other login used in
     * these tests.
     */
    private static final String KEY = "13800000001";
    /**
     * Set by each manage call and read by rows and the tests.
     */
    private RecyclerView users;

    /** Opens company management as this user and waits for the rows (see rows()) that the user should see. */
    private TenantManageActivity manage(String mobile, String... expected) {
        loginAs(mobile);
        TenantManageActivity activity = start(TenantManageActivity.class);
        users = activity.findViewById(R.id.tenant_user_list);
        // The count is checked too so that rows is not compared before the list is bound.
        waitUntil(() -> count(users) == expected.length && rows().equals(List.of(expected)));
        return activity;
    }

    /** Per user row: name, and whether it shows "主账号" and the remove button. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(users); i++) {
            View row = row(users, i);
            // For example a main-account row without the remove button gives the name followed by
            // " 主", and a removable row the name followed by " 移除".
            out.add(text(row, R.id.tenant_user_name_item) + (row.findViewById(R.id.tenant_user_is_main).getVisibility() == View.VISIBLE ? " 主" : "")
                    + (row.findViewById(R.id.delete_tenant_user).getVisibility() == View.VISIBLE ? " 移除" : ""));
        }
        return out;
    }

    @Test
    public void keyPersonRemovesOthersAfterConfirming() {
        // Logged in as the other user, neither row offers removal; only as KEY does the second row
        // show the remove button.
        manage("13800000002", "张经理 主", "李会计");
        manage(KEY, "张经理 主", "李会计 移除");
        row(users, 1).findViewById(R.id.delete_tenant_user).performClick();
        answer("确定");
        // Right after confirming, a loading dialog is showing while the removal request runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        // the page's second list request may answer after the removal, so the toast is waited for
        waitUntil(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> count(users) == 1);
    }

    @Test
    public void rowsBoundToOtherUsersMarkOnlyTheMainAccount() throws Exception {
        manage("13800000002", "张经理 主", "李会计");
        // After the reversal the markers move with the data, not with the row index, for either
        // viewer.
        reverseUsers();
        assertEquals(List.of("李会计", "张经理 主"), rows());
        manage(KEY, "张经理 主", "李会计 移除");
        reverseUsers();
        assertEquals(List.of("李会计 移除", "张经理 主"), rows());
    }

    /** Reverses the shown users, so that each row is bound to the other user, as a recycled row is. */
    private void reverseUsers() throws Exception {
        waitForCalls(); // a later list answer would replace the reversed rows
        // Reverses the adapter's own list in place and notifies it, so the rows rebind without a
        // new request.
        Collections.reverse(((TenantUserAdapter) users.getAdapter()).getData());
        users.getAdapter().notifyDataSetChanged();
        // Lets the rebind run on the main looper before rows is read.
        idle(1);
    }

    @Test
    public void inviteByPhoneRefusesAnEmptyFieldAndAddsTheUser() {
        TenantManageActivity activity = manage(KEY, "张经理 主", "李会计 移除");
        activity.findViewById(R.id.ll_add_user_phone).performClick();
        // Confirming with the field empty shows the format toast, and no user is added.
        answer("确定");
        assertEquals("手机号码格式不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_add_user_phone).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.invite_phone)).setText("13800000003");
        answer("确定");
        waitUntil(() -> count(users) == 3);
        assertEquals("添加成功，可以登录了。", ShadowToast.getTextOfLatestToast());
        // The invited user is appended as the third row.
        assertEquals("王小明", text(row(users, 2), R.id.tenant_user_name_item));
    }

    @Test
    public void qrInviteCompanyDetailsAndSharesOpen() throws Exception {
        TenantManageActivity activity = manage(KEY, "张经理 主", "李会计 移除");
        Intent scan = new Intent(activity, AddTenantUserScanActivity.class);
        // opens returns the class name of the activity that the click starts.
        assertEquals(scan.getComponent().getClassName(), opens(activity.findViewById(R.id.ll_add_user_zxing)));
        ImageView qr = start(AddTenantUserScanActivity.class, scan).findViewById(R.id.add_user_qr_code);
        String[] decoded = new String[1];
        // Decodes the shown QR bitmap; the callback stores the text in a one-slot array because
        // the anonymous class cannot assign a local.
        QRCodeAnalyzeUtils.analyzeBitmap(((BitmapDrawable) qr.getDrawable()).getBitmap(), new QRCodeAnalyzeUtils.AnalyzeCallback() {
            @Override public void onAnalyzeSuccess(android.graphics.Bitmap bitmap, String result) { decoded[0] = result; }
            @Override public void onAnalyzeFailed() { }
        });
        // The code is WebUrl.qrCodeUrl followed by the company number and its URL-encoded name as
        // query parameters.
        assertEquals(WebUrl.qrCodeUrl + "tenantNo=T1001&tenantName=" + URLEncoder.encode("示例科技有限公司", "UTF-8"), decoded[0]);

        assertEquals(ShareListActivity.class.getName(), opens(activity.findViewById(R.id.tenant_share)));
        activity.findViewById(R.id.tenant_head_text).performClick();
        // Tapping the header starts the info screen, which is built here from the intent that next
        // returns.
        TenantInfoActivity info = start(TenantInfoActivity.class, next());
        waitUntil(() -> texts(info).contains("文三路100号5楼"));
        assertTrue(texts(info).containsAll(List.of("示例科技有限公司", "张经理", "13800000001", "10001", "shili_keji", "浙江省/杭州市/西湖区")));
    }

    @Test
    public void sharesPageAndTheSharePageSavesPicksAndDownloads() throws Exception {
        loginAs("13800000001");
        ShareListActivity shares = start(ShareListActivity.class);
        RecyclerView list = shares.findViewById(R.id.my_order_list);
        // The first page holds twenty shares and a load-more adds one.
        waitUntil(() -> count(list) == 20);
        ((SmartRefreshLayout) shares.findViewById(R.id.refresh_order)).autoLoadMore();
        idle(3);
        waitUntil(() -> count(list) == 21);
        assertEquals("2024年6月凭证", text(row(list, 0), R.id.pds_share_name));
        row(list, 0).performClick();
        Intent open = next();
        PdsShareDetailActivity detail = start(PdsShareDetailActivity.class, open);
        WebView web = detail.findViewById(R.id.pds_share_web);
        // The detail page loads the share URL with the share id as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(WebUrl.shareUrl + "?shareId=SH001"));
        JsJavaBridge bridge = (JsJavaBridge) shadowOf(web).getJavascriptInterface("android");
        // Before anything is picked, the bridge reports an empty string.
        assertEquals("", bridge.getUserPickFile());

        // The argument is a JSON array of files to fetch; each is saved under its file_name in the
        // app's external downloads directory.
        bridge.downloadFile("[{\"file_url\":\"" + BACKEND.baseUrl().replace("/api", "/files/a.pdf") + "\",\"file_name\":\"a.pdf\"}]");
        File file = new File(detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "a.pdf");
        waitUntil(() -> "下载完成：a.pdf".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("stub file a.pdf", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // Submitting picks finishes the detail, after which the list row hides its pick marker.
        bridge.submitData(new String[]{"a.pdf", "b.pdf"});
        waitUntil(detail::isFinishing);
        idle(1);
        waitUntil(() -> row(list, 0).findViewById(R.id.pds_pick).getVisibility() == View.GONE);
        // The same intent opens a new detail, whose backForApp finishes it at once.
        PdsShareDetailActivity again = start(PdsShareDetailActivity.class, open);
        ((JsJavaBridge) shadowOf((WebView) again.findViewById(R.id.pds_share_web)).getJavascriptInterface("android")).backForApp();
        assertTrue(again.isFinishing());
    }
}
