/*
 * Shows the second-level categories under one first-level category as an accordion. Each row's
 * title opens or closes a panel that lists the row's children as single-choice tags. At most one
 * row is open, and the inherited mSelectPosition records which. Every change of selection is
 * reported to ShopFragment.selectServeTypeTag as the first-level category, the open second-level
 * category and the chosen tag, with null for any level not chosen.
 */
package com.solvano.xqzxapp.adapter;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.ServeCategoryTree;
import com.solvano.xqzxapp.fragment.ShopFragment;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.ExpandableLayout;

import java.util.List;

public class ExpandableListAdapter extends BaseRecyclerAdapter<ServeCategoryTree> {

    /**
     * Passed as the first argument of every selectServeTypeTag call, so every report stays under
     * this one first-level category.
     */
    ServeCategoryTree serveCategoryFirst;
    private RecyclerView mRecyclerView;
    private ShopFragment fragment;

    /**
     * The same list as the adapter data. onClickItem reads the clicked row's category from it by
     * position.
     */
    private List<ServeCategoryTree>  list;
    public ExpandableListAdapter(RecyclerView recyclerView,ServeCategoryTree serveCategoryFirst, List<ServeCategoryTree> data, ShopFragment fragment) {
        super(data);
        this.fragment = fragment;
        this.mRecyclerView = recyclerView;
        this.list = data;
        this.serveCategoryFirst = serveCategoryFirst;

    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, final int position, final ServeCategoryTree item) {
        ExpandableLayout expandableLayout = holder.findViewById(R.id.type_expandable_layout);
        expandableLayout.setInterpolator(new OvershootInterpolator());
        // When a row starts expanding, the list scrolls to the position the row was bound at, so
        // the opened panel comes into view.
        expandableLayout.setOnExpansionChangedListener((expansionFraction, state) -> {
            if (mRecyclerView != null && state == ExpandableLayout.State.EXPANDING) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        });


        final boolean isSelected = (position == mSelectPosition);
        // Applied without animation, so a recycled row shows the current open or closed state at
        // once.
        expandableLayout.setExpanded(isSelected, false);
        holder.select(R.id.fl_title, isSelected);
        holder.text(R.id.first_serve_type_title, item.getCategoryName() );

        // While no row is open, a bind reports the first-level category to the fragment with no
        // sub-selection. An open row's choice, or its tag's, is kept when rows are rebound.
        if (mSelectPosition == RecyclerView.NO_POSITION) fragment.selectServeTypeTag(serveCategoryFirst,null,null);


        FlowTagLayout flowTagLayout = (FlowTagLayout) holder.getView(R.id.serve_type_three_list);

        // A new tag adapter is made on every bind and filled with this row's children, so tags
        // from a recycled row do not carry over.
        final FlowTagAdapter tagAdapter = new FlowTagAdapter(fragment.getContext());
        flowTagLayout.setAdapter(tagAdapter);
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        tagAdapter.addTags(item.children);

        flowTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                holder.select(R.id.fl_title, false);
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i : selectedList) {
                        fragment.selectServeTypeTag(serveCategoryFirst,item,(ServeCategoryTree)parent.getAdapter().getItem(i));
                    }

                }else {
                    fragment.selectServeTypeTag(serveCategoryFirst,item,null);
                }
            }
        });

        holder.click(R.id.fl_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(v, expandableLayout, position);
            }
        });
    }


    /**
     * The open row is collapsed first, if its holder is on screen. A click on that same row then
     * leaves nothing open and reports only the first level; a click on any other row opens that
     * row. Example: with row 2 open, clicking row 5 collapses row 2, expands row 5 and sets
     * mSelectPosition to 5. Clicking row 5 again collapses it in the first step and resets
     * mSelectPosition to NO_POSITION.
     */
    private void onClickItem(View view, ExpandableLayout expandableLayout, final int position) {
        RecyclerViewHolder holder = (RecyclerViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mSelectPosition);
        if (holder != null) {
            holder.select(R.id.fl_title, false);
            ExpandableLayout headerLayout = holder.findViewById(R.id.type_expandable_layout);
            headerLayout.collapse();
        }
        if (position == mSelectPosition) {
            mSelectPosition = RecyclerView.NO_POSITION;
            fragment.selectServeTypeTag(serveCategoryFirst,null,null);
        } else {
            view.setSelected(true);
            expandableLayout.expand();
            mSelectPosition = position;
            fragment.selectServeTypeTag(serveCategoryFirst,list.get(position),null);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_serve_type_first;
    }


}
