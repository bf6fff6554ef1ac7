/*
 * Data holder for one banner: five String fields, each with a plain getter and setter, plus what
 * it inherits from QueryModel, which it parameterises with its own type.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

public class BannerBeans extends QueryModel<BannerBeans> {

    private String bannerNo;
    /**
     * bannerAddress and bannerAddressPreview are separate fields, and neither setter touches the
     * other.
     */
    private String bannerAddress;
    private String bannerAddressPreview;
    private String menuValue;
    /**
     * Every field starts as null until set, and no setter checks or trims its input.
     */
    private String bannerContent;

    public String getBannerContent() {
        return bannerContent;
    }

    public void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public String getBannerAddressPreview() {
        return bannerAddressPreview;
    }

    public void setBannerAddressPreview(String bannerAddressPreview) {
        this.bannerAddressPreview = bannerAddressPreview;
    }

    public String getBannerNo() {
        return bannerNo;
    }

    public void setBannerNo(String bannerNo) {
        this.bannerNo = bannerNo;
    }

    public String getBannerAddress() {
        return bannerAddress;
    }

    public void setBannerAddress(String bannerAddress) {
        this.bannerAddress = bannerAddress;
    }

    public String getMenuValue() {
        return menuValue;
    }

    public void setMenuValue(String menuValue) {
        this.menuValue = menuValue;
    }
}
