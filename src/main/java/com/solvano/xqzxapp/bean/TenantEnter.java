/*
 * Plain data holder for a tenant registration: the same name, contact and split-address fields as
 * the tenant details, plus the audit status. Every field is text reached through a plain getter
 * and setter, with no checks.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

/**
 * A tenant registration request and its audit status ("is_audit" = approved).
 */
public class TenantEnter extends QueryModel<TenantEnter> {

    private String tenantName;
    /**
     * Unlike TenantBean, no mobile number travels with the key person here.
     */
    private String keyPersonName;
    private String qq;
    private String wechat;
    private String provinceName;
    private String cityName;
    /**
     * Province, city, county and detail stay separate; nothing here joins them.
     */
    private String countyName;
    private String detailAddress;
    /**
     * Plain text compared as a string; this class holds no list of allowed states, so any other
     * value is stored unchanged.
     */
    private String auditStatus;

    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
    public String getKeyPersonName() { return keyPersonName; }
    public void setKeyPersonName(String keyPersonName) { this.keyPersonName = keyPersonName; }
    public String getQq() { return qq; }
    public void setQq(String qq) { this.qq = qq; }
    public String getWechat() { return wechat; }
    public void setWechat(String wechat) { this.wechat = wechat; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getCountyName() { return countyName; }
    public void setCountyName(String countyName) { this.countyName = countyName; }
    public String getDetailAddress() { return detailAddress; }
    public void setDetailAddress(String detailAddress) { this.detailAddress = detailAddress; }
    public String getAuditStatus() { return auditStatus; }
    public void setAuditStatus(String auditStatus) { this.auditStatus = auditStatus; }
}
