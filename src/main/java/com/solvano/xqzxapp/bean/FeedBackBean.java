/*
 * Carries one feedback record as getter and setter pairs. It holds the serve, process, link and
 * tenant names and the control user, the feedback type, content and preview image addresses, and
 * the handling status, result, handler number and name. createTime and handleTime are
 * java.time.LocalDateTime values, which need API 26 or desugaring on Android. Every field stays
 * null until set.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;
import java.util.List;

/**
 * A feedback record; id is text, handleTime is set once a handler took it.
 */
public class FeedBackBean extends QueryModel<FeedBackBean> {

    private String id;
    private String serveName;
    private String processName;
    private String linkName;
    private String tenantName;
    private String controlUserName;
    private String feedbackType;
    private String feedbackContent;
    /**
     * feedbackStatus and feedbackType are free text; this class checks no set of allowed values.
     */
    private String feedbackStatus;
    private String handleResult;
    private String handleUserNo;
    private String handleUserName;
    private LocalDateTime handleTime;
    private LocalDateTime createTime;
    /**
     * Stored by reference, not copied, so a caller holding the list sees later changes made
     * through this bean, and the bean sees theirs.
     */
    private List<String> previewFeedbackImgList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getServeName() { return serveName; }
    public void setServeName(String serveName) { this.serveName = serveName; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public String getLinkName() { return linkName; }
    public void setLinkName(String linkName) { this.linkName = linkName; }
    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
    public String getControlUserName() { return controlUserName; }
    public void setControlUserName(String controlUserName) { this.controlUserName = controlUserName; }
    public String getFeedbackType() { return feedbackType; }
    public void setFeedbackType(String feedbackType) { this.feedbackType = feedbackType; }
    public String getFeedbackContent() { return feedbackContent; }
    public void setFeedbackContent(String feedbackContent) { this.feedbackContent = feedbackContent; }
    public String getFeedbackStatus() { return feedbackStatus; }
    public void setFeedbackStatus(String feedbackStatus) { this.feedbackStatus = feedbackStatus; }
    public String getHandleResult() { return handleResult; }
    public void setHandleResult(String handleResult) { this.handleResult = handleResult; }
    public String getHandleUserNo() { return handleUserNo; }
    public void setHandleUserNo(String handleUserNo) { this.handleUserNo = handleUserNo; }
    public String getHandleUserName() { return handleUserName; }
    public void setHandleUserName(String handleUserName) { this.handleUserName = handleUserName; }
    public LocalDateTime getHandleTime() { return handleTime; }
    public void setHandleTime(LocalDateTime handleTime) { this.handleTime = handleTime; }
    public LocalDateTime getCreateTime() { return createTime; }
    public void setCreateTime(LocalDateTime createTime) { this.createTime = createTime; }
    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this record.
     */
    public List<String> getPreviewFeedbackImgList() { return previewFeedbackImgList; }
    public void setPreviewFeedbackImgList(List<String> previewFeedbackImgList) { this.previewFeedbackImgList = previewFeedbackImgList; }
}
