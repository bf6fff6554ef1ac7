/*
 * Plain data holder for one process of a service record: its number, name, status and the ordered
 * list of its links, each kept through a plain getter and setter.
 */
package com.solvano.xqzxapp.bean;

import java.util.List;

/**
 * One process of a service record (read from ServeRecordBean.flowContent).
 */
public class ServeRecordProcess {

    private String processNo;
    private String processName;
    private String processStatus;
    /**
     * Null until set; the setter stores the given list itself, so the links keep the order and
     * identity of the list passed in.
     */
    private List<ServeRecordLink> links;

    public String getProcessNo() { return processNo; }
    public void setProcessNo(String processNo) { this.processNo = processNo; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public String getProcessStatus() { return processStatus; }
    public void setProcessStatus(String processStatus) { this.processStatus = processStatus; }
    public List<ServeRecordLink> getLinks() { return links; }
    public void setLinks(List<ServeRecordLink> links) { this.links = links; }
}
