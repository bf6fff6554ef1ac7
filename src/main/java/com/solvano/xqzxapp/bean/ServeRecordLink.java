/*
 * Plain data holder for one link inside a process: its number, name, status and the link it
 * depends on, all kept as text through plain getters and setters.
 */
package com.solvano.xqzxapp.bean;

/**
 * One link of a service record process (read from ServeRecordBean.flowContent).
 */
public class ServeRecordLink {

    private String linkNo;
    private String linkName;
    private String linkStatus;
    /**
     * A single text value; no check is made here against the linkNo of any other link.
     */
    private String dependLink;

    public String getLinkNo() { return linkNo; }
    public void setLinkNo(String linkNo) { this.linkNo = linkNo; }
    public String getLinkName() { return linkName; }
    public void setLinkName(String linkName) { this.linkName = linkName; }
    public String getLinkStatus() { return linkStatus; }
    public void setLinkStatus(String linkStatus) { this.linkStatus = linkStatus; }
    public String getDependLink() { return dependLink; }
    public void setDependLink(String dependLink) { this.dependLink = dependLink; }
}
