/*
 * Carries one tenant-specific link of a serve: its number and name, the tenant serve and process
 * it belongs to, the link and process it depends on, an icon, a remark, a visibility flag,
 * component and approval content, times, and a list of quota items. It extends QueryModel with
 * itself as the type argument and only stores what callers set. TenantServeProcessIO holds a list
 * of these objects, and tenantProcessNo names the owning process, but nothing here checks that the
 * two agree.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.util.List;

public class TenantServeLinkIO extends QueryModel<TenantServeLinkIO> {

    private String tenantServeLinkNo;
    private String tenantServeLinkName;
    private String tenantServeNo;
    private String linkNo;
    private String serveNo;
    private String isvNo;
    private String tenantProcessNo;
    /**
     * dependLink and dependProcess each hold a single string. Nothing here resolves them against
     * real links or processes, or detects cycles.
     */
    private String dependLink;
    private String dependProcess;
    private String icon;
    private String remark;
    private String tenantNo;
    /**
     * An int that reads as 0 when unset. Allowed values are not checked.
     */
    private int tenantSee;
    private String componentContent;
    private String approveContent;
    /**
     * Unlike the other beans here, createTime and updateTime are plain strings. Nothing is parsed
     * or format-checked when they are set, and converting them to a date type is left to the
     * caller.
     */
    private String createTime;
    private String updateTime;
    /**
     * Because of the wildcard element type, code that uses the getter can read elements only as
     * Object and cannot add a non-null element without a cast.
     */
    private List<?> tenantServeQuotaIOList;

    public int getTenantSee() {
        return tenantSee;
    }

    public void setTenantSee(int tenantSee) {
        this.tenantSee = tenantSee;
    }

    public String getTenantServeLinkNo() {
        return tenantServeLinkNo;
    }

    public void setTenantServeLinkNo(String tenantServeLinkNo) {
        this.tenantServeLinkNo = tenantServeLinkNo;
    }

    public String getTenantServeLinkName() {
        return tenantServeLinkName;
    }

    public void setTenantServeLinkName(String tenantServeLinkName) {
        this.tenantServeLinkName = tenantServeLinkName;
    }

    public String getTenantServeNo() {
        return tenantServeNo;
    }

    public void setTenantServeNo(String tenantServeNo) {
        this.tenantServeNo = tenantServeNo;
    }

    public String getLinkNo() {
        return linkNo;
    }

    public void setLinkNo(String linkNo) {
        this.linkNo = linkNo;
    }

    public String getServeNo() {
        return serveNo;
    }

    public void setServeNo(String serveNo) {
        this.serveNo = serveNo;
    }

    public String getIsvNo() {
        return isvNo;
    }

    public void setIsvNo(String isvNo) {
        this.isvNo = isvNo;
    }

    public String getTenantProcessNo() {
        return tenantProcessNo;
    }

    public void setTenantProcessNo(String tenantProcessNo) {
        this.tenantProcessNo = tenantProcessNo;
    }

    public String getDependLink() {
        return dependLink;
    }

    public void setDependLink(String dependLink) {
        this.dependLink = dependLink;
    }

    public String getDependProcess() {
        return dependProcess;
    }

    public void setDependProcess(String dependProcess) {
        this.dependProcess = dependProcess;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(String tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getComponentContent() {
        return componentContent;
    }

    public void setComponentContent(String componentContent) {
        this.componentContent = componentContent;
    }

    public String getApproveContent() {
        return approveContent;
    }

    public void setApproveContent(String approveContent) {
        this.approveContent = approveContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<?> getTenantServeQuotaIOList() {
        return tenantServeQuotaIOList;
    }

    /**
     * Keeps the passed list reference, so the list is shared with the caller rather than copied.
     */
    public void setTenantServeQuotaIOList(List<?> tenantServeQuotaIOList) {
        this.tenantServeQuotaIOList = tenantServeQuotaIOList;
    }
}
