/*
 * Drives the settings screen: a notification switch that mirrors the system's per-app notification
 * permission, links to the profile and password-change screens, a logout confirmation, and account
 * removal. The switch never changes the permission itself: tapping or toggling it opens the system
 * notification settings, and onResume re-reads the real permission so the switch matches what the
 * user chose there. Account removal chains two requests: after the dialog is confirmed, users are
 * looked up by the stored login phone, and the first result's userNo is sent for removal, after
 * which the session is logged out and the stored credentials are cleared.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.TenantUserBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    private SuperTextView notifySwitchTv;
    private SuperTextView myInfo;
    private SuperButton loginOut;
    private SuperTextView updatePwd;
    private TitleBar settingTitle;
    private SuperTextView removeUser;

    @Override
    protected int getContentView() {
        return R.layout.layout_setting;
    }

    @Override
    protected void initView() {
        settingTitle = findViewById(R.id.setting_title);
        notifySwitchTv = findViewById(R.id.notify_switch_tv);
        myInfo = findViewById(R.id.my_info);
        loginOut = findViewById(R.id.login_out);
        updatePwd = findViewById(R.id.update_pwd);
        removeUser = findViewById(R.id.remove_user);
    }

    @Override
    protected void initData() {

    }

    /**
     * Sets the switch from NotificationManagerCompat.areNotificationsEnabled(), the system-level
     * setting for this app; it runs on every resume, so coming back from the settings page
     * refreshes it.
     */
    private void initNotify() {
        //返回boolean 判断用户是否允许接收通知
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isOpened) {
            notifySwitchTv.setSwitchIsChecked(true);
        } else {
            notifySwitchTv.setSwitchIsChecked(false);

        }
    }

    @Override
    protected void initListener() {
        // A tap on the row and a flip of the switch both lead to the same system page, since the
        // switch itself grants nothing.
        notifySwitchTv.setOnSuperTextViewClickListener(view -> {
            openNotify();
        });

        notifySwitchTv.setSwitchCheckedChangeListener((buttonView, isChecked) ->
                openNotify());


        settingTitle.setLeftClickListener(view -> finish());

        myInfo.setOnSuperTextViewClickListener( view -> {
            Intent intent = new Intent(this, UserInfoActivity.class);
            startActivity(intent);
        });

        // Opens ForgetPassWordActivity with extra "type" set to "update"; the key and value must
        // match what that screen checks.
        updatePwd.setOnSuperTextViewClickListener( view -> {
            Intent intent = new Intent(this, ForgetPassWordActivity.class);
            intent.putExtra("type", "update");
            startActivity(intent);
        });

        loginOut.setOnClickListener(v -> {
            showSimpleConfirmDialog();
        });

        // autoDismiss(false) keeps the dialog open on button presses, so each handler dismisses it
        // explicitly; the positive handler starts the lookup before dismissing.
        removeUser.setOnClickListener(v -> new MaterialDialog.Builder(this)
                .content("您确定要注销该账号吗？")
                .autoDismiss(false)
                .positiveText(R.string.btn_ok).onPositive((dialog, which) -> {
                    //移除账号
                    getTenantUserList();
                    dialog.dismiss();
                }).negativeText(R.string.btn_cancel).onNegative((dialog, which) -> dialog.dismiss())
                .show());
    }

    /**
     * 根据登陆手机号码查询用户，并移除第一个用户
     */
    private void getTenantUserList() {
        Map<String, Object> params = new HashMap<>();
        params.put("begin", 0);
        params.put("mobile", SettingSPUtils.getInstance().getLoginPhone());
        HttpTask<String> tokenTask = new HttpTask<>();
        tokenTask.httpRequestPostJson("/tenantUser/getTenantUserList", params, true);
        tokenTask.setInner(true);
        tokenTask.setActivity(this);
        // A failure shows the server message, and an empty list shows "account not found".
        // Otherwise only the first user in the list is removed, even if several share the phone.
        tokenTask.setRunnable(() -> {
            InnerResponse innerResponse = tokenTask.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            // Jackson convertValue maps the untyped list from the response into typed beans.
            final List<TenantUserBean> tenantUserBeans = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(), new TypeReference<List<TenantUserBean>>() {
            });
            if (tenantUserBeans.isEmpty()) {
                XToastUtils.error("未找到该账号");
                return;
            }
            removeTenantUserOne(tenantUserBeans.get(0).getUserNo());
        });
        HttpTool.asynRequest(tokenTask);
    }

    /**
     * 显示简单的确认的弹出对话框
     */
    private void showSimpleConfirmDialog() {
        new MaterialDialog.Builder(this)
                .content("您确定要退出吗？")
                .positiveText(R.string.lab_yes).onPositive((dialog, which) -> {
                    dialog.dismiss();
                    TokenUtils.handleLogoutSuccess();
                }).negativeText(R.string.lab_no).onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }


    /**
     * Picks the intent by platform level. From API 26 it uses the public EXTRA_APP_PACKAGE extra.
     * On API 21–25 it uses the "app_package" and "app_uid" extras. Below that it opens the app's
     * general details page, addressed by a package: URI.
     */
    private void openNotify() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5-7
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            //其他
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // FLAG_ACTIVITY_NEW_TASK launches the settings page in its own task rather than on this
        // app's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNotify();
    }

    /**
     * 移除公司用户
     *
     * @param userNo 用户编号
     */
    private void removeTenantUserOne(String userNo) {
        // Back or an outside touch can cancel the loading dialog, which only hides it; nothing
        // here ties it to the request.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Map<String, Object> params = new HashMap<>(1);
        params.put("userNo", userNo);
        HttpTask<String> tokenTask = new HttpTask<>();
        // Unlike the lookup, removal is sent as a form post carrying only userNo.
        tokenTask.httpRequestPostForm("/tenantUser/removeTenantUserByNo", params, true);
        tokenTask.setInner(true);
        tokenTask.setActivity(this);
        tokenTask.setRunnable(() -> {
            InnerResponse innerResponse = tokenTask.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                // Both outcomes dismiss the loading dialog; the failure path must do so before
                // returning or it would stay on screen.
                dialog.dismiss();
                return;
            }
            ToastUtils.toast("移除成功");
            // After a successful removal the session is ended and the saved phone, password and
            // remember-password flag are reset, so the removed account's credentials are not kept
            // on the device.
            TokenUtils.handleLogoutSuccess();
            SettingSPUtils.getInstance().setLoginPhone("");
            SettingSPUtils.getInstance().setLoginPassword("");
            SettingSPUtils.getInstance().setisRememberPassword(false);
            dialog.dismiss();
        });
        HttpTool.asynRequest(tokenTask);
    }


}
