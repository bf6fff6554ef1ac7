/*
 * Reuses the my-order layout to show a list of service contracts. It hides the tab bar and changes
 * the title. The list is built locally from two default-constructed beans, with no network
 * request, so it always shows exactly two rows.
 */
package com.solvano.xqzxapp.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.ServiceContractAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.ServeDetailBean;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ServiceContractActivity extends BaseActivity {

    private TitleBar myOrderTitle;

    private TabLayout myOrderTab;

    private RecyclerView myOrderList;

    /**
     * Overrides the base hook with an empty body, so this screen applies no status-bar style of
     * its own.
     */
    @Override
    protected void initStatusBarStyle() {

    }

    @Override
    protected void initView() {
        myOrderTitle = findViewById(R.id.my_order_title);
        myOrderTab = findViewById(R.id.my_order_tab);
        myOrderList = findViewById(R.id.my_order_list);

        // The shared layout's tab strip is not used here, so it is hidden.
        myOrderTab.setVisibility(View.GONE);
        myOrderTitle.setTitle("服务合同");

    }

    @Override
    protected void initData() {

        initOrderData();
    }

    private void initOrderData() {

        // Two empty beans make two rows; whatever the adapter shows comes from default bean
        // values.
        List<ServeDetailBean> serveDetailBeans = new ArrayList<>();
        serveDetailBeans.add(new ServeDetailBean());
        serveDetailBeans.add(new ServeDetailBean());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myOrderList.setLayoutManager(linearLayoutManager);
        ServiceContractAdapter serveOrderAdapter = new ServiceContractAdapter(R.layout.item_service_contract, serveDetailBeans);

        myOrderList.setAdapter(serveOrderAdapter);
    }

    @Override
    protected void initListener() {

        myOrderTitle.setLeftClickListener(v -> {
            finish();
        });


    }

    @Override
    protected int getContentView() {
        return R.layout.layout_my_order;
    }
}
