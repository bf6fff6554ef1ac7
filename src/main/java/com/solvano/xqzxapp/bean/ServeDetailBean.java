/*
 * Plain data holder for one service's details: five String fields and an int image field, each
 * with a getter and setter. It has no base class and no checks on input.
 */
package com.solvano.xqzxapp.bean;

public class ServeDetailBean {

    private String serveId;
    private String serveName;
    /**
     * serveImg is an int and starts at 0; serveTime is kept as an unparsed string.
     */
    private int serveImg;
    private String serveStatus;
    private String serveType;
    private String serveTime;

    public int getServeImg() {
        return serveImg;
    }

    public void setServeImg(int serveImg) {
        this.serveImg = serveImg;
    }

    public String getServeName() {
        return serveName;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }

    public String getServeType() {
        return serveType;
    }

    public void setServeType(String serveType) {
        this.serveType = serveType;
    }

    public String getServeId() {
        return serveId;
    }

    public void setServeId(String serveId) {
        this.serveId = serveId;
    }

    public String getServeStatus() {
        return serveStatus;
    }

    public void setServeStatus(String serveStatus) {
        this.serveStatus = serveStatus;
    }

    public String getServeTime() {
        return serveTime;
    }

    public void setServeTime(String serveTime) {
        this.serveTime = serveTime;
    }


}
