/*
 * Styles inquiry-order rows for ServeDetailBean items: convert gives the right and left
 * SuperTextViews the white banner_item_shape_white background and pads the right view's right-hand
 * text.
 */
package com.solvano.xqzxapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeDetailBean;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.List;

public class InquiryOrderAdapter extends BaseQuickAdapter<ServeDetailBean, BaseViewHolder> {
    public InquiryOrderAdapter(int layoutResId,   List<ServeDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServeDetailBean item) {
        SuperTextView superTextRight =  helper.getView(R.id.super_text_right);
        // setPadding takes left, top, right and bottom in pixels, so the text gets 10 px on each
        // side and 5 px above and below.
        superTextRight.getRightTextView().setPadding(10,5,10,5);
        superTextRight.setBackgroundResource(R.drawable.banner_item_shape_white);
        SuperTextView superTextLeft =  helper.getView(R.id.super_text_left);
        superTextLeft.setBackgroundResource(R.drawable.banner_item_shape_white);

    }

}
