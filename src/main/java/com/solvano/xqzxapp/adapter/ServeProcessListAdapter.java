/*
 * Shows a list of tenant service processes, each with its name, a nested vertical list of its
 * links, and a connector line that is hidden on the last process. Link taps inside any nested list
 * are forwarded to a single LinkOnClickListener, which callers set on this adapter and which may
 * be absent.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.TenantServeLinkIO;
import com.solvano.xqzxapp.bean.TenantServeProcessIO;

import java.util.List;

public class ServeProcessListAdapter extends BaseQuickAdapter<TenantServeProcessIO, BaseViewHolder> {
    /**
     * Read at tap time, so setting or replacing it after rows are bound still takes effect.
     */
    public LinkOnClickListener linkOnClickListener;

    public ServeProcessListAdapter.LinkOnClickListener getLinkOnClickListener() {
        return linkOnClickListener;
    }

    public void setLinkOnClickListener(ServeProcessListAdapter.LinkOnClickListener linkOnClickListener) {
        this.linkOnClickListener = linkOnClickListener;
    }

    private Context context;
    /**
     * The same list given to the base adapter; its size decides which row is last.
     */
    private List<TenantServeProcessIO> list;

    public ServeProcessListAdapter(int layoutResId, List<TenantServeProcessIO> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           TenantServeProcessIO item) {
        helper.setText(R.id.process_name, item.getTenantProcessName());

        //显示流程
        showServeProcess(item.getTenantServeLinkIOList(), helper.getView(R.id.serve_link_list));
        View nextLine = helper.getView(R.id.next_step_line_process);
        // The last row's connector is hidden, and every other row sets it visible again, so a
        // reused view does not keep the hidden state.
        if (helper.getLayoutPosition() == list.size() - 1) {
            nextLine.setVisibility(View.GONE);
        } else {
            nextLine.setVisibility(View.VISIBLE);
        }
    }

    //显示流程环节列表
    private void showServeProcess(List<TenantServeLinkIO> linkList, RecyclerView linksRecycle) {
        // Every bind creates a new layout manager and a new ServeLinkListAdapter for this row's
        // links, replacing whatever the nested list had.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linksRecycle.setLayoutManager(layoutManager);
        ServeLinkListAdapter linkAdapter = new ServeLinkListAdapter(R.layout.item_serve_link, linkList, context);
        linksRecycle.setAdapter(linkAdapter);
        linkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (linkOnClickListener != null) {
                    // Reads the tapped link from the nested adapter's own data and passes its
                    // number and name.
                    linkOnClickListener.linkOnClick(((TenantServeLinkIO) adapter.getData().get(position)).getTenantServeLinkNo(), ((TenantServeLinkIO) adapter.getData().get(position)).getTenantServeLinkName());
                }
            }
        });
    }

    /**
     * 流程点击事件
     */
    public interface LinkOnClickListener {
        void linkOnClick(String linkNo, String linkName);
    }
}
