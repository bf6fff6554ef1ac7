/*
 * Creates an account from a phone number, SMS verification code, password and optional nickname.
 * initData registers an SMS content observer that is given the code field, starts a 60-second
 * countdown helper on the send-code button, and ties the agreement checkbox to a stored flag.
 * onClick checks input and sends either the code request or the registration request as an
 * asynchronous HttpTask. Each task's runnable handles the reply. After a successful registration
 * the phone number is saved and the screen closes. onDestroy unregisters the observer and recycles
 * the countdown.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;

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
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

/**
 * Handles all of its click targets except the back title through one switch on the view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener { private CheckBox cbProtocolRegister;
    private XUIAlphaTextView tvUserProtocolRegister;
    private XUIAlphaTextView tvPrivacyProtocolRegister;
    private SuperButton btnRegister;
    private AppCompatImageView registerTitle;
    private RoundButton btnGetVerifyCode;
    private MaterialEditText etVerifyCode,regPhoneNumber,regPassWord,regNickName;


    private CountDownButtonHelper mCountDownHelper;
    /**
     * Registered in initData and unregistered in onDestroy; both calls must stay paired so the
     * observer does not outlive the activity.
     */
    private SMSContentObserver smsobserver;
    private LoadingDialog mLoadingDialog;
    SettingSPUtils spUtils;

    @Override
    protected int getContentView() {
        return R.layout.layout_register;
    }





    @Override
    protected void initStatusBarStyle() {
        StatusBarUtil.setTranslucent(this);
        //获取设置Flags
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置Flags
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE;
        //修改过后数值
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void initView() {
        registerTitle = findViewById(R.id.register_title);
        regPhoneNumber = findViewById(R.id.reg_phone_number);
        regPassWord = findViewById(R.id.reg_pass_word);
        regNickName = findViewById(R.id.reg_nick);
        cbProtocolRegister = findViewById(R.id.cb_protocol_register);
        tvUserProtocolRegister = findViewById(R.id.tv_user_protocol_register);
        tvPrivacyProtocolRegister = findViewById(R.id.tv_privacy_protocol_register);
        btnRegister = findViewById(R.id.btn_register);
        etVerifyCode =findViewById(R.id.et_verify_code);
        btnGetVerifyCode = findViewById(R.id.btn_get_verify_code);
    }

    @Override
    protected void initData() {
        //短信监听
        smsobserver=new SMSContentObserver(this,null,etVerifyCode);
        // Passing true watches descendant URIs of the SMS URI as well, so changes under that URI
        // also reach the observer.
        getContentResolver().registerContentObserver(SMSContentObserver.SMS_URI, true, smsobserver);
        mCountDownHelper = new CountDownButtonHelper(btnGetVerifyCode, 60);
        spUtils = SettingSPUtils.getInstance();
        // The listener is attached before the stored state is restored, so restoring it fires the
        // listener and writes the same value back.
        cbProtocolRegister.setOnCheckedChangeListener((buttonView, isChecked) -> spUtils.setIsAgreePrivacy(isChecked));
        ViewUtils.setChecked(cbProtocolRegister, spUtils.isAgreePrivacy());
    }

    @Override
    protected void initListener() {
        tvUserProtocolRegister.setOnClickListener(this);
        tvPrivacyProtocolRegister.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        registerTitle.setOnClickListener(v -> {finish();
        });
        btnGetVerifyCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*
             * 点击获取验证码
             */
            case R.id.btn_get_verify_code:
                //开始倒计时
                if(regPhoneNumber.validate()){//验证手机号格式不为空
                    getVerifyCode(regPhoneNumber.getEditValue());//获取验证码
                }
                break;

            case R.id.btn_register:
                // The check reads the stored flag rather than the checkbox, and the checkbox
                // listener keeps the two in sync.
                if (!spUtils.isAgreePrivacy()) {
                    ToastUtils.toast("请先阅读并同意用户协议和隐私政策");
                    break;
                }
                //注册调用函数
                if(regPhoneNumber.validate()&&etVerifyCode.validate()&&regPassWord.validate()){//验证手机号 验证码,密码格式不为空  再请求注册接口
                    registerForm(regNickName.getEditValue(),regPhoneNumber.getEditValue(),regPassWord.getEditValue(),etVerifyCode.getEditValue());
                }
                break;
            case R.id.tv_privacy_protocol_register:
                Intent intent1 = new Intent(this, ServiceProtocolActivity.class);
                intent1.putExtra("title", "隐私政策");
                startActivity(intent1);
                break;

            case R.id.tv_user_protocol_register:
                Intent intent2 = new Intent(this, ServiceProtocolActivity.class);
                intent2.putExtra("title", "用户协议");
                startActivity(intent2);
                break;
            default:
                break;

        }
    }

    private void getVerifyCode(String phone){
        // The countdown starts before the request is sent, so the button stays locked for 60
        // seconds whether the send succeeds or fails.
        mCountDownHelper.start();
        HashMap<String,Object>params=new HashMap<>();
        params.put("mobile",phone);
        HttpTask<String> task = new HttpTask<>();
        // Sent as form fields, while registration is sent as JSON.
        task.httpRequestPostForm("/alibabaSMS/sendSMS", params,false);
        task.setInner(true);
        task.setActivity(this);
        task.setRunnable(()->{
            InnerResponse innerResponse = task.getInnerResponse();
            // A failed inner response shows the server message; otherwise the user is told the
            // code is valid for 10 minutes.
            if(innerResponse.failed()){
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            ToastUtils.toast("验证码发送成功,10分钟有效");
        });
        HttpTool.asynRequest(task);
    }
    private void registerForm(String nickname,String mobile,String password,String verifyCode){
        // Creates a new loading dialog on each registration attempt; the response runnable
        // dismisses it.
        mLoadingDialog = WidgetUtils.getLoadingDialog(this)
                .setIconScale(0.4F)
                .setLoadingSpeed(8);
        mLoadingDialog.show();
        //输入信息通过校验
        HashMap<String,Object>params=new HashMap<>();
        params.put("nickname",nickname);
        params.put("mobile",mobile);
        params.put("loginPassword",password);
        params.put("verificationCode",verifyCode);
        HttpTask<String> task = new HttpTask<>();
        task.httpRequestPostJson("/alibabaSMS/addTenantUserOneBySMS", params,false);
        task.setInner(true);
        task.setActivity(this);
        task.setRunnable(()->{
            // The dialog is dismissed first, so it closes on both failure and success.
            mLoadingDialog.dismiss();
            InnerResponse innerResponse = task.getInnerResponse();
            if(innerResponse.failed()){
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            // The phone number is stored only after a successful registration, then the screen
            // finishes.
            spUtils.setLoginPhone(mobile);
            finish();

        });
        HttpTool.asynRequest(task);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsobserver);
        // The null check covers destruction before initData created the helper.
        if (mCountDownHelper != null) {
            mCountDownHelper.recycle();
        }
    }
}
