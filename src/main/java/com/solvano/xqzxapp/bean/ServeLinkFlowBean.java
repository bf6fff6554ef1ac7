/*
 * Holds one flow record for a serve and link as flat fields with getters and setters, and extends
 * QueryModel with itself as the type argument. It has the same flow, serve, link, content,
 * visibility, creator and time fields as ServeFlowDetail, adds linkContentShow, and has no list of
 * approval entries. Nothing is computed or checked, so copying to or from ServeFlowDetail has to
 * be done field by field.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

public class ServeLinkFlowBean extends QueryModel<ServeLinkFlowBean> {

    private String flowNo;
    private String serveFlowNo;
    private String serveNo;
    private String linkNo;
    private String linkContentShow;
    /**
     * componentContent and approveContent are kept as raw strings and are not parsed.
     */
    private String componentContent;
    private String approveContent;
    /**
     * The field is named tenantSee in lower case here, while ServeFlowDetail keeps the same getter
     * and setter pair over a field named TenantSee. An unset value reads as 0.
     */
    private int tenantSee;
    private String isvNo;
    private String creatorNo;
    private String creatorName;
    /**
     * Both times are LocalDateTime values with no zone, and nothing orders createTime before
     * updateTime.
     */
    private LocalDateTime createTime;
    private LocalDateTime updateTime;

    /**
     * linkContentShow is the only field in this class that the outer ServeFlowDetail lacks.
     */
    public String getLinkContentShow() {
        return linkContentShow;
    }

    public void setLinkContentShow(String linkContentShow) {
        this.linkContentShow = linkContentShow;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getServeFlowNo() {
        return serveFlowNo;
    }

    public void setServeFlowNo(String serveFlowNo) {
        this.serveFlowNo = serveFlowNo;
    }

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

    public int getTenantSee() {
        return tenantSee;
    }

    public void setTenantSee(int tenantSee) {
        this.tenantSee = tenantSee;
    }

    public String getIsvNo() {
        return isvNo;
    }

    public void setIsvNo(String isvNo) {
        this.isvNo = isvNo;
    }

    public String getCreatorNo() {
        return creatorNo;
    }

    public void setCreatorNo(String creatorNo) {
        this.creatorNo = creatorNo;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }
}
