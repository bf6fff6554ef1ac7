/*
 * Shows which tenant the logged-in user is acting for, reading the tenant name from the user
 * decoded from the stored token. On each resume it refreshes that text and gives the tenant list a
 * vertical layout manager. No adapter is attached, so the list shows no rows.
 */
package com.solvano.xqzxapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.utils.TokenUtils;

public class TenantListFragment extends Fragment {

    private TextView currentTenant;

    private RecyclerView userTenantList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_tenant, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Decodes the token on every resume, so the label follows a token that changed while the
        // screen was away.
        currentTenant.setText("当前商户：" + TataJwt.extractUser(TokenUtils.getToken()).getTenantName());

        // A fresh layout manager replaces the previous one on every resume.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        userTenantList.setLayoutManager(linearLayoutManager);


    }

    private void initView(View view) {
        currentTenant = view.findViewById(R.id.current_tenant);
        userTenantList = view.findViewById(R.id.user_tenant_list);
    }
}
