/*
 * Groups one tenant process of a serve with its name, its remark, its neighbouring processes and
 * the TenantServeLinkIO entries under it, on a QueryModel typed to itself. Only fields and
 * accessors exist, and nothing here loads the links or keeps them consistent.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.util.List;

public class TenantServeProcessIO extends QueryModel<TenantServeProcessIO> {

    private String tenantProcessNo;
    private String tenantProcessName;
    private String remark;
    private String tenantServeNo;
    /**
     * prevProcess and nextProcess are single strings, so each process can name at most one
     * predecessor and one successor. Nothing checks that the named processes exist or that the
     * chain has no loops.
     */
    private String prevProcess;
    private String nextProcess;
    private String tenantNo;
    /**
     * Null until set. Each element's own tenantProcessNo is not compared with this object's.
     */
    private List<TenantServeLinkIO> tenantServeLinkIOList;

    public String getTenantProcessNo() {
        return tenantProcessNo;
    }

    public void setTenantProcessNo(String tenantProcessNo) {
        this.tenantProcessNo = tenantProcessNo;
    }

    public String getTenantProcessName() {
        return tenantProcessName;
    }

    public void setTenantProcessName(String tenantProcessName) {
        this.tenantProcessName = tenantProcessName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTenantServeNo() {
        return tenantServeNo;
    }

    public void setTenantServeNo(String tenantServeNo) {
        this.tenantServeNo = tenantServeNo;
    }

    public String getPrevProcess() {
        return prevProcess;
    }

    public void setPrevProcess(String prevProcess) {
        this.prevProcess = prevProcess;
    }

    public String getNextProcess() {
        return nextProcess;
    }

    public void setNextProcess(String nextProcess) {
        this.nextProcess = nextProcess;
    }

    public String getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(String tenantNo) {
        this.tenantNo = tenantNo;
    }

    public List<TenantServeLinkIO> getTenantServeLinkIOList() {
        return tenantServeLinkIOList;
    }

    public void setTenantServeLinkIOList(List<TenantServeLinkIO> tenantServeLinkIOList) {
        this.tenantServeLinkIOList = tenantServeLinkIOList;
    }
}
