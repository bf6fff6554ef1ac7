/*
 * Shows the current tenant's name and member list, and lets members be added or removed. initData
 * reads the tenant name and number from the saved JWT. getTenantInfo then fetches the tenant
 * record, stores the key person's mobile in settings and loads the member list. onResume reloads
 * that list too. Members are invited by phone through a dialog, or removed after a confirmation
 * that the adapter triggers through the RemoveTenantUser callback; both reload the list on
 * success. Other taps open the scan-to-add, tenant info and share screens.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.TenantUserAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.TenantBean;
import com.solvano.xqzxapp.bean.TenantUserBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenantManageActivity extends BaseActivity implements View.OnClickListener, TenantUserAdapter.RemoveTenantUser {
    private TitleBar tenantManageTitle;
    private SuperTextView tenantHeadText;
    private LinearLayout llAddUserPhone;
    private ImageView icAddUserPhone;
    private LinearLayout llAddUserZxing;
    private ImageView icAddUserZxing;
    private RecyclerView tenantUserList;
    private SuperTextView tenantShare;
    /**
     * Replaced each time the phone dialog is built; the positive-button lambda reads this field,
     * so it points at the edit text of the most recently built dialog.
     */
    private MaterialEditText invitePhone;
    /**
     * Filled from the token in initData; tenantNo keys the tenant info request, and both values go
     * into the invite request body.
     */
    private String tenantName, tenantNo;
    private SettingSPUtils spUtils;


    @Override
    protected void initView() {
        tenantManageTitle = findViewById(R.id.tenant_manage_title);
        tenantHeadText = findViewById(R.id.tenant_head_text);
        llAddUserPhone = findViewById(R.id.ll_add_user_phone);
        icAddUserPhone = findViewById(R.id.ic_add_user_phone);
        llAddUserZxing = findViewById(R.id.ll_add_user_zxing);
        icAddUserZxing = findViewById(R.id.ic_add_user_zxing);
        tenantUserList = findViewById(R.id.tenant_user_list);
        tenantShare = findViewById(R.id.tenant_share);
    }

    @Override
    protected void initData() {
        spUtils = SettingSPUtils.getInstance();
        // Both values come from the user claims in the saved token, which is parsed once for each
        // value.
        tenantName = TataJwt.extractUser(TokenUtils.getToken()).getTenantName();
        tenantNo = TataJwt.extractUser(TokenUtils.getToken()).getTenantNo();

        tenantHeadText.setLeftString(tenantName);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        tenantUserList.setLayoutManager(manager);

        // The list is loaded only after this request has stored the key person's phone (see
        // getTenantInfo).
        getTenantInfo(tenantNo);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list each time this screen returns to the front, for example after a
        // screen opened from onClick closes.
        getTenantUserList();
    }

    /**
     * 从服务器端返回单位的基础信息
     *
     * @return void
     */
    private void getTenantInfo(String tenantNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("tenantNo", tenantNo);
        HttpTask task = new HttpTask<>();
        task.httpRequestGet("/tenantManage/getTenantSubjectByTenantNo", map, true);
        task.setInner(true);
        task.setActivity(TenantManageActivity.this);
        task.setRunnable(() -> {
            InnerResponse innerResponse = task.getInnerResponse();
            // On failure only the server message is shown: the key phone is not updated and the
            // list is not reloaded from here.
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            TenantBean bean = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getObject(), new
                    TypeReference<TenantBean>() {
                    });
            // The key phone must be stored before the list is fetched, because getTenantUserList
            // compares it with the login phone. The fetch started from onResume can finish first;
            // this second fetch rebuilds the list with the updated flag.
            spUtils.setTenantKeyPhone(bean.getKeyPersonMobile());
            getTenantUserList();

        });
        HttpTool.asynRequest(task);
    }

    /**
     * 获取用户列表
     *
     * @return void
     */
    private void getTenantUserList() {
        Map map = new HashMap<>();
        map.put("begin", 0);
        HttpTask task = new HttpTask<>();
        task.httpRequestPostJson("/tenantUser/getTenantUserList", map, true);
        task.setInner(true);
        task.setActivity(TenantManageActivity.this);
        task.setRunnable(() -> {
            InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            List<TenantUserBean> list = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(), new
                    TypeReference<List<TenantUserBean>>() {
                    });
            // True only when the stored key person's mobile equals the logged-in phone; the
            // adapter receives this flag together with the list.
            Boolean isKeyPerson = spUtils.getTenantKeyPhone().equals(spUtils.getLoginPhone());
            // Each response builds a fresh adapter instead of updating the old one. The removal
            // callback therefore has to be set again on every new adapter, or it would have no
            // RemoveTenantUser to call.
            TenantUserAdapter adapter = new TenantUserAdapter(R.layout.item_tenant_user, list, isKeyPerson);
            tenantUserList.setAdapter(adapter);
            adapter.setRemoveTenantUser(TenantManageActivity.this);

        });
        HttpTool.asynRequest(task);
    }

    @Override
    protected void initListener() {
        llAddUserPhone.setOnClickListener(this);
        llAddUserZxing.setOnClickListener(this);
        tenantManageTitle.setLeftClickListener(view -> finish());
        tenantHeadText.setOnClickListener(this);
        tenantShare.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_tenant_manage;
    }

    @Override
    public void onClick(View view) {
        // Each case block is followed by break; without it a click would fall through and also
        // start the next case's screen.
        switch (view.getId()) {
            case R.id.ll_add_user_phone: {
                showCustomDialog();

            }
            break;
            case R.id.ll_add_user_zxing: {
                Intent intent = new Intent(this, AddTenantUserScanActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tenant_head_text: {
                Intent intent = new Intent(this, TenantInfoActivity.class);
                // The tenant info screen receives the extra "tenant_info" with the value "tenant".
                intent.putExtra("tenant_info", "tenant");
                startActivity(intent);
            }
            break;
            case R.id.tenant_share: {
                Intent intent = new Intent(this, ShareListActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * 通过手机添加账号
     *
     * @return void
     */
    private void showCustomDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_invite, null, false);
        // Kept in a field because the positive-button lambda reads it to validate and fetch the
        // number.
        invitePhone = view.findViewById(R.id.invite_phone);

        // With cancelable(false), back presses and outside taps do not close the dialog; only the
        // two buttons do.
        builder.customView(view, true)
                .cancelable(false)
                .title("请输入手机号")
                .titleGravity(GravityEnum.CENTER)
                .positiveText(R.string.btn_ok)
                .onPositive((dialog, which) -> {

                    //校验手机号格式
                    if (invitePhone.validate()) {
                        // validate() checks the rules set on the edit text. Only a number that
                        // passes is sent; otherwise a toast asks for a new one.
                        inviteUserAddTenant(invitePhone.getText().toString());
                    } else {
                        ToastUtils.toast("手机号码格式不正确,请重新输入");
                    }
                    //关闭输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden whether validation passed or not.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                })
                .negativeText(R.string.btn_cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * 通过手机邀请员工直接加入我们的单位
     *
     * @param mobile:---手机号
     * @return void
     */
    private void inviteUserAddTenant(String mobile) {
        LoadingDialog loadingDialog = new LoadingDialog(TenantManageActivity.this);
        // The user can cancel the spinner, but that only hides it; the request is not tied to it,
        // and its callback still runs and dismisses it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();

        Map map = new HashMap<>();
        map.put("mobile", mobile);
        // The default nickname is the fixed prefix followed by the full mobile, so each invited
        // number gets its own name.
        map.put("nickname", "小企" + mobile);
        map.put("tenantNo", tenantNo);
        map.put("tenantName", tenantName);

        HttpTask task = new HttpTask<>();
        task.httpRequestPostJson("/tenantUser/addTenantUserOne", map, true);
        task.setInner(true);
        task.setActivity(TenantManageActivity.this);
        task.setRunnable(() -> {
            InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                // The spinner is closed on both paths; the failure path returns before any reload.
                loadingDialog.dismiss();
                return;
            }
            //返回账号列表
            Log.i("-----kkkk", JsonTool.writeValueAsString(innerResponse));
            ToastUtils.toast("添加成功，可以登录了。");
            // Reloads the members so the newly added user appears.
            getTenantUserList();
            loadingDialog.dismiss();

        });
        HttpTool.asynRequest(task);
    }

    /**
     * 移除员工
     *
     * @return void
     */
    private void removeTenantUserOne(String userNo) {
        LoadingDialog loadingDialog = new LoadingDialog(TenantManageActivity.this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();

        Map<String, Object> map = new HashMap<>();
        map.put("userNo", userNo);
        HttpTask task = new HttpTask<>();
        // Unlike the other requests here, this one sends userNo as form fields rather than a JSON
        // body.
        task.httpRequestPostForm("/tenantUser/removeTenantUserByNo", map, true);
        task.setInner(true);
        task.setActivity(TenantManageActivity.this);
        task.setRunnable(() -> {
            InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                loadingDialog.dismiss();
                return;
            }
            ToastUtils.toast("移除成功");
            // Reloads from the server rather than removing the row locally, so the list matches
            // the server's state.
            getTenantUserList();
            loadingDialog.dismiss();

        });
        HttpTool.asynRequest(task);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Called by the adapter set up in getTenantUserList, with the userNo of the row to remove.
     * Nothing is sent until the user confirms.
     */
    @Override
    public void remove(String userNo) {
        // With autoDismiss off, each button has to close the dialog itself. The positive button
        // starts the removal with userNo, then closes the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("您确定要移除改用户吗？")
                .autoDismiss(false)
                .positiveText(R.string.btn_ok)
                .onPositive((dialog1, which) -> {
                    removeTenantUserOne(userNo);
                    dialog1.dismiss();
                }).negativeText(R.string.btn_cancel)
                .onNegative((dialog1, which) -> dialog1.dismiss())
                .show();
    }
}
