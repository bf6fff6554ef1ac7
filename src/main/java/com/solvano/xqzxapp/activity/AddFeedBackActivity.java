package com.solvano.xqzxapp.activity;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;

public class AddFeedBackActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.layout_my_order;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
