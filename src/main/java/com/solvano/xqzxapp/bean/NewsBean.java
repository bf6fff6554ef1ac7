/*
 * Plain data holder for one news item: title, author, type, content, a shown image, a video
 * address and the time of its last change, each reached through a getter and setter with no logic
 * between them. Which of newsContent and fileUrl applies depends on newsType, and nothing here
 * checks that the two agree.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

/**
 * A news item, either "text" (HTML content) or "video" (fileUrl).
 */
public class NewsBean extends QueryModel<NewsBean> {

    private String newsTitle;
    private String authorName;
    /**
     * Free text with no enum behind it, so any value the server sends is kept unchanged.
     */
    private String newsType;
    private String newsContent;
    /**
     * showImg and showImgPreview are separate addresses; neither is derived from the other here,
     * so each must be set on its own.
     */
    private String showImg;
    private String showImgPreview;
    private String fileUrl;
    /**
     * Set independently of fileUrl; a video item may carry either, both or neither.
     */
    private String previewVideoUrl;
    private LocalDateTime updateTime;

    public String getNewsTitle() { return newsTitle; }
    public void setNewsTitle(String newsTitle) { this.newsTitle = newsTitle; }
    public String getAuthorName() { return authorName; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public String getNewsType() { return newsType; }
    public void setNewsType(String newsType) { this.newsType = newsType; }
    public String getNewsContent() { return newsContent; }
    public void setNewsContent(String newsContent) { this.newsContent = newsContent; }
    public String getShowImg() { return showImg; }
    public void setShowImg(String showImg) { this.showImg = showImg; }
    public String getShowImgPreview() { return showImgPreview; }
    public void setShowImgPreview(String showImgPreview) { this.showImgPreview = showImgPreview; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getPreviewVideoUrl() { return previewVideoUrl; }
    public void setPreviewVideoUrl(String previewVideoUrl) { this.previewVideoUrl = previewVideoUrl; }
    public LocalDateTime getUpdateTime() { return updateTime; }
    public void setUpdateTime(LocalDateTime updateTime) { this.updateTime = updateTime; }
}
