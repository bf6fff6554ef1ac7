/*
 * Records the state of one flow for a serve: its current step, content text, status, and create
 * and update times. These are plain fields with accessors, and the class extends QueryModel with
 * itself as the type argument.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

// 服务进展
public class ServeRecordBean extends QueryModel<ServeRecordBean> {

    private String flowNo;
    private String serveNo;
    /**
     * presentProcess is declared here, but its accessors sit at the end of the class. It is a
     * plain string with no check.
     */
    private String presentProcess;
    private String isvNo;
    private String flowContent;
    /**
     * flowStatus is a free string rather than an enum, so no set of states is enforced here.
     */
    private String flowStatus;
    /**
     * LocalDateTime values with no zone. Both stay null until set.
     */
    private LocalDateTime createTime;
    private LocalDateTime updateTime;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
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

    public String getFlowContent() {
        return flowContent;
    }

    public void setFlowContent(String flowContent) {
        this.flowContent = flowContent;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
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

    public String getPresentProcess() {
        return presentProcess;
    }

    public void setPresentProcess(String presentProcess) {
        this.presentProcess = presentProcess;
    }
}
