package com.solvano.xqzxapp.tool.jwt;

/**
 * The user part of the token: user name plus the tenant (empty when the user has none).
 */
public class TenantUser {

    private String name;
    private String tenantNo;
    private String tenantName;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTenantNo() { return tenantNo; }
    public void setTenantNo(String tenantNo) { this.tenantNo = tenantNo; }
    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
}
