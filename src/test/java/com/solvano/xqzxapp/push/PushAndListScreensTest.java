/*
 * Sends the broadcast that the JPush client sends for an opened notification, runs the main
 * looper, then follows the started intent to the screen it leads to, and checks how the alert's
 * JSON type picks that screen. The list test builds the inquiry and contract screens and checks
 * that each shows two rows with its tab bar hidden.
 */
package com.solvano.xqzxapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.InquiryOrderActivity;
import com.solvano.xqzxapp.activity.LoginActivity;
import com.solvano.xqzxapp.activity.ScanConfirmServeActivity;
import com.solvano.xqzxapp.activity.ServiceContractActivity;
import com.solvano.xqzxapp.jpush.TestActivity;
import com.solvano.xqzxapp.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** An opened push notification reaches TestActivity and routes by its type; the inquiry and contract lists open by intent. */
public class PushAndListScreensTest extends AppTest {

    /** The JPush client's broadcast for an opened notification, then the screens that it leads to. */
    private Activity open(String alert) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Category and package are set to the app's own, so only the app receives the broadcast;
        // the extras carry the title and the alert JSON.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知").putExtra(JPushInterface.EXTRA_ALERT, alert));
        // Runs the receiver, and anything it posts, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return follow(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openedNotificationRoutesByItsType() throws Exception {
        loginAs("13800000001");
        // The param field is itself a JSON string, escaped inside the outer JSON; it carries the
        // service order number that the confirm screen loads.
        Activity confirm = open("{\"type\":\"serveConfirm\",\"param\":\"{\\\"tenantServeNo\\\":\\\"TS1002\\\"}\"}");
        assertEquals(ScanConfirmServeActivity.class, confirm.getClass());
        waitUntil(() -> texts(confirm).contains("有限公司注册服务"));

        // A type without a route lands on TestActivity, which shows the title and the raw content,
        // and a null alert is shown as null.
        Activity other = open("{\"type\":\"notice\",\"param\":\"\"}");
        assertEquals(TestActivity.class, other.getClass());
        assertTrue(texts(other).contains("Title : 通知  Content : {\"type\":\"notice\",\"param\":\"\"}"));
        assertTrue(texts(open(null)).contains("Title : 通知  Content : null"));

        // The tenantAudit type leads to the login screen and leaves no token behind.
        assertEquals(LoginActivity.class, open("{\"type\":\"tenantAudit\",\"param\":\"\"}").getClass());
        assertFalse(TokenUtils.hasToken());
    }

    @Test
    public void inquiryAndContractListsShowTheirRowsWithoutTabs() {
        loginAs("13800000001");
        // Both screens use the same tab and list ids.
        for (Class<? extends Activity> screen : java.util.List.of(InquiryOrderActivity.class, ServiceContractActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.GONE, activity.findViewById(R.id.my_order_tab).getVisibility());
            RecyclerView list = activity.findViewById(R.id.my_order_list);
            assertEquals(2, list.getAdapter().getItemCount());
            // A child count equal to the item count shows that both rows were laid out, not only
            // held by the adapter.
            assertEquals(2, list.getChildCount());
            assertTrue(texts(activity).contains(screen == InquiryOrderActivity.class ? "询单记录" : "服务合同"));
        }
    }
}
