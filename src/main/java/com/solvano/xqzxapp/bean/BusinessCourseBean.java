/*
 * Holds one business course as getter and setter pairs and extends QueryModel typed over itself.
 * courseType tells which payload a screen reads: courseContent for text courses, videoUrl for
 * video courses. showImg and showImgPreview, and videoUrl and previewVideoUrl, are kept as
 * separate strings.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

/**
 * A business course, either "text" (HTML content) or "video" (videoUrl).
 */
public class BusinessCourseBean extends QueryModel<BusinessCourseBean> {

    private String courseName;
    private String authorName;
    /**
     * Compared as plain text; this class enforces no set of values.
     */
    private String courseType;
    private String courseContent;
    private String showImg;
    private String showImgPreview;
    private String videoUrl;
    private String previewVideoUrl;
    /**
     * java.time.LocalDateTime exists only on Android API 26 and above, unless library desugaring
     * is enabled.
     */
    private LocalDateTime updateTime;

    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getAuthorName() { return authorName; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public String getCourseType() { return courseType; }
    public void setCourseType(String courseType) { this.courseType = courseType; }
    public String getCourseContent() { return courseContent; }
    public void setCourseContent(String courseContent) { this.courseContent = courseContent; }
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
