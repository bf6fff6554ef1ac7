/*
 * Binds each service link flow record to a row built from a grouped list view instead of fixed
 * layout widgets. convert parses the record's display JSON and passes it, with the record, to
 * showFormData. showFormData first derives an approval status from the record's approval JSON. It
 * then builds one section: a row per display entry, or one placeholder row when there are none,
 * with a status badge on the first row, followed by creator, creation time and a thin separator
 * line. The section is attached to the list view only after every item view is in it.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.LinkContentShow;
import com.solvano.xqzxapp.bean.ServeLinkFlowBean;
import com.solvano.xqzxapp.enuminfo.ApproveStatusEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.solvano.xqzxapp.view.CommonListItemView;
import com.solvano.xqzxapp.view.CustomGroupListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServeLinkRecordAdapter extends BaseQuickAdapter<ServeLinkFlowBean, BaseViewHolder> {

    private Context context;
    /**
     * The same list object given to the base adapter, searched by getItemPosition.
     */
    private List<ServeLinkFlowBean> list;

    public ServeLinkRecordAdapter(int layoutResId, List<ServeLinkFlowBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    public int getItemPosition(ServeLinkFlowBean item) {
        // Matches by equals against the shared list, so the result is -1 for an item not in it,
        // and the first index when equal items repeat.
        return list.indexOf(item);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           ServeLinkFlowBean item) {
        // Stops RecyclerView from reusing this holder for another record; showFormData only adds
        // item views to formView and never removes any, so each bind needs a view of its own.
        helper.setIsRecyclable(false);
        //审批内容
        CustomGroupListView formView = helper.getView(R.id.custom_link_list);
        showFormData(JsonTool.readValue(item.getLinkContentShow(), new TypeReference<List<LinkContentShow>>() {
        }), formView, item);
    }

    //显示表单信息
    private void showFormData(List<LinkContentShow> showList, CustomGroupListView formView, ServeLinkFlowBean item) {
        //设置审批流程状态
        String itemStatus = "wait";
        // Status rule: if the last approval entry is not wait, its status is used; otherwise the
        // first doing entry gives doing; otherwise it stays wait. For example, entries ending in
        // wait with doing at index 1 give doing.
        try {
            //审批流程
            JSONArray approveArray = new JSONArray(item.getApproveContent());

            // An empty array makes this get(-1), which throws JSONException, so the outer catch
            // sets the status to an empty string.
            JSONObject object = (JSONObject) approveArray.get(approveArray.length() - 1);
            if (!object.getString("approveStatus").equals("wait")) {
                itemStatus = object.getString("approveStatus");
            } else {
                try {
                    for (int i = 0; i < approveArray.length(); i++) {
                        object = (JSONObject) approveArray.get(i);
                        if (object.getString("approveStatus").equals("doing")) {
                            itemStatus = "doing";
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable approval JSON, or a last entry lacking approveStatus, ends here with an
            // empty status.
            itemStatus = "";
        }
        CustomGroupListView.Section section = CustomGroupListView.newSection(context);
        formView.setSeparatorStyle(1);
        // With no display entries, a single placeholder row carries the status badge in place of
        // the first content row.
        if (showList == null || showList.size() == 0) {
            CommonListItemView commonListItemView = formView.createItemView("暂无通知类显示，可点击查看详情");
            TextView textView = commonListItemView.getTextView();
            textView.setTextColor(Color.parseColor("#299EE3"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            TextView rightTextView = commonListItemView.getRightTextView();
            // valueOf is reached only after match finds the status; valueOf itself looks the
            // constant up by its exact name.
            if (ApproveStatusEnums.match(itemStatus) != null) {
                rightTextView.setText(ApproveStatusEnums.valueOf(itemStatus).getSysName());
                rightTextView.setBackgroundResource(ApproveStatusEnums.valueOf(itemStatus).getSysBg());
                rightTextView.setTextColor(Color.parseColor(ApproveStatusEnums.valueOf(itemStatus).getSysColor()));
            }
            section.addItemView(commonListItemView);
        }
        if (showList != null) {
            for (LinkContentShow contentShow : showList) {
                // Each row reads title:value; getValue must be non-null here, since toString is
                // called on it.
                CommonListItemView commonListItemView = formView.createItemView(contentShow.getTitle() + ":" + contentShow.getValue().toString());
                TextView textView = commonListItemView.getTextView();
                textView.setTextColor(Color.parseColor("#299EE3"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Only the first entry's row carries the status badge.
                if (showList.indexOf(contentShow) == 0) {
                    TextView rightTextView = commonListItemView.getRightTextView();
                    if (ApproveStatusEnums.match(itemStatus) != null) {
                        rightTextView.setText(ApproveStatusEnums.valueOf(itemStatus).getSysName());
                        rightTextView.setBackgroundResource(ApproveStatusEnums.valueOf(itemStatus).getSysBg());
                        rightTextView.setTextColor(Color.parseColor(ApproveStatusEnums.valueOf(itemStatus).getSysColor()));
                    }
                }
                section.addItemView(commonListItemView);
            }
        }
        //表单右侧展示
        CommonListItemView commonListItemViewCreator = formView.createItemView("");
        TextView textViewCreator = new TextView(context);
        textViewCreator.setTextColor(Color.parseColor("#333333"));
        textViewCreator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textViewCreator.setSingleLine(true);
        textViewCreator.setEllipsize(TextUtils.TruncateAt.END);
        textViewCreator.setText("创建人: " + item.getCreatorName());
        textViewCreator.setMovementMethod(LinkMovementMethod.getInstance());
        commonListItemViewCreator.addAccessoryCustomView(textViewCreator);
        section.addItemView(commonListItemViewCreator);

        CommonListItemView commonListItemViewCreateTime = formView.createItemView("");
        TextView textViewCreateTime = new TextView(context);
        textViewCreateTime.setTextColor(Color.parseColor("#333333"));
        textViewCreateTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textViewCreateTime.setSingleLine(true);
        textViewCreateTime.setEllipsize(TextUtils.TruncateAt.END);
        // getCreateTime must be non-null; the text follows the pattern held by the enum's
        // formatter.
        textViewCreateTime.setText("创建时间: " + item.getCreateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        textViewCreateTime.setMovementMethod(LinkMovementMethod.getInstance());
        commonListItemViewCreateTime.addAccessoryCustomView(textViewCreateTime);
        section.addItemView(commonListItemViewCreateTime);

        CommonListItemView commonListItemLine = formView.createItemView("");
        View view = new View(context);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // LayoutParams sizes are raw pixels, so the separator is three pixels tall on every screen
        // density.
        int height = 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#f2f2f2"));
        commonListItemLine.addAccessoryCustomView(view);
        section.addItemView(commonListItemLine);
        // Attaching after all addItemView calls puts the rows in build order: content or
        // placeholder, creator, time, line.
        section.addTo(formView);
    }
}
