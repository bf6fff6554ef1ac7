/*
 * Binds service feedback records into cards showing the service name, the process and link names,
 * the feedback content, the handler with handling time, a badge for the handling result and the
 * feedback time. The badge's text, background and text colour come from
 * FeedBackHandleStatusEnums.match applied to handleResult.
 */
package com.solvano.xqzxapp.adapter;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.hutool.core.util.StrUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.FeedBackBean;
import com.solvano.xqzxapp.enuminfo.FeedBackHandleStatusEnums;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;

import java.util.List;

/**
 * 服务反馈列表适配器
 */
public class FeedBackAdapter extends BaseQuickAdapter<FeedBackBean, BaseViewHolder> {

    public FeedBackAdapter(int layoutResId, List<FeedBackBean> list) {
        super(layoutResId, list);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void convert(@NonNull BaseViewHolder helper, FeedBackBean item) {

        helper.setText(R.id.feed_serve_name, "服务名称：" + item.getServeName());

        TextView feedTypeProcess = helper.getView(R.id.feed_serve_process);
        TextView feedTypeLink = helper.getView(R.id.feed_serve_link);
        // Only feedbackType "serve_link" shows the process and link rows. Any other non-empty type
        // hides them, and an empty type leaves their visibility unchanged. Their texts are set in
        // every case.
        if (StrUtil.isNotEmpty(item.getFeedbackType())) {
            if (item.getFeedbackType().equals("serve_link")) {
                feedTypeProcess.setVisibility(View.VISIBLE);
                feedTypeLink.setVisibility(View.VISIBLE);
            } else {
                feedTypeProcess.setVisibility(View.GONE);
                feedTypeLink.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.feed_serve_process, "服务流程名称：" + item.getProcessName());
        helper.setText(R.id.feed_serve_link, "服务环节名称：" + item.getLinkName());

        LinearLayout content = helper.getView(R.id.ll_feed_content);
        // The content block is shown only when there is text to put in it.
        if (StrUtil.isNotEmpty(item.getFeedbackContent())) {
            helper.setText(R.id.feed_serve_content, item.getFeedbackContent());
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        TextView handleName = helper.getView(R.id.feed_handle_name);
        TextView handleStatus = helper.getView(R.id.feed_handle_status);
        TextView backStatus = helper.getView(R.id.feed_back_status);

        // A non-empty handleUserNo shows the handler line, built from handleUserName and
        // handleTime, so handleTime must then be non-null.
        if (StrUtil.isNotEmpty(item.getHandleUserNo())) {
            handleName.setVisibility(View.VISIBLE);
            // This run-time check, unlike @RequiresApi, actually guards the call. Below API 26 the
            // handler and feedback-time texts are not set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                helper.setText(R.id.feed_handle_name, "处理人/时间：" + item.getHandleUserName() + "/" + item.getHandleTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
            }
        } else {
            handleName.setVisibility(View.GONE);
        }
        // A result that matches no enum entry leaves the badge as it was.
        if (FeedBackHandleStatusEnums.match(item.getHandleResult()) != null) {
            handleStatus.setText(FeedBackHandleStatusEnums.match(item.getHandleResult()).getSysName());
            handleStatus.setBackgroundResource(FeedBackHandleStatusEnums.match(item.getHandleResult()).getBgColor());
            handleStatus.setTextColor(FeedBackHandleStatusEnums.match(item.getHandleResult()).getColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createTime must be non-null on API 26 and above.
            backStatus.setText("反馈时间：" + item.getCreateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        }
    }
}
