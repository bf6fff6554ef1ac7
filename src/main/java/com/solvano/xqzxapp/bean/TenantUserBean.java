/*
 * Plain data holder for one tenant user, with a user number, mobile and nickname kept as text
 * through plain getters and setters.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

/**
 * A user of the tenant.
 */
public class TenantUserBean extends QueryModel<TenantUserBean> {

    /**
     * Text identifier; no format or presence check is made here.
     */
    private String userNo;
    private String mobile;
    private String nickname;

    public String getUserNo() { return userNo; }
    public void setUserNo(String userNo) { this.userNo = userNo; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
}
