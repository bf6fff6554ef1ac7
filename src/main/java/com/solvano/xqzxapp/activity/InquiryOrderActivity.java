/*
 * Shows an inquiry-record list on the shared order layout, with the tab row hidden and the title
 * set in initView. initData fills the list with two newly constructed ServeDetailBean objects,
 * without any server request, and binds them to InquiryOrderAdapter in a vertical list. The back
 * arrow closes the screen.
 */
package com.solvano.xqzxapp.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.InquiryOrderAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.ServeDetailBean;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class InquiryOrderActivity extends BaseActivity {

    private TitleBar myOrderTitle;
    private TabLayout myOrderTab;
    private RecyclerView myOrderList;

    @Override
    protected int getContentView() {
        return R.layout.layout_my_order;
    }

    @Override
    protected void initStatusBarStyle() {

    }

    @Override
    protected void initView() {
        myOrderTitle = findViewById(R.id.my_order_title);
        myOrderTab = findViewById(R.id.my_order_tab);
        myOrderList = findViewById(R.id.my_order_list);
        // The layout is shared with the order and feedback screens; this one does not filter, so
        // the tab row is hidden.
        myOrderTab.setVisibility(View.GONE);
        myOrderTitle.setTitle("询单记录");
    }

    @Override
    protected void initData() {
        initOrderData();
    }

    @Override
    protected void initListener() {
        myOrderTitle.setLeftClickListener(v -> finish());
    }

    private void initOrderData() {
        // Each row is bound from a default-constructed ServeDetailBean, so it shows whatever an
        // unset bean yields.
        List<ServeDetailBean> inquiryOrderList = new ArrayList<>();
        inquiryOrderList.add(new ServeDetailBean());
        inquiryOrderList.add(new ServeDetailBean());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myOrderList.setLayoutManager(linearLayoutManager);
        InquiryOrderAdapter inquiryOrderAdapter = new InquiryOrderAdapter(R.layout.item_inquiry_order, inquiryOrderList);
        myOrderList.setAdapter(inquiryOrderAdapter);
        inquiryOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

}
