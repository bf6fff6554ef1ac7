/*
 * Shows tenant user rows with an avatar, a name, a main-account badge and a delete button. The
 * main account is the user whose mobile number equals the tenant key phone held in SettingSPUtils.
 * The isShow flag, set at construction, decides whether other users get a delete button. Delete
 * taps pass the user's number to a RemoveTenantUser callback, which may be unset.
 */
package com.solvano.xqzxapp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.TenantUserBean;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.view.CharAvatarView;

import java.util.List;

public class TenantUserAdapter extends BaseQuickAdapter<TenantUserBean, BaseViewHolder> {
    /**
     * True shows delete buttons for users other than the main account; false hides delete on every
     * row.
     */
    private boolean isShow;

    public void setRemoveTenantUser(RemoveTenantUser removeTenantUser) {
        this.removeTenantUser = removeTenantUser;
    }

    public RemoveTenantUser removeTenantUser;

    public interface RemoveTenantUser {
        public void remove(String tenantUserNo);
    }

    public TenantUserAdapter(int layoutResId, List<TenantUserBean> data, boolean isShow) {
        super(layoutResId, data);
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           TenantUserBean item) {
        Button deleteBtn = helper.getView(R.id.delete_tenant_user);
        TextView isMainTv = helper.getView(R.id.tenant_user_is_main);
        //判断是否是主账号管理
        if (isShow) {
            // getTenantKeyPhone must be non-null, since equals is called on it; the main account
            // never gets a delete button.
            if (SettingSPUtils.getInstance().getTenantKeyPhone().equals(item.getMobile())) {
                deleteBtn.setVisibility(View.GONE);
                isMainTv.setVisibility(View.VISIBLE);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
                isMainTv.setVisibility(View.GONE);
            }
        } else {
            // Without manage rights no row shows delete, but the main-account badge still follows
            // the mobile match.
            deleteBtn.setVisibility(View.GONE);
            if (SettingSPUtils.getInstance().getTenantKeyPhone().equals(item.getMobile())) {
                isMainTv.setVisibility(View.VISIBLE);
            } else {
                isMainTv.setVisibility(View.GONE);
            }
        }

        // Bound on each convert so a tap removes the user now shown; the callback is read at tap
        // time, and a null one is ignored.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeTenantUser != null) {
                    removeTenantUser.remove(item.getUserNo());
                }
            }
        });
        CharAvatarView charAvatar = helper.getView(R.id.tenant_user_icon);
        // Without a nickname, the mobile number is shown as the name, and the avatar gets the logo
        // background instead of a character. Each branch drops what the other one set on a
        // recycled row.
        if (StrUtil.isNotEmpty(item.getNickname())) {
            helper.setText(R.id.tenant_user_name_item, item.getNickname());
            charAvatar.setText(item.getNickname());
            charAvatar.setBackgroundResource(0);
        } else {
            helper.setText(R.id.tenant_user_name_item, item.getMobile());
            charAvatar.setText("");
            charAvatar.setBackgroundResource(R.mipmap.logo);
        }
    }
}
