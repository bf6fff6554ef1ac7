/*
 * Shows each CourseCategory as a tag in an XUI flow layout: newViewHolder keeps the type_tag
 * TextView of the item layout, and convert writes the course category name into it.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.CourseCategory;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class FlowTagCourseAdapter extends BaseTagAdapter<CourseCategory, TextView> {

    public FlowTagCourseAdapter(Context context) {
        super(context);
    }

    @Override
    protected TextView newViewHolder(View convertView) {
        return convertView.findViewById(R.id.type_tag);
    }

    @Override
    protected void convert(TextView convertView, CourseCategory data, int position) {
        convertView.setText(data.getName());
    }

    @Override
    protected int getLayoutId() {
        // Same layout as the service-category tags in FlowTagAdapter, so both kinds of tag look
        // alike.
        return R.layout.item_serve_type_tree;
    }
}
