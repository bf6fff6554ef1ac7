/*
 * Shows the signed-in user's profile and routes taps to the account-related screens. onStart
 * decodes the user from the stored token with TataJwt.extractUser, fills the name, avatar text and
 * tenant name, and keeps tenantNo. It shows the tenant-management entry when the tenant name is
 * non-empty and the registration entry otherwise. onClick sends each tapped view to its screen.
 * The serve-order and tenant-management entries are refused with a warning toast while tenantNo is
 * empty. initView must run in onCreateView before onStart reads the views.
 */
package com.solvano.xqzxapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.AboutUsActivity;
import com.solvano.xqzxapp.activity.FeedBackListActivity;
import com.solvano.xqzxapp.activity.MyServeOrderActivity;
import com.solvano.xqzxapp.activity.RegisteredBusinessesActivity;
import com.solvano.xqzxapp.activity.SettingActivity;
import com.solvano.xqzxapp.activity.TenantManageActivity;
import com.solvano.xqzxapp.activity.UserInfoActivity;
import com.solvano.xqzxapp.base.BaseFragment;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.solvano.xqzxapp.view.CharAvatarView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private CharAvatarView userHeader;
    private TextView userName;
    private ImageView setting;
    private SuperTextView layoutMyServe;
    private SuperTextView layoutOpinion;
    private SuperTextView layoutAboutUs;
    private SuperTextView layoutTenantRegister;
    private SuperTextView layoutTenantManager;
    private TextView tenantName;
    private ImageView callPhone;

    /**
     * Refreshed from the token on every onStart; an empty or null value blocks the serve-order and
     * tenant-management entries.
     */
    String tenantNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("---token", JsonTool.writeValueAsString(TataJwt.extractUser(TokenUtils.getToken())));
        userName.setText(TataJwt.extractUser(TokenUtils.getToken()).getName());
        tenantName.setText(TataJwt.extractUser(TokenUtils.getToken()).getTenantName());
        userHeader.setText(TataJwt.extractUser(TokenUtils.getToken()).getName());
        tenantNo = TataJwt.extractUser(TokenUtils.getToken()).getTenantNo();
        // The register/manage choice depends on the tenant name text just set from the token, not
        // on tenantNo, so the two checks can disagree.
        if (StrUtil.isNotEmpty(tenantName.getText().toString())) {
            layoutTenantRegister.setVisibility(View.GONE);
            layoutTenantManager.setVisibility(View.VISIBLE);
        }else {

            layoutTenantRegister.setVisibility(View.VISIBLE);
            layoutTenantManager.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {

        userHeader = view.findViewById(R.id.user_header);
        userName = view.findViewById(R.id.user_name);
        tenantName = view.findViewById(R.id.tenant_name_show);
        setting = view.findViewById(R.id.setting);
        layoutMyServe = view.findViewById(R.id.layout_my_serve);
        layoutOpinion = view.findViewById(R.id.layout_opinion);
        layoutAboutUs = view.findViewById(R.id.layout_about_us);
        layoutTenantRegister = view.findViewById(R.id.layout_tenant_register);
        layoutTenantManager = view.findViewById(R.id.layout_tenant_manager);

        layoutMyServe.setOnClickListener(this);
        layoutOpinion.setOnClickListener(this);
        layoutAboutUs.setOnClickListener(this);
        setting.setOnClickListener(this);
        layoutTenantRegister.setOnClickListener(this);
        layoutTenantManager.setOnClickListener(this);
        userHeader.setOnClickListener(this);
        userName.setOnClickListener(this);
        tenantName.setOnClickListener(this);

        callPhone = view.findViewById(R.id.call_phone);
        callPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.layout_my_serve:
                // Requires a tenant number. Without it, only a warning toast is shown and no
                // screen opens.
                if (StrUtil.isEmpty(tenantNo)) {
                    XToastUtils.warning("当前账号没有商户主体，不能享用此功能");
                }else {
                    startActivity(new Intent(getActivity(), MyServeOrderActivity.class));
                }
                break;
            case R.id.layout_opinion:
                startActivity(new Intent(getActivity(), FeedBackListActivity.class));
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.layout_tenant_register:
                startActivity(new Intent(getActivity(), RegisteredBusinessesActivity.class));
                break;
            case R.id.layout_tenant_manager:
                if (StrUtil.isEmpty(tenantNo)) {
                    XToastUtils.warning("当前账号没有商户主体，不能享用此功能");
                }else {
                    startActivity(new Intent(getActivity(), TenantManageActivity.class));
                }
                break;
            case R.id.call_phone:
                callPhone("400-000-0000");
                break;
            // Avatar, user name and tenant name all open the same user-info screen.
            case R.id.user_header:
            case R.id.user_name:
            case R.id.tenant_name_show:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;

        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so no call permission is needed.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }


}
