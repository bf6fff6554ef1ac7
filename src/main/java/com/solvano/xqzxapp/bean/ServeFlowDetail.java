/*
 * Carries one flow record for a serve and link, with component and approval content as strings,
 * creator, timestamps and a list of approval entries of the nested ServeLinkFlowApproveIOListBean
 * type. The class passes itself as the type argument of QueryModel. Every member is a plain field
 * with a getter and setter. Nothing is computed, validated or kept in sync, so callers may fill
 * and read the fields in any order.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

public class ServeFlowDetail extends QueryModel<ServeFlowDetail> {

    private String flowNo;
    private String serveFlowNo;
    private String serveNo;
    private String linkNo;
    /**
     * componentContent and approveContent are opaque strings here. Nothing in this class parses
     * them, so their format is whatever the code that fills them uses.
     */
    private String componentContent;
    private String approveContent;
    private String isvNo;
    private String creatorNo;
    private String creatorName;
    /**
     * createTime and updateTime are LocalDateTime values with no zone or offset, so the instant
     * they mean depends on the zone the producer assumed. Nothing checks that createTime comes
     * before updateTime.
     */
    private LocalDateTime createTime;
    private LocalDateTime updateTime;
    /**
     * An int rather than a Boolean, so an instance where it was never set reads as 0, and the
     * allowed values are not checked. Unlike its sibling fields, the name starts with a capital
     * letter.
     */
    private int TenantSee;
    private List<ServeLinkFlowApproveIOListBean> serveLinkFlowApproveIOList;

    public int getTenantSee() {
        return TenantSee;
    }

    public void setTenantSee(int tenantSee) {
        // No this. is needed, because the parameter tenantSee and the field TenantSee differ only
        // in case, so the name on the left resolves to the field.
        TenantSee = tenantSee;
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

    public List<ServeLinkFlowApproveIOListBean> getServeLinkFlowApproveIOList() {
        return serveLinkFlowApproveIOList;
    }

    /**
     * Stores the caller's list reference as is. Later changes to that list, or to the list
     * returned by the getter, show up in this object.
     */
    public void setServeLinkFlowApproveIOList(List<ServeLinkFlowApproveIOListBean> serveLinkFlowApproveIOList) {
        this.serveLinkFlowApproveIOList = serveLinkFlowApproveIOList;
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

    /**
     * One approval entry. The class is static, so it needs no enclosing ServeFlowDetail instance,
     * and it implements Serializable on its own. Its serveNo, linkNo, flowNo and isvNo repeat
     * fields of the outer record, but nothing here checks that they match the record that holds
     * the entry.
     */
    public static class ServeLinkFlowApproveIOListBean implements Serializable {

        private String flowApproveNo;
        private String approveId;
        private String serveNo;
        private String linkNo;
        private String flowNo;
        /**
         * approveEnum and approveStatus are free strings. No enum type or allowed set is enforced,
         * so comparisons made elsewhere must match the exact text.
         */
        private String approveEnum;
        private String approveStatus;
        private String promoterNo;
        private String promoterName;
        private String approverNo;
        private String approverName;
        /**
         * approveTime and createTime are set independently. Either may be null, and no order
         * between them is checked.
         */
        private LocalDateTime approveTime;
        /**
         * Same name and type as ServeLinkFlowBean.linkContentShow, so a value can be copied
         * between the two by hand. The outer ServeFlowDetail has no such field.
         */
        private String linkContentShow;
        private String isvNo;
        private LocalDateTime createTime;

        public String getFlowApproveNo() {
            return flowApproveNo;
        }

        public void setFlowApproveNo(String flowApproveNo) {
            this.flowApproveNo = flowApproveNo;
        }

        public String getApproveId() {
            return approveId;
        }

        public void setApproveId(String approveId) {
            this.approveId = approveId;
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

        public String getFlowNo() {
            return flowNo;
        }

        public void setFlowNo(String flowNo) {
            this.flowNo = flowNo;
        }

        public String getApproveEnum() {
            return approveEnum;
        }

        public void setApproveEnum(String approveEnum) {
            this.approveEnum = approveEnum;
        }

        public String getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(String approveStatus) {
            this.approveStatus = approveStatus;
        }

        public String getPromoterNo() {
            return promoterNo;
        }

        public void setPromoterNo(String promoterNo) {
            this.promoterNo = promoterNo;
        }

        public String getPromoterName() {
            return promoterName;
        }

        public void setPromoterName(String promoterName) {
            this.promoterName = promoterName;
        }

        public String getApproverNo() {
            return approverNo;
        }

        public void setApproverNo(String approverNo) {
            this.approverNo = approverNo;
        }

        public String getApproverName() {
            return approverName;
        }

        public void setApproverName(String approverName) {
            this.approverName = approverName;
        }

        public LocalDateTime getApproveTime() {
            return approveTime;
        }

        public void setApproveTime(LocalDateTime approveTime) {
            this.approveTime = approveTime;
        }

        public String getLinkContentShow() {
            return linkContentShow;
        }

        public void setLinkContentShow(String linkContentShow) {
            this.linkContentShow = linkContentShow;
        }

        public String getIsvNo() {
            return isvNo;
        }

        public void setIsvNo(String isvNo) {
            this.isvNo = isvNo;
        }

        public LocalDateTime getCreateTime() {
            return createTime;
        }

        public void setCreateTime(LocalDateTime createTime) {
            this.createTime = createTime;
        }
    }
}
