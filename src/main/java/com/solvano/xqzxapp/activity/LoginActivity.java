/*
 * Presents a phone-and-password sign-in screen that keeps the privacy consent, remember-password
 * choice, saved phone and saved password in SettingSPUtils. initView binds the widgets. initData
 * either shows the first-run privacy dialog or refills the saved phone and password, then ties
 * both checkboxes to their stored flags. initListener sends every click to onClick, which refuses
 * login until consent is stored. loginByPassWord then shows a loading dialog and posts the
 * credentials with the push registration id; on success it stores the phone (and the password when
 * remembered), hands the token to TokenUtils and closes the screen.
 */
package com.solvano.xqzxapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.hutool.core.util.StrUtil;
import cn.jpush.android.api.JPushInterface;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.PrivacyUtils;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.StatusBarUtil;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.solvano.xqzxapp.utils.sdkinit.XBasicLibInit;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private MaterialEditText etPhoneNumber;
    private MaterialEditText etPassword;
    private XUIAlphaTextView tvForgetPassword;
    private SuperButton btnLogin;
    private CheckBox cbProtocol;
    private CheckBox cbRemember;
    private XUIAlphaTextView tvUserProtocol;
    private XUIAlphaTextView tvPrivacyProtocol;
    private LoadingDialog mLoadingDialog;
    private SettingSPUtils spUtils;
    private AppCompatImageView loginTitleBack;

    private TextView registerText;

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtil.setTranslucent(this);
        // The immersive flag is set on a copy of the window attributes, which only takes effect
        // once it is written back with setAttributes below.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_activity_login;
    }

    @Override
    protected void initView() {
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etPassword = findViewById(R.id.et_pass_word);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        btnLogin = findViewById(R.id.btn_login);
        cbProtocol = findViewById(R.id.cb_protocol);
        tvUserProtocol = findViewById(R.id.tv_user_protocol);
        tvPrivacyProtocol = findViewById(R.id.tv_privacy_protocol);
        cbRemember = findViewById(R.id.cb_remember);
        loginTitleBack = findViewById(R.id.login_title_back);
        registerText = findViewById(R.id.register_text);
    }


    @Override
    protected void initData() {

        spUtils = SettingSPUtils.getInstance();

        // The guide flag is cleared before the dialog is answered, so the privacy dialog comes up
        // only on this first run even if the user leaves without agreeing.
        if (spUtils.isShowGuide()) {
            spUtils.setIsShowGuide(false);
            // On agreement the consent is stored before JPush is initialised and permissions are
            // requested, because requestPermissions asks for nothing until isAgreePrivacy is true.
            PrivacyUtils.showPrivacyDialog(this, (dialog, which) -> {
                dialog.dismiss();
                spUtils.setIsAgreePrivacy(true);
                // 初始化相关sdk
                XBasicLibInit.initJPUSH(getApplication());
                requestPermissions();
            });
        } else {
            if (StrUtil.isNotEmpty(spUtils.getLoginPhone())) {
                etPhoneNumber.setText(spUtils.getLoginPhone());
            }
            // A stored password is refilled only while remember-password is on; unchecking it
            // stops the refill but does not erase the stored value, since the listener below only
            // writes the flag.
            if (StrUtil.isNotEmpty(spUtils.getLogin_Password()) && spUtils.isRememberPassword()) {
                etPassword.setText(spUtils.getLogin_Password());
            }
        }
        // Each checkbox writes straight through to SettingSPUtils, so onClick and loginByPassWord
        // read the current choice from there rather than from the views.
        cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> spUtils.setIsAgreePrivacy(isChecked));
        cbRemember.setOnCheckedChangeListener((buttonView, isChecked) -> spUtils.setisRememberPassword(isChecked));
        ViewUtils.setChecked(cbProtocol, spUtils.isAgreePrivacy());
        ViewUtils.setChecked(cbRemember, spUtils.isRememberPassword());
        // Called on every entry, including the first run before consent, where it requests nothing
        // because consent is still missing.
        requestPermissions();
    }

    /**
     * Works only on API 23 and above and only while READ_PHONE_STATE is not granted; once consent
     * is stored it asks for external storage write and read under request code 100, the code
     * onRequestPermissionsResult matches.
     */
    private void requestPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (spUtils.isAgreePrivacy()) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 100);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvPrivacyProtocol.setOnClickListener(this);
        tvUserProtocol.setOnClickListener(this);
        loginTitleBack.setOnClickListener(this);
        registerText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (!spUtils.isAgreePrivacy()) {
                    ToastUtils.toast("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                if (etPhoneNumber.validate() && etPassword.validate()) {
                    loginByPassWord(etPhoneNumber.getEditValue(), etPassword.getEditValue());
                }
                break;
            case R.id.tv_user_protocol:
                Intent userIntent = new Intent(LoginActivity.this, ServiceProtocolActivity.class);
                userIntent.putExtra("title", "用户协议");
                startActivity(userIntent);
                break;
            case R.id.tv_privacy_protocol:
                Intent privacyIntent = new Intent(LoginActivity.this, ServiceProtocolActivity.class);
                privacyIntent.putExtra("title", "隐私政策");
                startActivity(privacyIntent);
                break;
            case R.id.tv_forget_password:
                if (StrUtil.isEmpty(etPhoneNumber.getEditValue())) {
                    ToastUtils.toast("请先输入手机号码");
                    return;
                }
                // Saving the typed number as the login phone means initData refills it on the next
                // visit to this screen.
                spUtils.setLoginPhone(etPhoneNumber.getEditValue());
                startActivity(new Intent(LoginActivity.this, ForgetPassWordActivity.class).putExtra("type", "reset"));
                break;
            case R.id.login_title_back:
                finish();
                break;
            case R.id.register_text:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog can be cancelled by an outside touch or by back, but that only closes it;
     * the request keeps running and its callback can still finish the activity.
     */
    private void loginByPassWord(String mobile, String password) {

        //创建加载对话框
        mLoadingDialog = WidgetUtils.getLoadingDialog(this)
                .setIconScale(0.4F)
                .setLoadingSpeed(8);
        //设置点击周围可取消
        mLoadingDialog.setCanceledOnTouchOutside(true);
        //设置按返回键可取消
        mLoadingDialog.setCancelable(true);
        //显示进度条
        mLoadingDialog.show();


        // Form fields are the phone, the password, a fixed platform of android and the JPush
        // registration id of this device.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("loginPassword", password);
        params.put("platform", "android");  //平台编号
        params.put("regId", JPushInterface.getRegistrationID(this));
        HttpTask httpTask = new HttpTask();
        httpTask.httpRequestPostForm("/login/in", params, false);
        httpTask.setInner(true);
        httpTask.setActivity(this);

        // This runnable is the completion callback. It dismisses the dialog first so it closes on
        // failure as well as success; on failure it shows the server message and leaves the screen
        // open for another try.
        httpTask.setRunnable(() -> {
            mLoadingDialog.dismiss();
            InnerResponse response = httpTask.getInnerResponse();

            if (response.failed()) {
                XToastUtils.error(response.getMessage());
                return;
            }

            spUtils.setLoginPhone(mobile);
            // The password is kept only if remember-password is checked at the moment of success.
            if (spUtils.isRememberPassword()) {
                spUtils.setLoginPassword(password);
            }
            // The response object is used as the token string and given to TokenUtils before the
            // screen finishes.
            String token = response.getObject().toString();
            TokenUtils.handleLoginSuccess(token);

            finish();
        });

        HttpTool.asynRequest(httpTask);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog only exists after a login attempt, hence the null check.
        if (mLoadingDialog != null) {
            mLoadingDialog.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key event is passed to super only when KeyboardUtils.onDisableBackKeyDown accepts the
        // key code; otherwise it is reported as not handled.
        if (KeyboardUtils.onDisableBackKeyDown(keyCode)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used by requestPermissions.
        if (requestCode == 100) {
            if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                int readPhoneState = grantResults[0];
            }
        }
    }

}
