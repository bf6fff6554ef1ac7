/*
 * Describes one spec of a serve, with a name, content and detail text, a price and a weight. These
 * are fields with getters and setters on a QueryModel typed to itself.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

// 服务规格
public class ServeSpecIO extends QueryModel<ServeSpecIO> {

    private String specNo;
    private String specName;
    private String serveNo;
    private String serveContent;
    private String serveDetail;
    /**
     * price is an int with no unit, range or overflow check here. An unset price reads as 0, so it
     * cannot be told apart from an explicit 0.
     */
    private int price;
    private String isvNo;
    /**
     * weight is a plain int. Nothing in this class sorts or compares specs by it, and an unset
     * weight reads as 0.
     */
    private int weight;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getSpecNo() {
        return specNo;
    }

    public void setSpecNo(String specNo) {
        this.specNo = specNo;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getServeNo() {
        return serveNo;
    }

    public void setServeNo(String serveNo) {
        this.serveNo = serveNo;
    }

    public String getServeContent() {
        return serveContent;
    }

    public void setServeContent(String serveContent) {
        this.serveContent = serveContent;
    }

    public String getServeDetail() {
        return serveDetail;
    }

    public void setServeDetail(String serveDetail) {
        this.serveDetail = serveDetail;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getIsvNo() {
        return isvNo;
    }

    public void setIsvNo(String isvNo) {
        this.isvNo = isvNo;
    }
}
