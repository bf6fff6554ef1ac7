/*
 * Shows the profile of the tenant the signed-in user belongs to. initData reads the tenant number
 * from the stored token, and getTenantInfo requests that tenant's record asynchronously. When the
 * response succeeds, its payload is converted to a TenantBean, kept in a field and written into
 * the labelled rows by showView. A failed response shows the server's message as an error toast
 * and leaves the rows unfilled.
 */
package com.solvano.xqzxapp.activity;

import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.TenantBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.HashMap;

public class TenantInfoActivity extends BaseActivity {

    private TitleBar tenantInfoTitle;
    private SuperTextView tenantInfoName;
    private SuperTextView tenantInfoPrincipal;
    private SuperTextView tenantInfoPhone;
    private SuperTextView tenantInfoQq;
    private SuperTextView tenantInfoWechat;
    private SuperTextView tenantInfoSsq;
    private SuperTextView tenantInfoAddress;
    private TenantBean tenantBean;

    @Override
    protected void initView() {
        tenantInfoTitle = findViewById(R.id.tenant_info_title);
        tenantInfoName = findViewById(R.id.tenant_info_name);
        tenantInfoPrincipal = findViewById(R.id.tenant_info_principal);
        tenantInfoPhone = findViewById(R.id.tenant_info_phone);
        tenantInfoQq = findViewById(R.id.tenant_info_qq);
        tenantInfoWechat = findViewById(R.id.tenant_info_wechat);
        tenantInfoSsq = findViewById(R.id.tenant_info_ssq);
        tenantInfoAddress = findViewById(R.id.tenant_info_address);
    }

    @Override
    protected void initData() {
        // Expects a stored token that carries a tenant number. Each initData call sends one
        // request.
        getTenantInfo(TataJwt.extractUser(TokenUtils.getToken()).getTenantNo());
    }

    @Override
    protected void initListener() {
        tenantInfoTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showView(TenantBean tenantBean){
        tenantInfoName.setRightString(tenantBean.getTenantName());
        tenantInfoPrincipal.setRightString(tenantBean.getKeyPersonName());
        tenantInfoPhone.setRightString(tenantBean.getKeyPersonMobile());
        tenantInfoQq.setRightString(tenantBean.getQq());
        tenantInfoWechat.setRightString(tenantBean.getWechat());
        // Province, city and county are joined with slashes, for example A/B/C. A null part is
        // concatenated as the text null.
        tenantInfoSsq.setRightString(tenantBean.getProvinceName()+"/"+tenantBean.getCityName()+"/"+tenantBean.getCountyName());
        tenantInfoAddress.setRightString(tenantBean.getDetailAddress());
    }

    private void getTenantInfo(String tenantNo){
        HashMap<String,Object> params = new HashMap<>();
        // The tenant number is the only request parameter of this GET.
        params.put("tenantNo",tenantNo);
        HttpTask httpTask = new HttpTask<>();
        httpTask.httpRequestGet("/tenantManage/getTenantSubjectByTenantNo",params,true);
        httpTask.setInner(true);
        httpTask.setActivity(this);
        // The runnable runs after the response arrives and reads the result back from this same
        // HttpTask. For that reason the task is fully configured before asynRequest starts it.
        httpTask.setRunnable(()->{
            InnerResponse response = httpTask.getInnerResponse();
                if(response.failed()){
                    XToastUtils.error(response.getMessage());
                    return;
                }
                Log.i("------tenantInfo",JsonTool.writeValueAsString(response.getObject()));
            // convertValue maps the generic response object onto TenantBean directly, without
            // writing it out as a JSON string first.
            tenantBean = JsonTool.OBJECT_MAPPER.convertValue(response.getObject(),new TypeReference<TenantBean>(){});
            showView(tenantBean);


        });
        HttpTool.asynRequest(httpTask);

    }

    @Override
    protected int getContentView() {
        return R.layout.layout_tenant_info;
    }
}
