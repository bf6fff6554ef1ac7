/*
 * Plain data holder for a service order in full: its number and name, the creator, provider and
 * responsible user, status and type, a start and end date and the list of its processes. Each
 * field is reached through a plain getter and setter; no field is parsed or checked.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.util.List;

/**
 * One service order with its processes; start and end dates are "yyyy-MM-dd" text.
 */
public class TenantServeInfo extends QueryModel<TenantServeInfo> {

    private String tenantServeNo;
    private String tenantServeName;
    /**
     * creatorName and controlUserName are separate people fields and can differ.
     */
    private String creatorName;
    private String isvName;
    private String controlUserName;
    /**
     * Free text with no enum behind it, kept as sent.
     */
    private String serveStatus;
    private String serveType;
    /**
     * Text, not a date type; comparing two orders by date means parsing these first, and an empty
     * or missing value is not caught here.
     */
    private String startDate;
    private String endDate;
    /**
     * Null until set; the setter stores the given list itself rather than a copy.
     */
    private List<TenantServeProcessIO> tenantServeProcessIOList;

    public String getTenantServeNo() { return tenantServeNo; }
    public void setTenantServeNo(String tenantServeNo) { this.tenantServeNo = tenantServeNo; }
    public String getTenantServeName() { return tenantServeName; }
    public void setTenantServeName(String tenantServeName) { this.tenantServeName = tenantServeName; }
    public String getCreatorName() { return creatorName; }
    public void setCreatorName(String creatorName) { this.creatorName = creatorName; }
    public String getIsvName() { return isvName; }
    public void setIsvName(String isvName) { this.isvName = isvName; }
    public String getControlUserName() { return controlUserName; }
    public void setControlUserName(String controlUserName) { this.controlUserName = controlUserName; }
    public String getServeStatus() { return serveStatus; }
    public void setServeStatus(String serveStatus) { this.serveStatus = serveStatus; }
    public String getServeType() { return serveType; }
    public void setServeType(String serveType) { this.serveType = serveType; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public List<TenantServeProcessIO> getTenantServeProcessIOList() { return tenantServeProcessIOList; }
    public void setTenantServeProcessIOList(List<TenantServeProcessIO> tenantServeProcessIOList) { this.tenantServeProcessIOList = tenantServeProcessIOList; }
}
