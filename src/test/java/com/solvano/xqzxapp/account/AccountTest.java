/*
 * Fills in the register, password reset and login forms against BACKEND and reads the SMS code
 * that the backend issued for a number through lastCode. Each submission ends when the screen
 * finishes or shows the expected failure toast, and the test then asserts which of the two
 * happened. logsIn checks a new password from start to end by logging in on a fresh LoginActivity.
 * Inbox is registered under the "sms" authority so that RegisterActivity can read a code from it
 * after an inbox change notification, both while the screen is open and after it is destroyed.
 */
package com.solvano.xqzxapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.ForgetPassWordActivity;
import com.solvano.xqzxapp.activity.LoginActivity;
import com.solvano.xqzxapp.activity.RegisterActivity;
import com.solvano.xqzxapp.observer.SMSContentObserver;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Registering with an SMS code, resetting the password, and the code read from the inbox. */
public class AccountTest extends AppTest {

    /**
     * Returns the typed text, so one call can fill a field and keep its value, as the register
     * test does with the mobile number.
     */
    private static String set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        return text;
    }

    /** Clicks and waits until the screen closes or shows the given failure (other screens' toasts may come first). */
    private static void submit(Activity activity, int id, String failure) {
        // Clearing the toasts first means the failure check only matches a toast shown after this
        // click.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Either outcome ends the wait, so callers must assert whether the screen finished or the
        // failure text appeared.
        waitUntil(() -> activity.isFinishing() || failure.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen; true when the backend took the password. */
    private static boolean logsIn(String mobile, String password) {
        // Each attempt starts without a token, so a token stored by an earlier register or reset
        // step cannot carry over.
        TokenUtils.clearToken();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login, R.id.et_phone_number, mobile);
        set(login, R.id.et_pass_word, password);
        // A rejected password leaves the login screen open and shows this toast, while success
        // finishes it, so isFinishing is the result.
        submit(login, R.id.btn_login, "账号或密码错误");
        return login.isFinishing();
    }

    @Test
    public void registerWithTheSmsCodeCreatesAnAccount() {
        SettingSPUtils.getInstance().setIsShowGuide(false);
        SettingSPUtils.getInstance().setIsAgreePrivacy(true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String mobile = set(activity, R.id.reg_phone_number, "13900000009");
        set(activity, R.id.reg_nick, "新用户");
        set(activity, R.id.reg_pass_word, "abc123");
        TextView send = activity.findViewById(R.id.btn_get_verify_code);
        send.performClick();
        // The button is disabled and shows the start of a 60-second countdown as soon as it is
        // clicked.
        assertFalse(send.isEnabled());
        assertEquals("60s", send.getText().toString());
        waitUntil(() -> BACKEND.lastCode(mobile) != null);

        set(activity, R.id.et_verify_code, "000000".equals(BACKEND.lastCode(mobile)) ? "111111" : "000000");
        submit(activity, R.id.btn_register, "验证码错误或已失效");
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        set(activity, R.id.et_verify_code, BACKEND.lastCode(mobile));
        // The same failure text is passed, but with the right code the wait ends because the
        // screen finishes.
        submit(activity, R.id.btn_register, "验证码错误或已失效");
        assertTrue(activity.isFinishing());
        assertTrue(logsIn(mobile, "abc123"));
    }

    @Test
    public void resetPasswordFromLoginReplacesTheOldOne() {
        SettingSPUtils.getInstance().setIsShowGuide(false);
        SettingSPUtils.getInstance().setIsAgreePrivacy(true);
        // No number is typed on the reset screen, so the code is requested for this stored login
        // phone.
        SettingSPUtils.getInstance().setLoginPhone("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPassWordActivity.class).putExtra("type", "reset");
        ForgetPassWordActivity activity = Robolectric.buildActivity(ForgetPassWordActivity.class, intent).setup().get();
        assertEquals("重置密码", ((TextView) activity.findViewById(R.id.tip_resetPwd)).getText().toString());
        activity.findViewById(R.id.reset_get_verify_code).performClick();
        waitUntil(() -> BACKEND.lastCode("13800000002") != null);
        set(activity, R.id.reset_verify_code, BACKEND.lastCode("13800000002"));
        set(activity, R.id.reset_pass_word, "newpass");
        submit(activity, R.id.btn_update_pwd, "验证码错误或已失效");
        assertTrue(activity.isFinishing());
        // A successful reset leaves the remembered login password as an empty string.
        assertEquals("", SettingSPUtils.getInstance().getLogin_Password());

        assertTrue(logsIn("13800000002", "newpass"));
        // After the reset the old password 123456 is refused.
        assertFalse(logsIn("13800000002", "123456"));
    }

    @Test
    public void incomingSmsCodeFillsTheCodeField() {
        Robolectric.setupContentProvider(Inbox.class, "sms");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A change under the inbox URI should make the screen query Inbox and copy the six digits
        // 482913 out of the message body.
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/1"), null);
        waitUntil(() -> true);
        assertEquals("482913", ((EditText) activity.findViewById(R.id.et_verify_code)).getText().toString());
    }

    @Test
    public void smsAfterTheScreenClosedChangesNothing() {
        Robolectric.setupContentProvider(Inbox.class, "sms");
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        // The screen is paused, stopped and destroyed before the notification, so the field must
        // stay empty afterwards.
        controller.pause().stop().destroy();
        controller.get().getContentResolver().notifyChange(Uri.parse("content://sms/inbox/1"), null);
        waitUntil(() -> true);
        assertEquals("", ((EditText) controller.get().findViewById(R.id.et_verify_code)).getText().toString());
    }

    /** An SMS inbox holding one message with a code. */
    public static class Inbox extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the same single row with a body column, whatever the URI,
         * projection, selection or sort; the write methods change nothing.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{"【企业服务】您的验证码为482913，10分钟内有效。"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
