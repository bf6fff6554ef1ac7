package com.solvano.xqzxapp.banner.entity;

/**
 * One banner image given by its address.
 */
public class WebImageInfo {

    private final String url;

    public WebImageInfo(String url) {
        this.url = url;
    }

    public String getXBannerUrl() {
        return url;
    }
}
