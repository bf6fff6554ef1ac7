/*
 * Shows a push notification's title and alert text, then acts on the alert as a JSON command.
 * onCreate inflates the layout, binds the views through initView, writes both extras into the
 * message text, and reads "type" from the alert. For "tenantAudit" it runs the logout handling and
 * closes; for "serveConfirm" it opens the service-confirm screen with the serve number from the
 * nested "param" JSON and closes. Any other type leaves the message shown until the title bar's
 * back button is pressed.
 */
package com.solvano.xqzxapp.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.ScanConfirmServeActivity;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Activity{

    private TextView messageInfo;
    private TitleBar jpushTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jpush_test);
        initView();
        if (getIntent()!=null){
            //通过JPushInterface api获取消息对象
            Bundle bundle=getIntent().getExtras();
            // These stay null without extras, and then appear as the text "null" in the message.
            String mTitle=null;
            String mMessage=null;
            if (bundle != null) {
                 mTitle = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE);
                 mMessage = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_ALERT);
            }
            messageInfo.setText("Title : "+mTitle+"  Content : "+mMessage);
            // The alert must be a JSON object with string fields "param" and "type". A
            // JSONException, as for a missing alert (parsed as empty text), is only logged and
            // leaves this screen open.
            try {
                //实例化JSONObject对象
                JSONObject jsonObject = new JSONObject(mMessage == null ? "" : mMessage);
                //调用JSONObject对象中的方法getString获取指定的数据
                String param = jsonObject.getString("param");
                // "param" is read before "type", so an alert without "param" throws even for
                // tenantAudit and is only logged.
                String type = jsonObject.getString("type");
                if (type.equals("tenantAudit")){
                    TokenUtils.handleLogoutSuccess();
                    finish();
                }else if (type.equals("serveConfirm")){//确认服务
                    // "param" is itself a JSON string, e.g. "{\"tenantServeNo\":\"A1\"}" yields
                    // the extra tenant_serve_no "A1".
                    JSONObject paramObject = new JSONObject(param);
                    String tenant_serve_no = paramObject.getString("tenantServeNo");
                    Intent intent = new Intent(this, ScanConfirmServeActivity.class);
                    intent.putExtra("tenant_serve_no", tenant_serve_no);
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        jpushTitle.setLeftClickListener(view -> {
            finish();
        });

    }

    /**
     * Must run before the intent handling, since messageInfo is written there.
     */
    private void initView() {

        messageInfo = findViewById(R.id.message_info);
        jpushTitle = findViewById(R.id.jpush_title);
    }
}
