/*
 * Opens the task, event and contract detail screens the way a user reaches them from an order's
 * detail screen, using the static helpers of OrderDetailTest, and checks their fields, file links,
 * picture URLs, and the cloud-disk web page with its JavaScript bridge. Each screen is built from
 * the intent the previous screen started, so every call to next also checks the target class.
 * Picture URLs are checked as the image host's base URL joined to a relative path.
 */
package com.solvano.xqzxapp.serve;

import static com.solvano.xqzxapp.serve.OrderDetailTest.next;
import static com.solvano.xqzxapp.serve.OrderDetailTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.activity.AgentWebActivity;
import com.solvano.xqzxapp.activity.CloudDiskDetailActivity;
import com.solvano.xqzxapp.activity.ContactDetailActivity;
import com.solvano.xqzxapp.activity.EventDetailActivity;
import com.solvano.xqzxapp.activity.TaskDetailActivity;
import com.solvano.xqzxapp.adapter.PreviewRecycleAdapter;
import com.solvano.xqzxapp.fragment.ServeEventFragment;
import com.solvano.xqzxapp.jsinterface.CloudJsBridge;
import com.xuexiang.xui.widget.imageview.preview.PreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.List;

/** TaskDetail, EventDetail and ContactDetail: form fields, files, pictures and the cloud disk. */
public class DetailScreensTest extends AppTest {

    /** The URL of the first picture in the row titled so. */
    private static String picture(Activity a, String title) {
        // Finds the view showing the title, goes up to its parent row and takes the first
        // RecyclerView inside it; the URL comes from the adapter's data, not from the image view.
        RecyclerView pics = Ui.first((View) Ui.find(root(a), title).getParent(), RecyclerView.class);
        return ((PreviewRecycleAdapter) pics.getAdapter()).getData().get(0).getUrl();
    }

    @Test
    public void taskDetailShowsTheFieldsAndOpensFilesPicturesAndTheCloudDisk() throws Exception {
        loginAs("13800000001");
        Activity order = OrderDetailTest.order("TS1001");
        // Opens the sheet of this link and taps its first flow, which starts the task detail
        // screen.
        Ui.clickRow(OrderDetailTest.linkSheet(order, "提交资料").findViewById(R.id.serve_link_record_list), 0);
        Activity task = Robolectric.buildActivity(TaskDetailActivity.class, next(order, TaskDetailActivity.class)).setup().get();
        waitUntil(() -> true);
        assertTrue(texts(task).containsAll(List.of("环节名称：提交资料", "公司名称", "示例科技有限公司", "营业执照、开户许可证已提交", "纳税人类型")));
        assertTrue(((CheckBox) Ui.find(root(task), "报税")).isChecked());
        assertFalse(((CheckBox) Ui.find(root(task), "审计")).isChecked());

        // A file link opens the web screen, with the file's full URL encoded as the src parameter
        // of the viewer URL.
        Ui.click(root(task), "doc/list.xlsx");
        String url = next(task, AgentWebActivity.class).getStringExtra("com.example.xqzxapp.webview.key_url");
        assertTrue(url.endsWith("src=" + URLEncoder.encode(WebUrl.imgBaseUrl + "doc/list.xlsx", "utf-8")));
        assertEquals(WebUrl.imgBaseUrl + "img/license.png", picture(task, "营业执照"));
        // The same picture list that picture() reads for this title.
        RecyclerView licence = Ui.first((View) Ui.find(root(task), "营业执照").getParent(), RecyclerView.class);
        waitUntil(() -> ((ImageView) licence.getChildAt(0)).getDrawable() != null); // loaded from the stub backend
        // Tapping row 1 of the picture list opens the preview screen.
        Ui.clickRow(licence, 1);
        next(task, PreviewActivity.class);

        Ui.click(root(task), "查看详情");
        Activity disk = Robolectric.buildActivity(CloudDiskDetailActivity.class, next(task, CloudDiskDetailActivity.class)).setup().get();
        WebView web = Ui.first(root(disk), WebView.class);
        // The cloud page is loaded with the ISV number as its query.
        assertEquals(WebUrl.cloudUrl + "?isvNo=ISV01", shadowOf(web).getLastLoadedUrl());
        // The bridge is registered under the name android; the test calls its methods directly, as
        // page JavaScript would.
        CloudJsBridge bridge = (CloudJsBridge) shadowOf(web).getJavascriptInterface("android");
        assertEquals("[\"合同扫描件.pdf\"]", bridge.getCloudDiskValue());
        // backForApp finishes the cloud disk screen.
        bridge.backForApp();
        assertTrue(disk.isFinishing());
    }

    @Test
    public void eventAndContractDetailsShowTheirFieldsWithPicturesFromTheImageHost() {
        loginAs("13800000001");
        Activity order = OrderDetailTest.order("TS1001");
        RecyclerView events = OrderDetailTest.page(order, ServeEventFragment.class).findViewById(R.id.fragment_serve_info_list);
        // Waits until the three event rows and the contract button are both shown, since each
        // comes from its own backend call.
        waitUntil(() -> Ui.rows(events) == 3 && order.findViewById(R.id.look_contract).getVisibility() == View.VISIBLE);
        Ui.clickRow(events, 0);
        Activity event = Robolectric.buildActivity(EventDetailActivity.class, next(order, EventDetailActivity.class)).setup().get();
        // The event screen shows its fields, the creator line, the contact phone and the file
        // path.
        assertTrue(texts(event).containsAll(List.of("季度财务报表", "创建人：陈会计", "联系电话", "13900000000", "doc/report-q2.xlsx")));
        assertEquals(WebUrl.imgBaseUrl + "img/report.png", picture(event, "报表截图"));

        order.findViewById(R.id.look_contract).performClick();
        Activity contract = Robolectric.buildActivity(ContactDetailActivity.class, next(order, ContactDetailActivity.class)).setup().get();
        // The contract screen lists its parties and amount.
        assertTrue(texts(contract).containsAll(List.of("合同详情", "甲方", "安信财税服务有限公司", "3600")));
        assertFalse(texts(contract).contains("补充条款")); // a field left empty (null) has no row
        assertEquals(WebUrl.imgBaseUrl + "img/stamp.png", picture(contract, "盖章页"));
    }
}
