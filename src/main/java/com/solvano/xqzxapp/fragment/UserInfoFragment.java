/*
 * Shows the logged-in user's profile. The name comes from the user decoded from the stored token,
 * and the phone number comes from the saved login phone in settings. Both are filled once in
 * initView when the view is created. onResume adds nothing, so later changes appear only when the
 * view is created again.
 */
package com.solvano.xqzxapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class UserInfoFragment extends Fragment {

    private SuperTextView userIcon;
    private SuperTextView userName;
    private SuperTextView userPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        userIcon = view.findViewById(R.id.user_icon);
        userName = view.findViewById(R.id.user_name);
        userPhone = view.findViewById(R.id.user_phone_text);
        // Filled only here, so these values stay as they were when the view was created.
        userName.setRightString(TataJwt.extractUser(TokenUtils.getToken()).getName());
        userPhone.setRightString(SettingSPUtils.getInstance().getLoginPhone());

    }
}
