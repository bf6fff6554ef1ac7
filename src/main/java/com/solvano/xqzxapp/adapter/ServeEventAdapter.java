/*
 * Binds service events into rows showing the event name, the handling user after a fixed creator
 * label, and the creation time.
 */
package com.solvano.xqzxapp.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeEventBean;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;

import java.util.List;

public class ServeEventAdapter extends BaseQuickAdapter<ServeEventBean, BaseViewHolder> {


    public ServeEventAdapter(int layoutResId, @Nullable List<ServeEventBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ServeEventBean item) {
        holder.setText(R.id.serve_event_name, item.getEventName());
        holder.setText(R.id.serve_event_create_person, "创建人：" + item.getHandleUserName());
        // The creation time must be present, since it is formatted with the shared year-to-second
        // pattern.
        holder.setText(R.id.serve_event_create_time, item.getCreateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
    }

}
