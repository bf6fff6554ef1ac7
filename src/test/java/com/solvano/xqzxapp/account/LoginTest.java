/*
 * Opens LoginActivity with Robolectric and checks the privacy dialog shown on a first visit, the
 * links to the protocol texts, and the form's checks that stop a submission. It also checks a real
 * login against the backend, whose stored token is a JWT that TataJwt reads the user back from.
 * open builds a new activity on each call, which the last test uses to check that the remembered
 * phone and password are filled in.
 */
package com.solvano.xqzxapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.LoginActivity;
import com.solvano.xqzxapp.activity.ServiceProtocolActivity;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: privacy consent, the form's own checks, and logging in against the backend. */
public class LoginTest extends AppTest {

    /**
     * Each call creates, starts and resumes a new activity, so the screen reads the current stored
     * settings afresh.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Does not wait for the backend, so callers wait for a toast or for the screen to finish
     * themselves.
     */
    private void login(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_pass_word)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void firstVisitAsksPrivacyConsentAndLinksOpenTheTexts() {
        LoginActivity activity = open();
        // Consent stays unset until the dialog button is clicked.
        assertFalse(SettingSPUtils.getInstance().isAgreePrivacy());
        // Clicking the agree text in the dialog stores consent and closes the dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        assertTrue(SettingSPUtils.getInstance().isAgreePrivacy());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.tv_privacy_protocol).performClick();
        // getNextStartedActivity removes the intent it returns, so the later user-agreement check
        // reads only the intent from its own click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("隐私政策", intent.getStringExtra("title"));
        ServiceProtocolActivity protocol = Robolectric.buildActivity(ServiceProtocolActivity.class, intent).setup().get();
        assertTrue(((TextView) protocol.findViewById(R.id.tv_protocol_text)).getText().toString().startsWith("隐私政策"));
        activity.findViewById(R.id.tv_user_protocol).performClick();
        assertEquals("用户协议", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void formRefusesEmptyFieldsAndUnagreedTerms() {
        // Privacy consent is left unset so that the first attempt is stopped by the terms check.
        SettingSPUtils.getInstance().setIsShowGuide(false);
        LoginActivity activity = open();
        login(activity, "13800000001", "123456");
        // Without agreement, the form stops before the field checks run.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.cb_protocol)).performClick();
        // Once the protocol box is ticked, an empty phone number sets an error on that field.
        login(activity, "", "123456");
        assertTrue(((EditText) activity.findViewById(R.id.et_phone_number)).getError() != null);
        login(activity, "13800000001", "");
        assertTrue(((EditText) activity.findViewById(R.id.et_pass_word)).getError() != null);
        // Neither refused attempt stored a token.
        assertTrue(TokenUtils.getToken().isEmpty());
    }

    @Test
    public void logInStoresTokenAndRemembersTheForm() {
        SettingSPUtils.getInstance().setIsShowGuide(false);
        SettingSPUtils.getInstance().setIsAgreePrivacy(true);
        LoginActivity activity = open();
        ((TextView) activity.findViewById(R.id.cb_remember)).performClick();
        // A wrong password keeps the screen open and shows the backend's failure toast.
        login(activity, "13800000001", "wrong");
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        login(activity, "13800000001", "123456");
        waitUntil(activity::isFinishing);
        // The stored token is a JWT whose payload carries this account's name and tenant number.
        assertEquals("张经理", TataJwt.extractUser(TokenUtils.getToken()).getName());
        assertEquals("T1001", TataJwt.extractUser(TokenUtils.getToken()).getTenantNo());
        // On success the screen starts MainActivity and then finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Remember was ticked before logging in, so a new screen starts with both fields filled.
        LoginActivity again = open();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_phone_number)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_pass_word)).getText().toString());
    }
}
