/*
 * Shows each ServeCategoryTree as a tag in an XUI flow layout: getLayoutId supplies the
 * item_serve_type_tree layout, newViewHolder keeps its type_tag TextView, and convert writes the
 * category name into that view.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeCategoryTree;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class FlowTagAdapter extends BaseTagAdapter<ServeCategoryTree, TextView> {

    public FlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected TextView newViewHolder(View convertView) {
        // The holder is the TextView itself, so convert gets the view directly with no wrapper
        // class.
        return convertView.findViewById(R.id.type_tag);
    }

    @Override
    protected void convert(TextView convertView, ServeCategoryTree data, int position) {
        convertView.setText(data.getCategoryName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_serve_type_tree;
    }
}
