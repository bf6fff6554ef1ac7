/*
 * Holds three int quota counts for a tenant against a serve, link and component. The counts have
 * getters and setters, and the class extends QueryModel typed to itself.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

// 额度消耗
public class ServeQuotaBean extends QueryModel<ServeQuotaBean> {

    private String serveNo;
    private String linkNo;
    private String isvNo;

    /**
     * componentId and componentName are stored separately, and nothing keeps the name in step with
     * the id.
     */
    private String componentId;
    private String componentName;

    private String tenantNo;
    /**
     * quota, remainQuota and holdQuota are independent ints. Nothing here keeps remainQuota plus
     * holdQuota equal to quota or rejects negatives. For example, quota 10, remainQuota 7 and
     * holdQuota 5 is accepted as is. Unset counts read as 0.
     */
    private int quota;
    private int remainQuota;
    private int holdQuota;

    public String getServeNo() {
        return serveNo;
    }

    public void setServeNo(String serveNo) {
        this.serveNo = serveNo;
    }

    public String getLinkNo() {
        return linkNo;
    }

    public void setLinkNo(String linkNo) {
        this.linkNo = linkNo;
    }

    public String getIsvNo() {
        return isvNo;
    }

    public void setIsvNo(String isvNo) {
        this.isvNo = isvNo;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(String tenantNo) {
        this.tenantNo = tenantNo;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getRemainQuota() {
        return remainQuota;
    }

    public void setRemainQuota(int remainQuota) {
        this.remainQuota = remainQuota;
    }

    public int getHoldQuota() {
        return holdQuota;
    }

    public void setHoldQuota(int holdQuota) {
        this.holdQuota = holdQuota;
    }
}
