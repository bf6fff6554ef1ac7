/*
 * Shows one tenant service feedback record, loaded from the server by the id passed in the Intent,
 * and asks the user whether a processed item was resolved. initData sets up a three-column image
 * grid and starts an asynchronous GET; its callback converts the response into a FeedBackBean,
 * fills the labels through showFeedBackInfo and swaps in the preview images. Feedback ids the user
 * has confirmed as resolved are kept as a JSON array string in SettingSPUtils, and that list
 * decides whether the resolve button shows. Answering no opens a dialog for extra text, which is
 * posted back with the result set to processing; on success it posts a refresh event over EventBus
 * and closes the screen.
 */
package com.solvano.xqzxapp.activity;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.FeedBackImgAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.FeedBackBean;
import com.solvano.xqzxapp.enuminfo.FeedBackHandleStatusEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedBackDetailActivity extends BaseActivity {

    /**
     * The feedback id from the Intent, used for the fetch, for the locally stored resolved list
     * and for the update request.
     */
    private String id = "";
    private TitleBar feedbackDetailTitle;
    private SuperTextView feedInfoServeName;
    private SuperTextView feedInfoServeProcess;
    private SuperTextView feedInfoServeLink;
    private SuperTextView feedInfoServeControl;
    private SuperTextView feedInfoTenantName;
    private SuperTextView feedInfoHandleResult;
    private SuperTextView feedInfoHandleName;
    private SuperTextView feedInfoHandleTime;
    private TextView feedInfoContentText;
    private TextView feedInfoContent;
    private SuperTextView feedInfoReadResult;
    private RecyclerView feedImgList;
    private FeedBackImgAdapter feedBackImgAdapter;
    private SuperButton isDeal;

    private SettingSPUtils spUtils;
    /**
     * Starts empty and backs the adapter until the fetched preview list replaces it through
     * setList.
     */
    private List<String> feedImgs = new ArrayList<>();

    @Override
    protected void initView() {
        feedbackDetailTitle = findViewById(R.id.feedback_detail_title);
        feedInfoServeName = findViewById(R.id.feed_info_serve_name);
        feedInfoServeProcess = findViewById(R.id.feed_info_serve_process);
        feedInfoServeLink = findViewById(R.id.feed_info_serve_link);
        feedInfoServeControl = findViewById(R.id.feed_info_serve_control);
        feedInfoTenantName = findViewById(R.id.feed_info_tenant_name);
        feedInfoHandleResult = findViewById(R.id.feed_info_handle_result);
        feedInfoHandleName = findViewById(R.id.feed_info_handle_name);
        feedInfoHandleTime = findViewById(R.id.feed_info_handle_time);
        feedInfoContentText = findViewById(R.id.feed_info_content_text);
        feedInfoContent = findViewById(R.id.feed_info_content);
        feedInfoReadResult = findViewById(R.id.feed_info_read_result);
        feedImgList = findViewById(R.id.feed_img_list);
        isDeal = findViewById(R.id.is_deal);
    }

    @Override
    protected void initData() {
        spUtils = SettingSPUtils.getInstance();
        id = getIntent().getStringExtra("id");
        // The grid is configured and the adapter attached before the request starts, because the
        // callback only swaps data into this existing adapter.
        WidgetUtils.initGridRecyclerView(feedImgList, 3);
        feedBackImgAdapter = new FeedBackImgAdapter(R.layout.adapter_item_image_preview, feedImgs, FeedBackDetailActivity.this);
        feedImgList.setAdapter(feedBackImgAdapter);

        getFeedBackOne(id);
    }

    private void getFeedBackOne(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The response is not passed to the runnable; the runnable reads it back from this same
        // task object.
        HttpTask httpTask = new HttpTask<>();
        httpTask.httpRequestGet("/tenantServeFeedback/getTenantServeFeedbackById", map, true);
        httpTask.setInner(true);
        httpTask.setActivity(this);
        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            } else {
                Log.i("------feedback", JsonTool.writeValueAsString(response));
                // Maps the untyped response payload onto FeedBackBean field by field.
                FeedBackBean feedBackBean = JsonTool.OBJECT_MAPPER.convertValue(response.getObject(), FeedBackBean.class);
                showFeedBackInfo(feedBackBean);
                // Images come from the bean's preview list, which replaces the empty starting
                // list; notifyDataSetChanged then redraws the grid.
                feedBackImgAdapter.setList(feedBackBean.getPreviewFeedbackImgList());
                feedBackImgAdapter.notifyDataSetChanged();
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    private void showFeedBackInfo(FeedBackBean feedBackBean) {
        // Process and link rows show only for the serve_link type; an empty type leaves their
        // visibility as the layout set it.
        if (StrUtil.isNotEmpty(feedBackBean.getFeedbackType())) {
            if (feedBackBean.getFeedbackType().equals("serve_link")) {
                feedInfoServeProcess.setVisibility(View.VISIBLE);
                feedInfoServeLink.setVisibility(View.VISIBLE);
            } else {
                feedInfoServeProcess.setVisibility(View.GONE);
                feedInfoServeLink.setVisibility(View.GONE);
            }
        }
        // Their text is set whatever the visibility, so hidden rows still carry values.
        feedInfoServeProcess.setRightString(feedBackBean.getProcessName());
        feedInfoServeLink.setRightString(feedBackBean.getLinkName());

        // Handler name and time appear only once a handler number is present.
        if (StrUtil.isNotEmpty(feedBackBean.getHandleUserNo())) {
            feedInfoHandleName.setVisibility(View.VISIBLE);
            feedInfoHandleTime.setVisibility(View.VISIBLE);
            feedInfoHandleName.setRightString(feedBackBean.getHandleUserName());
            // The time is formatted only on API 26 and up, where java.time is available; on older
            // devices the row is visible but its time text is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                feedInfoHandleTime.setRightString(feedBackBean.getHandleTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
            }
        } else {
            feedInfoHandleName.setVisibility(View.GONE);
            feedInfoHandleTime.setVisibility(View.GONE);
        }

        // The "resolved?" button is only offered for processed feedback not yet confirmed locally
        if (feedBackBean.getHandleResult().equals("processed")) {
            // No stored list means nothing has been confirmed yet, so the button shows.
            if (StrUtil.isEmpty(spUtils.getFeedBackIds())) {
                isDeal.setVisibility(View.VISIBLE);
            } else {
                List<String> feedBackIds = JsonTool.readValue(spUtils.getFeedBackIds(), new TypeReference<List<String>>() {
                });
                // For example, a stored ["12","15"] hides the button for id "15" and shows it for
                // id "20".
                if (feedBackIds.indexOf(id) != -1) {
                    isDeal.setVisibility(View.GONE);
                } else {
                    isDeal.setVisibility(View.VISIBLE);
                }
            }
        } else {
            isDeal.setVisibility(View.GONE);
        }
        // The content label and its text are hidden or shown together.
        if (StrUtil.isEmpty(feedBackBean.getFeedbackContent())) {
            feedInfoContent.setVisibility(View.GONE);
            feedInfoContentText.setVisibility(View.GONE);
        }else{
            feedInfoContent.setVisibility(View.VISIBLE);
            feedInfoContentText.setVisibility(View.VISIBLE);
            feedInfoContent.setText(feedBackBean.getFeedbackContent());
        }
        feedInfoServeName.setRightString(feedBackBean.getServeName());
        feedInfoTenantName.setRightString(feedBackBean.getTenantName());
        feedInfoServeControl.setRightString(feedBackBean.getControlUserName());
        // match maps a status code to a display name and a color; an unknown code returns null and
        // leaves the row as it was.
        if (FeedBackHandleStatusEnums.match(feedBackBean.getHandleResult()) != null) {
            feedInfoHandleResult.setRightString(FeedBackHandleStatusEnums.match(feedBackBean.getHandleResult()).getSysName());
            feedInfoHandleResult.setRightTextColor(FeedBackHandleStatusEnums.match(feedBackBean.getHandleResult()).getColor());
        }

        // feedbackStatus is looked up in the same enum as handleResult, so both rows share its
        // names and colors.
        if (FeedBackHandleStatusEnums.match(feedBackBean.getFeedbackStatus()) != null) {
            feedInfoReadResult.setRightString(FeedBackHandleStatusEnums.match(feedBackBean.getFeedbackStatus()).getSysName());
            feedInfoReadResult.setRightTextColor(FeedBackHandleStatusEnums.match(feedBackBean.getFeedbackStatus()).getColor());
        }
    }

    @Override
    protected void initListener() {
        feedbackDetailTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackDetailActivity.this.finish();
            }
        });

        // With autoDismiss(false) each button must close the dialog itself, which both handlers do
        // first.
        isDeal.setOnClickListener(view -> {
            new MaterialDialog.Builder(FeedBackDetailActivity.this)
                    .autoDismiss(false)
                    .content("您的反馈问题是否解决")
                    .positiveText(R.string.lab_yes)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        // Appends this id to the stored list, or starts a new list, and writes it
                        // back as JSON so the button stays hidden on later visits; answering yes
                        // sends nothing to the server.
                        List<String> feedBackIds = new ArrayList<>();
                        if (StrUtil.isEmpty(spUtils.getFeedBackIds())) {
                            feedBackIds = new ArrayList<>();
                            feedBackIds.add(id);

                        } else {
                            feedBackIds = JsonTool.readValue(spUtils.getFeedBackIds(), new TypeReference<List<String>>() {
                            });
                            feedBackIds.add(id);
                        }
                        spUtils.setFeedBackIds(JsonTool.writeValueAsString(feedBackIds));
                        isDeal.setVisibility(View.GONE);
                    })
                    .negativeText(R.string.lab_no)
                    .onNegative((dialog, which) -> {
                        dialog.dismiss();
                        // Answering no skips recording the id and opens the follow-up dialog for
                        // extra text.
                        showCustomDialog();
                    })
                    .show();
        });

    }

    private void showCustomDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(FeedBackDetailActivity.this);
        View customLayout = LayoutInflater.from(FeedBackDetailActivity.this).inflate(R.layout.dialog_add_feedback, null, false);
        MaterialEditText feedText = customLayout.findViewById(R.id.append_feedback);
        // cancelable(false) blocks back presses and outside taps, so only the two buttons close
        // the dialog.
        builder.customView(customLayout, true)
                .cancelable(false)
                .title("请追加您的反馈")
                .titleGravity(GravityEnum.CENTER)
                .positiveText(R.string.btn_ok)
                .onPositive((dialog, which) -> {
                    // The text is read when OK is tapped and passed on, and the dialog closes
                    // without waiting for the request.
                    updateFeedBackInfo(feedText.getEditValue());
                    dialog.dismiss();
                })
                .negativeText(R.string.btn_cancel)
                .onNegative(((dialog, which) -> {
                    dialog.dismiss();
                })).show();
    }

    private void updateFeedBackInfo(String appendFeedBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Moves the record back to the processing result.
        map.put("handleResult", "processing");
        // The new content is the shown content, a line break, a fixed label and the appended text,
        // e.g. "Old" and "more" give "Old", a new line, the label and then "more".
        map.put("feedbackContent", feedInfoContent.getText() + "\n追加反馈：" + appendFeedBack);
        HttpTask httpTask = new HttpTask<>();
        httpTask.httpRequestPostJson("/tenantServeFeedback/updateTenantServeFeedbackResultById", map, true);
        httpTask.setInner(true);
        httpTask.setActivity(this);

        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            } else {
                // Posts a plain string event that subscribers can match on to refresh, then closes
                // this screen.
                EventBus.getDefault().post("refreshFeedback");
                FeedBackDetailActivity.this.finish();
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_feed_back_info;
    }
}
