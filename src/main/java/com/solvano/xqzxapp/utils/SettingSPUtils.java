/*
 * Persists app settings and login details as key/value pairs through the BaseSPUtil get/put
 * helpers, behind one lazily created shared instance. Each value has a fixed key field and a
 * getter/setter pair. Each getter supplies the default that is returned when that key was never
 * written. The instance is built from XUtil.getContext(), so XUtil must be initialised before the
 * first getInstance() call.
 */
package com.solvano.xqzxapp.utils;

import android.content.Context;

import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.data.BaseSPUtil;

public class SettingSPUtils extends BaseSPUtil {
    /**
     * Key strings identify entries in storage; renaming one makes values saved under the old name
     * unreadable through these methods.
     */
    private final String IS_SHOW_GUIDE = "is_show_guide";
    private final String IS_FIRST_OPEN_KEY = "is_first_open_key";
    private final String IS_AGREE_PRIVACY_KEY = "is_agree_privacy_key";
    private final String IS_HAVE_TENANT_KEY = "is_have_tenant_key";
    private final String IS_REMEMBER_PASSWORD = "is_remember_password";

    private final String LOGIN_PHONE = "login_phone";
    private final String LOGIN_PASSWORD = "login_password";

    private final String TENANT_KEY_PHONE = "tenant_key_phone";
    private final String FEEDBACK_DETAIL = "feedback_detail";


    /**
     * Marked volatile so that a thread seeing a non-null value in the unlocked check also sees the
     * fully constructed object.
     */
    private static volatile SettingSPUtils sInstance;

    public static SettingSPUtils getInstance() {
        // Checked once without the lock for the common case, then again inside it, so two racing
        // first callers create only one instance.
        if (sInstance == null) {
            synchronized (SettingSPUtils.class) {
                if (sInstance == null) {
                    sInstance = new SettingSPUtils(XUtil.getContext());
                }
            }
        }
        return sInstance;
    }

    private SettingSPUtils(Context context) {
        super(context);

    }

    public boolean isShowGuide() {
        // Defaults to true, so a fresh install reads as needing the guide until
        // setIsShowGuide(false) is stored.
        return getBoolean(IS_SHOW_GUIDE, true);
    }

    public void setIsShowGuide(boolean isChange) {
        putBoolean(IS_SHOW_GUIDE, isChange);
    }

    public boolean isFirstOpen() {
        return getBoolean(IS_FIRST_OPEN_KEY, true);
    }

    public void setIsFirstOpen(boolean isChange) {
        putBoolean(IS_FIRST_OPEN_KEY, isChange);
    }

    public boolean isAgreePrivacy() {
        // Defaults to false: consent counts only after setIsAgreePrivacy(true) has been written.
        return getBoolean(IS_AGREE_PRIVACY_KEY, false);
    }

    public void setIsAgreePrivacy(boolean isChange) {
        putBoolean(IS_AGREE_PRIVACY_KEY, isChange);
    }

    public boolean isHaveTenant() {
        return getBoolean(IS_HAVE_TENANT_KEY, true);
    }

    public void setIsHaveTenant(boolean isHave) {
        putBoolean(IS_HAVE_TENANT_KEY, isHave);
    }

    public boolean isRememberPassword() {
        return getBoolean(IS_REMEMBER_PASSWORD, false);
    }

    public void setisRememberPassword(boolean isRemember) {
        putBoolean(IS_REMEMBER_PASSWORD, isRemember);
    }

    public void setLoginPhone(String phone) {
        putString(LOGIN_PHONE, phone);
    }

    public String getLoginPhone() {
        // Returns an empty string rather than null when no phone was ever saved.
        return getString(LOGIN_PHONE, "");
    }

    public void setLoginPassword(String pwd) {
        putString(LOGIN_PASSWORD, pwd);
    }

    public String getLogin_Password() {
        return getString(LOGIN_PASSWORD, "");
    }

    public void setTenantKeyPhone(String phone) {
        putString(TENANT_KEY_PHONE, phone);
    }

    public String getTenantKeyPhone() {
        return getString(TENANT_KEY_PHONE, "");
    }



    public void setFeedBackIds(String feedBackIds) {
        putString(FEEDBACK_DETAIL, feedBackIds);
    }

    public String getFeedBackIds() {
        return getString(FEEDBACK_DETAIL, "");
    }






}
