/*
 * Plain data holder for one service order row: its number and name, the responsible user, the
 * provider, a label, status and type, the creation time and a start and end date. Each field is
 * reached through a plain getter and setter with no conversion.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

/**
 * Service order of the tenant, one row of the tenant serve list.
 */
public class TenantServeBean extends QueryModel<TenantServeBean> {

    /**
     * Text identifier of the order; nothing here checks that it is present or unique.
     */
    private String tenantServeNo;
    private String tenantServeName;
    private String controlUserName;
    private String isvName;
    private String serveLabel;
    /**
     * serveStatus and serveType are free text with no enum behind them; unexpected values are kept
     * as sent.
     */
    private String serveStatus;
    private String serveType;
    /**
     * createTime is a LocalDateTime while startDate and endDate are plain text, so the dates need
     * parsing before they can be compared or reformatted.
     */
    private LocalDateTime createTime;
    private String startDate;
    private String endDate;

    public String getTenantServeNo() { return tenantServeNo; }
    public void setTenantServeNo(String tenantServeNo) { this.tenantServeNo = tenantServeNo; }
    public String getTenantServeName() { return tenantServeName; }
    public void setTenantServeName(String tenantServeName) { this.tenantServeName = tenantServeName; }
    public String getControlUserName() { return controlUserName; }
    public void setControlUserName(String controlUserName) { this.controlUserName = controlUserName; }
    public String getIsvName() { return isvName; }
    public void setIsvName(String isvName) { this.isvName = isvName; }
    public String getServeLabel() { return serveLabel; }
    public void setServeLabel(String serveLabel) { this.serveLabel = serveLabel; }
    public String getServeStatus() { return serveStatus; }
    public void setServeStatus(String serveStatus) { this.serveStatus = serveStatus; }
    public String getServeType() { return serveType; }
    public void setServeType(String serveType) { this.serveType = serveType; }
    public LocalDateTime getCreateTime() { return createTime; }
    public void setCreateTime(LocalDateTime createTime) { this.createTime = createTime; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
}
