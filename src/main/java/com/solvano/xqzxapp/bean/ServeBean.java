/*
 * Plain data holder for a service offer: its name, a preview image, a tag, the provider name, a
 * remark, a contact phone and the list of its specifications. Every field is read and written
 * through a plain getter and setter with no checks.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.util.List;

/**
 * A service of the shop with its specifications.
 */
public class ServeBean extends QueryModel<ServeBean> {

    private String serveName;
    private String imgPreview;
    /**
     * A single String; if several tags are needed they would have to be encoded in this one text.
     */
    private String tag;
    private String isvName;
    private String remark;
    private String phone;
    /**
     * Null until set; the setter stores the given list itself rather than a copy, so later changes
     * to that list show up here.
     */
    private List<ServeSpecIO> serveSpecIOList;

    public String getServeName() { return serveName; }
    public void setServeName(String serveName) { this.serveName = serveName; }
    public String getImgPreview() { return imgPreview; }
    public void setImgPreview(String imgPreview) { this.imgPreview = imgPreview; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getIsvName() { return isvName; }
    public void setIsvName(String isvName) { this.isvName = isvName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public List<ServeSpecIO> getServeSpecIOList() { return serveSpecIOList; }
    public void setServeSpecIOList(List<ServeSpecIO> serveSpecIOList) { this.serveSpecIOList = serveSpecIOList; }
}
