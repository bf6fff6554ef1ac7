/*
 * Plain data holder for a service event: its name, the handling user, the provider number, the raw
 * form content, a visibility value and the creation and change times. The form content stays
 * unparsed text here; turning it into form components is left to whoever reads it.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

/**
 * A service event bill; componentContent is a JSON array of FormAttrBean.
 */
public class ServeEventBean extends QueryModel<ServeEventBean> {

    private String eventName;
    private String handleUserName;
    private String isvNo;
    /**
     * Raw JSON text; it must be parsed before use, and an empty or malformed string is not
     * rejected here.
     */
    private String componentContent;
    /**
     * An int, so it reads as 0 whenever it was never set; this class gives no meaning to its
     * values.
     */
    private int tenantSee;
    private LocalDateTime createTime;
    private LocalDateTime updateTime;

    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getHandleUserName() { return handleUserName; }
    public void setHandleUserName(String handleUserName) { this.handleUserName = handleUserName; }
    public String getIsvNo() { return isvNo; }
    public void setIsvNo(String isvNo) { this.isvNo = isvNo; }
    public String getComponentContent() { return componentContent; }
    public void setComponentContent(String componentContent) { this.componentContent = componentContent; }
    public int getTenantSee() { return tenantSee; }
    public void setTenantSee(int tenantSee) { this.tenantSee = tenantSee; }
    public LocalDateTime getCreateTime() { return createTime; }
    public void setCreateTime(LocalDateTime createTime) { this.createTime = createTime; }
    public LocalDateTime getUpdateTime() { return updateTime; }
    public void setUpdateTime(LocalDateTime updateTime) { this.updateTime = updateTime; }
}
