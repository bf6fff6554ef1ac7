/*
 * Drives the Mine tab, the user info, settings and about screens against the test backend for
 * several logged-in mobiles, checking the text shown, row visibility and the intent each tap
 * starts. mine() logs in, starts MainActivity, selects the Mine tab and returns the MineFragment's
 * view; the other tests log in and start their screen directly. logsIn replays the login screen,
 * so a test can prove that a password change or an account deletion reached the backend. Whether
 * the company rows show depends on which mobile is logged in.
 */
package com.solvano.xqzxapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.AboutUsActivity;
import com.solvano.xqzxapp.activity.FeedBackListActivity;
import com.solvano.xqzxapp.activity.ForgetPassWordActivity;
import com.solvano.xqzxapp.activity.LoginActivity;
import com.solvano.xqzxapp.activity.MyServeOrderActivity;
import com.solvano.xqzxapp.activity.RegisteredBusinessesActivity;
import com.solvano.xqzxapp.activity.SettingActivity;
import com.solvano.xqzxapp.activity.TenantManageActivity;
import com.solvano.xqzxapp.activity.UserInfoActivity;
import com.solvano.xqzxapp.fragment.MineFragment;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.Utils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The Mine tab of MainActivity, user info, settings and the about screen with its update check. */
public class MineTest extends MineCase {

    /**
     * Finds the tab by its label text rather than by index, then idle(1) lets the fragment
     * transaction run so the fragment has a view; throws when no MineFragment is attached.
     */
    private View mine(String mobile) {
        loginAs(mobile);
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // contentEquals compares the tab's CharSequence text without converting it to a String.
        for (int i = 0; i < tabs.getTabCount(); i++) if ("我的".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        idle(1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    @Test
    public void mineShowsTheTokenUserAndOpensItsScreens() {
        // This account has a company, so the manager row shows and the register row is gone.
        View mine = mine("13800000001");
        assertEquals("张经理", text(mine, R.id.user_name));
        // The header shows the first character of the user name.
        assertEquals("张", text(mine, R.id.user_header));
        assertEquals("示例科技有限公司", text(mine, R.id.tenant_name_show));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_tenant_manager).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.layout_tenant_register).getVisibility());
        // ids and screens are parallel arrays: the view at ids[i] must open screens[i], and the
        // header, the name and the company name all lead to the user info screen.
        int[] ids = {R.id.layout_my_serve, R.id.layout_opinion, R.id.layout_about_us, R.id.setting, R.id.layout_tenant_manager,
                R.id.layout_tenant_register, R.id.user_header, R.id.user_name, R.id.tenant_name_show};
        Class<?>[] screens = {MyServeOrderActivity.class, FeedBackListActivity.class, AboutUsActivity.class, SettingActivity.class,
                TenantManageActivity.class, RegisteredBusinessesActivity.class, UserInfoActivity.class, UserInfoActivity.class, UserInfoActivity.class};
        for (int i = 0; i < ids.length; i++) assertEquals(screens[i].getName(), opens(mine.findViewById(ids[i])));
        // The call row is checked through next() rather than opens, because the dial intent has an
        // action and tel: data but no component.
        mine.findViewById(R.id.call_phone).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void userWithoutCompanyIsOfferedRegistrationAndWarned() {
        // An account without a company swaps the visibility of the two company rows.
        View mine = mine("13800000003");
        assertEquals(View.GONE, mine.findViewById(R.id.layout_tenant_manager).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_tenant_register).getVisibility());
        for (int id : new int[]{R.id.layout_my_serve, R.id.layout_tenant_manager}) {
            // Resetting on each pass makes sure the toast checked belongs to this click and not to
            // the previous pass.
            ShadowToast.reset();
            // Neither row starts a screen; both only show the same toast.
            assertNull(opens(mine.findViewById(id)));
            assertEquals("当前账号没有商户主体，不能享用此功能", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void userInfoShowsDetailsAndCompany() {
        loginAs("13800000002");
        UserInfoActivity info = start(UserInfoActivity.class);
        ((EasyIndicator) info.findViewById(R.id.easy_indicator)).getChildAt(1).performClick();
        idle(1);
        assertTrue(texts(info).containsAll(List.of("李会计", "13800000002")));
        assertEquals("当前商户：示例科技有限公司", text(info, R.id.current_tenant));
    }

    @Test
    public void settingsOpenInfoAndChangePasswordThenLogOut() {
        loginAs("13800000002");
        MainActivity main = start(MainActivity.class);
        // MainActivity is started first so the log-out step can check that it finishes too.
        SettingActivity settings = start(SettingActivity.class);
        assertEquals(UserInfoActivity.class.getName(), opens(settings.findViewById(R.id.my_info)));
        // Read with next() rather than opens, because the intent's type extra is checked and the
        // same intent then starts the password screen.
        settings.findViewById(R.id.update_pwd).performClick();
        Intent update = next();
        assertEquals("update", update.getStringExtra("type"));
        ForgetPassWordActivity pwd = start(ForgetPassWordActivity.class, update);
        pwd.findViewById(R.id.reset_get_verify_code).performClick();
        // The backend records the verification code it sent; the test waits for that code and
        // types it in.
        waitUntil(() -> BACKEND.lastCode("13800000002") != null);
        ((EditText) pwd.findViewById(R.id.reset_verify_code)).setText(BACKEND.lastCode("13800000002"));
        ((EditText) pwd.findViewById(R.id.reset_pass_word)).setText("newpass");
        pwd.findViewById(R.id.btn_update_pwd).performClick();
        // The password screen finishing marks a successful change.
        waitUntil(pwd::isFinishing);
        assertTrue(logsIn("13800000002", "newpass"));

        // logsIn cleared the token, so the test logs in again; drain then drops earlier intents so
        // the final next() reads the one started by log-out.
        loginAs("13800000002");
        drain();
        settings.findViewById(R.id.login_out).performClick();
        // Confirms the log-out dialog with its yes button.
        answer("是");
        assertNull(TokenUtils.getToken());
        // Log-out clears the token, finishes both the settings screen and the main screen, and
        // starts the login screen.
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void deleteAccountRemovesTheUserAndTheRememberedLogin() {
        loginAs("13800000002");
        SettingSPUtils sp = SettingSPUtils.getInstance();
        // A saved password and remember-password flag are set so the test can see deletion clear
        // them.
        sp.setLoginPassword("123456");
        sp.setisRememberPassword(true);
        SettingActivity settings = start(SettingActivity.class);
        // The stored login phone, not the token, decides which account is deleted: a phone with no
        // backend user gives the not-found toast, and the screen stays open.
        sp.setLoginPhone("13800000009"); // no such user any more: nothing is removed
        settings.findViewById(R.id.remove_user).performClick();
        answer("确定");
        waitUntil(() -> "未找到该账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());

        sp.setLoginPhone("13800000002");
        settings.findViewById(R.id.remove_user).performClick();
        answer("确定");
        waitUntil(settings::isFinishing);
        // The latest dialog after the confirmation is the loading dialog shown while deleting.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertNull(TokenUtils.getToken());
        // The joined string equals "" only when both values are empty strings.
        assertEquals("", sp.getLoginPhone() + sp.getLogin_Password());
        assertFalse(sp.isRememberPassword());
        // The deleted account can no longer log in, while another account with the same password
        // still can, so only one user was removed.
        assertFalse(logsIn("13800000002", "123456"));
        assertTrue(logsIn("13800000001", "123456"));
    }

    @Test
    public void aboutShowsVersionAndLinksAndDownloadsTheUpdate() {
        loginAs("13800000001");
        AboutUsActivity about = start(AboutUsActivity.class);
        assertTrue(texts(about).contains("v1.0.13"));
        about.findViewById(R.id.go_look_user).performClick();
        // The agreement and privacy links are told apart by the title extra of the intent each one
        // starts.
        assertEquals("用户协议", next().getStringExtra("title"));
        about.findViewById(R.id.go_look_ys).performClick();
        assertEquals("隐私政策", next().getStringExtra("title"));
        // The update check runs on its own when the screen starts; the test waits for the
        // new-version text before reading the offer dialog.
        waitUntil(() -> texts(about).contains("检测到新版本v1.0.14"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0.14", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button downloads release.apk into the cache directory; the test waits until
        // the file is 8 bytes long.
        File apk = new File(about.getCacheDir(), "release.apk");
        waitUntil(() -> apk.length() == 8);
    }

    @Test
    public void failedUpdateCheckReachesTheFailureListener() {
        // With appUpgrade set to null in the backend data, the check fails instead of offering an
        // update.
        BACKEND.data().putNull("appUpgrade");
        loginAs("13800000001");
        AboutUsActivity about = start(AboutUsActivity.class);
        SuperTextView row = about.findViewById(R.id.new_version);
        // Calls the check directly with the version row, then waits for any toast.
        Utils.checkUpdate(about, true, row);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // On failure the row's right text stays empty and no alert dialog opens.
        assertEquals("", row.getRightTextView().getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Logs in through the login screen; true when the backend took the password. */
    private boolean logsIn(String mobile, String password) {
        // Clearing the token and the toasts means that finishing, or a new toast, comes only from
        // this attempt; the guide and privacy flags are set to their already-done values.
        TokenUtils.clearToken();
        ShadowToast.reset();
        SettingSPUtils.getInstance().setIsShowGuide(false);
        SettingSPUtils.getInstance().setIsAgreePrivacy(true);
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pass_word)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Stops waiting on either outcome: the screen finishes on success, and a toast appears on
        // rejection.
        waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }
}
