/*
 * Plain data holder for one operations article: name, author, type, content, a shown image, a
 * video address and the time of its last change, each reached through a getter and setter with no
 * logic between them. Which of kapContent and videoUrl applies depends on kapType, and nothing
 * here checks that the two agree.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

/**
 * An operations article (kap), either "text" (HTML content) or "video" (videoUrl).
 */
public class RunDryBean extends QueryModel<RunDryBean> {

    private String kapName;
    private String authorName;
    /**
     * Free text with no enum behind it, so any value the server sends is kept unchanged.
     */
    private String kapType;
    private String kapContent;
    /**
     * showImg and showImgPreview are separate addresses; neither is derived from the other here,
     * so each must be set on its own.
     */
    private String showImg;
    private String showImgPreview;
    /**
     * videoUrl and previewVideoUrl are set independently; a video article may carry either, both
     * or neither.
     */
    private String videoUrl;
    private String previewVideoUrl;
    private LocalDateTime updateTime;

    public String getKapName() { return kapName; }
    public void setKapName(String kapName) { this.kapName = kapName; }
    public String getAuthorName() { return authorName; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public String getKapType() { return kapType; }
    public void setKapType(String kapType) { this.kapType = kapType; }
    public String getKapContent() { return kapContent; }
    public void setKapContent(String kapContent) { this.kapContent = kapContent; }
    public String getShowImg() { return showImg; }
    public void setShowImg(String showImg) { this.showImg = showImg; }
    public String getShowImgPreview() { return showImgPreview; }
    public void setShowImgPreview(String showImgPreview) { this.showImgPreview = showImgPreview; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getPreviewVideoUrl() { return previewVideoUrl; }
    public void setPreviewVideoUrl(String previewVideoUrl) { this.previewVideoUrl = previewVideoUrl; }
    public LocalDateTime getUpdateTime() { return updateTime; }
    public void setUpdateTime(LocalDateTime updateTime) { this.updateTime = updateTime; }
}
