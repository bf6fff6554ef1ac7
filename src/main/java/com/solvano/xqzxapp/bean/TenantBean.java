/*
 * Plain data holder for a tenant's details: its name, a key person with mobile number, two
 * messaging contacts and an address split into province, city, county and detail. Every field is
 * text reached through a plain getter and setter, with no format checks.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

/**
 * Tenant subject (company) details.
 */
public class TenantBean extends QueryModel<TenantBean> {

    private String tenantName;
    /**
     * keyPersonName and keyPersonMobile describe the same contact person; nothing ties or
     * validates them together.
     */
    private String keyPersonName;
    private String keyPersonMobile;
    /**
     * Stored as free text; neither handle is checked for format.
     */
    private String qq;
    private String wechat;
    /**
     * The address is kept as four separate parts, and no combined form is built here; a full
     * address has to be joined from these by the reader.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String detailAddress;

    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
    public String getKeyPersonName() { return keyPersonName; }
    public void setKeyPersonName(String keyPersonName) { this.keyPersonName = keyPersonName; }
    public String getKeyPersonMobile() { return keyPersonMobile; }
    public void setKeyPersonMobile(String keyPersonMobile) { this.keyPersonMobile = keyPersonMobile; }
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
}
