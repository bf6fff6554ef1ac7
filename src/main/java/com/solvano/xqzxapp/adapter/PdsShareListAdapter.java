/*
 * Binds each shared entry into a list row: the name with a small leading icon, the creator, the
 * formatted share time, and pick and download buttons whose visibility follows the entry's flags.
 * Every branch sets the button visibility explicitly, so a recycled row never keeps the previous
 * entry's state.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.PdsShareBean;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;

import java.util.List;

public class PdsShareListAdapter extends BaseQuickAdapter<PdsShareBean, BaseViewHolder> {
    private Context context;

    public PdsShareListAdapter(int layoutResId, @Nullable List<PdsShareBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PdsShareBean item) {
        TextView pds_share_name = holder.getView(R.id.pds_share_name);
        pds_share_name.setText(item.getShareName());
        holder.setText(R.id.pds_create_name, item.getCreaterName());
        // The share time is set only from API level 26 (Android 8.0) up. On older versions this
        // formatting call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            holder.setText(R.id.pds_create_time, "分享时间：" + item.getCreateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        }

        ImageView pdsPick = holder.getView(R.id.pds_pick);
        ImageView pdsDown = holder.getView(R.id.pds_download);
        // The pick button shows only when picking is enabled (1) and the pick status is still 0.
        // For example, enablePick 1 with pickStatus 1 hides it, as does any enablePick other than
        // 1.
        if (item.getEnablePick() == 1) {
            if (item.getPickStatus() == 0) {
                pdsPick.setVisibility(View.VISIBLE);
            } else {
                pdsPick.setVisibility(View.GONE);
            }
        } else {
            pdsPick.setVisibility(View.GONE);
        }

        if (item.getEnableDownload() == 1) {
            pdsDown.setVisibility(View.VISIBLE);
        } else {
            pdsDown.setVisibility(View.GONE);
        }


        Drawable shareIcon = context.getResources().getDrawable(R.drawable.share_icon);
        // setCompoundDrawables draws a drawable at the bounds already set on it, unlike the
        // intrinsic-bounds variant, so the icon is given 40 by 40 pixel bounds here.
        shareIcon.setBounds(0, 0, 40, 40);
        pds_share_name.setCompoundDrawables(shareIcon, null, null, null);
        pds_share_name.setCompoundDrawablePadding(10);

    }

}
