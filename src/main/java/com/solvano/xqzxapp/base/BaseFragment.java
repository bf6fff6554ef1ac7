/*
 * Base for fragments hosted by MainActivity. It keeps the host as a typed field and re-applies the
 * fragment's hidden or shown state when it is recreated from a saved Bundle. It also turns
 * visibility hints into onVisible and onInVisible calls, and onVisible hands off to setLazyLoad
 * for subclasses. The hidden flag is written in onSaveInstanceState and read back in onCreate
 * under the same key.
 */
package com.solvano.xqzxapp.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvano.xqzxapp.MainActivity;

public class BaseFragment extends Fragment {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private int backCount;
    protected MainActivity mActivity;
    /**
     * 是否对用户可见
     */
    protected boolean isVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if any other activity hosts the fragment.
        mActivity = (MainActivity) context;
    }

    // 恢复保存的隐藏状态
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState
                    .getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Re-applies the saved flag so the recreated fragment is hidden or shown as it was
            // when its state was saved.
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is updated before the callbacks run, so overrides of onVisible and onInVisible
        // read the new value.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    /**
     * 显示时加载数据
     */
    protected void onVisible() {
        setLazyLoad();
    }
     /**
     * 隐藏时不加载数据
     */
    protected void onInVisible() {
    }

     /**
     * 延迟加载，子类重写此方法
     */
    protected void setLazyLoad() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
