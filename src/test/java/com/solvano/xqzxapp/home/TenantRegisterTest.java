/*
 * Drives the merchant registration screen end to end for one user: open logs in and builds the
 * activity, field reads one SuperTextView row of the form, and register taps the submit button and
 * checks the refusal toast. The test fills the form one field at a time so that each check fires
 * in turn. It then submits and reopens the screen as the same user to see the pending-audit view
 * that the backend now returns.
 */
package com.solvano.xqzxapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.RegisteredBusinessesActivity;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** RegisteredBusinessesActivity: the form when no application is on file, the address picker, checks, sending, the audit state. */
public class TenantRegisterTest extends AppTest {
    private Activity screen;

    /**
     * Each call logs in again and replaces screen, so the second open in the test reads a new
     * activity built from the backend's current state.
     */
    private void open(String mobile) {
        loginAs(mobile);
        screen = Robolectric.buildActivity(RegisteredBusinessesActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisteredBusinessesActivity.class)).setup().get();
    }

    private SuperTextView field(int id) {
        return screen.findViewById(id);
    }

    /**
     * The toast is read right after the click with no wait, so this helper only suits refusals
     * that come without a network round trip.
     */
    private void register(String refusal) {
        screen.findViewById(R.id.register_tenant_bt).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formIsCheckedSentAndThenShowsTheAuditState() {
        open("13800000003");
        View button = screen.findViewById(R.id.register_tenant_bt);
        // The button is waited for because the screen shows it only once it learns that no
        // application is on file.
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("13800000003", field(R.id.tenant_phone).getCenterString());
        // The empty name is refused first; each later step fills one more field so that the next
        // refusal in order shows.
        register("商户名称不能为空");
        field(R.id.tenant_name).setCenterEditString("王记小吃店");
        field(R.id.tenant_principal).setCenterEditString("王小明");
        register("省市区选择不能为空");

        // the picker opens on the default that the code selects from the bundled address list
        field(R.id.tenant_ssq).performClick();
        // Confirms whatever the picker preselects, so the expected value depends on the bundled
        // address data.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("浙江省-金华市-义乌市", field(R.id.tenant_ssq).getCenterString());
        register("商户详细地址不能为空");
        field(R.id.tenant_address).setCenterEditString("稠州北路1号");
        button.performClick();
        // A successful send finishes the activity; the test waits on that before it reads the
        // success toast.
        waitUntil(screen::isFinishing);
        assertEquals("商户注册已提交等待审核中", ShadowToast.getTextOfLatestToast());

        // Reopening as the same mobile shows the stored application, with the area joined without
        // separators and the submit button hidden.
        open("13800000003");
        waitUntil(() -> texts(screen).contains("商户审核中..."));
        assertTrue(texts(screen).containsAll(List.of("王记小吃店", "王小明", "浙江省金华市义乌市", "稠州北路1号")));
        assertEquals(View.GONE, screen.findViewById(R.id.register_tenant_bt).getVisibility());
    }
}
