/*
 * Lets the user set a new password with an SMS verification code; the screen is labelled as a
 * reset or a change according to the "type" intent extra. The phone field is filled from saved
 * settings. An SMSContentObserver that watches the SMS content URI is handed the code field.
 * Tapping the code button starts a 60-second countdown and posts the phone number to the SMS
 * endpoint. The submit button checks the code and password, then updatePassword sends them and
 * closes the screen on success. The observer registered in initData and the countdown helper are
 * released in onDestroy.
 */
package com.solvano.xqzxapp.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.hutool.core.util.StrUtil;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.observer.SMSContentObserver;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.StatusBarUtil;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener{
    private AppCompatImageView resetPwdTitle;
    private MaterialEditText resetPhoneNumber;
    private MaterialEditText resetVerifyCode;
    private RoundButton resetGetVerifyCode;
    private MaterialEditText resetPassWord;
    private CountDownButtonHelper mCountDownHelper;
    /**
     * Value of the "type" extra. "reset" and "update" choose the labels, and any other value keeps
     * the layout's text.
     */
    private  String type;
    private SuperButton btnUpdatePwd;
    private TextView tipResetPwd;
    private LoadingDialog mLoadingDialog;
    /**
     * Settings store that supplies the saved login phone and the remember-password flag, and
     * receives the new password.
     */
    SettingSPUtils spUtils;
    /**
     * Registered on SMSContentObserver.SMS_URI with descendants included and unregistered in
     * onDestroy; it is given resetVerifyCode.
     */
    private SMSContentObserver smsobserver;
    @Override
    protected int getContentView() {
        return R.layout.layout_forget_pwd;
    }
    @Override
    protected void initStatusBarStyle() {
        // Combines a translucent status bar with the immersive UI flag set on the window
        // attributes.
        StatusBarUtil.setTranslucent(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(lp);

    }

    @Override
    protected void initView() {
        resetPwdTitle = findViewById(R.id.resetPwd_title);
        resetPhoneNumber = findViewById(R.id.reset_phone_number);
        resetVerifyCode = findViewById(R.id.reset_verify_code);
        resetGetVerifyCode = findViewById(R.id.reset_get_verify_code);
        resetPassWord = findViewById(R.id.reset_pass_word);
        btnUpdatePwd = findViewById(R.id.btn_update_pwd);
        tipResetPwd = findViewById(R.id.tip_resetPwd);

    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        if(type.equals("reset")){
            tipResetPwd.setText("重置密码");
            btnUpdatePwd.setText("重置密码");
        }else if(type.equals("update")){
            tipResetPwd.setText("修改密码");
            btnUpdatePwd.setText("修改密码");
        }
        spUtils = SettingSPUtils.getInstance();
        resetPhoneNumber.setText(spUtils.getLoginPhone());
        smsobserver = new SMSContentObserver(this, null, resetVerifyCode);
        // Watching descendants as well as the URI itself means changes under the SMS URI also
        // notify the observer.
        getContentResolver().registerContentObserver(SMSContentObserver.SMS_URI, true, smsobserver);

        // Binds a 60-second countdown to the code button; getVerifyCode starts it.
        mCountDownHelper = new CountDownButtonHelper(resetGetVerifyCode,60);

    }

    @Override
    protected void initListener() {
        resetGetVerifyCode.setOnClickListener(this);
        resetPwdTitle.setOnClickListener(v -> {
            finish();
        });
        btnUpdatePwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_pwd:
                // The emptiness checks come before validate(), so an empty code gets its own
                // message instead of the format error.
                if(StrUtil.isEmpty(resetVerifyCode.getEditValue())){
                    ToastUtils.toast("验证码不能为空");
                    return;
                }
                if(StrUtil.isEmpty(resetPassWord.getEditValue())){
                    ToastUtils.toast("密码不能为空");
                    return;
                }

                // validate() applies whatever validators the code field carries, and the request
                // is sent only when they pass.
                if(resetVerifyCode.validate()){
                    // The phone number is read with getText() and is not checked for emptiness on
                    // this path.
                    updatePassword(resetPhoneNumber.getText().toString(),resetPassWord.getEditValue(),resetVerifyCode.getEditValue());
                }else{
                    ToastUtils.toast("验证码格式不正确");
                }
                break;
            case R.id.reset_get_verify_code:
                // Only emptiness is checked before the code is requested; the number's format is
                // not checked here.
                if(StrUtil.isEmpty(resetPhoneNumber.getText().toString())){
                    ToastUtils.toast("手机号码不能为空");
                    return;
                }
                getVerifyCode(resetPhoneNumber.getText().toString());
                break;

            default:
                break;
        }
    }


    private void getVerifyCode(String phone){
        // The countdown starts before the request and keeps running when the server reports
        // failure, so the user waits out the 60 seconds before asking again.
        mCountDownHelper.start();

        Map<String,Object> map = new HashMap<>();
        map.put("mobile",phone);
        HttpTask httpTask = new HttpTask<>();
        // Form post whose only field is "mobile".
        httpTask.httpRequestPostForm("/alibabaSMS/sendSMS",map,false);
        httpTask.setInner(true);
        httpTask.setActivity(this);
        httpTask.setRunnable(()->{
           InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            } else {
              ToastUtils.toast("验证码发送成功,10分钟有效");

            }
        });
        HttpTool.asynRequest(httpTask);

    }

    /**
     * Posts the phone, the new password and the code. On success it stores the new password in
     * settings, when the user chose to remember it, and closes the screen.
     */
    private void updatePassword(String phone,String loginPassword,String verificationCode  ) {

        // Kept in a field so the response runnable can dismiss it; each submit creates a new
        // dialog.
        mLoadingDialog = WidgetUtils.getLoadingDialog(this)
                .setIconScale(0.4f)
                .setLoadingSpeed(8);
        mLoadingDialog.show();

        final Map<String, Object> tenantUserMap = new HashMap<>();
        tenantUserMap.put("mobile",phone);
        tenantUserMap.put("loginPassword",loginPassword);
        tenantUserMap.put("verificationCode",verificationCode);

        HttpTask httpTask = new HttpTask<>();
        httpTask.httpRequestPostJson("/tenantUser/updateTenantUserPasswordByCode", tenantUserMap, false);
        httpTask.setInner(true);
        httpTask.setActivity(this);
        httpTask.setRunnable(() -> {
            // Dismissed before the result is checked, so both the failure and the success path
            // close it.
            mLoadingDialog.dismiss();
            InnerResponse innerResponse = httpTask.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
            } else {
                ToastUtils.toast("密码修改成功,前去登录");
                // The saved password is replaced only when the user chose to remember it, so
                // stored credentials match the new password.
                if (spUtils.isRememberPassword()) {
                    spUtils.setLoginPassword(loginPassword);
                }
                finish();
            }
        });
        HttpTool.asynRequest(httpTask);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsobserver);
        // The helper is null only if initData never ran.
        if(mCountDownHelper!=null){
            mCountDownHelper.recycle();
        }
    }


}
