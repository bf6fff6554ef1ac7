package com.solvano.xqzxapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** A tapped push notification routes by its type; the inquiry and contract lists open by intent. */
public class PushAndListScreensTest extends AppTest {

    private TestActivity open(String alert) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知").putExtra(JPushInterface.EXTRA_ALERT, alert);
        return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
    }

    @Test
    public void notificationRoutesByItsType() {
        loginAs("13800000001");
        TestActivity confirm = open("{\"type\":\"serveConfirm\",\"param\":\"{\\\"tenantServeNo\\\":\\\"TS1002\\\"}\"}");
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ScanConfirmServeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TS1002", next.getStringExtra("tenant_serve_no"));
        assertTrue(confirm.isFinishing());

        TestActivity other = open("{\"type\":\"notice\",\"param\":\"\"}");
        assertFalse(other.isFinishing());
        assertTrue(texts(other).contains("Title : 通知  Content : {\"type\":\"notice\",\"param\":\"\"}"));

        TestActivity audit = open("{\"type\":\"tenantAudit\",\"param\":\"\"}");
        assertTrue(audit.isFinishing());
        assertFalse(TokenUtils.hasToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inquiryAndContractListsShowTheirRowsWithoutTabs() {
        loginAs("13800000001");
        for (Class<? extends Activity> screen : java.util.List.of(InquiryOrderActivity.class, ServiceContractActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.GONE, activity.findViewById(R.id.my_order_tab).getVisibility());
            RecyclerView list = activity.findViewById(R.id.my_order_list);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(2, list.getChildCount());
            assertTrue(texts(activity).contains(screen == InquiryOrderActivity.class ? "询单记录" : "服务合同"));
        }
    }
}
