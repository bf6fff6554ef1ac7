/*
 * Bundles a video's quality options and stream list as public Serializable fields with no
 * accessors. The nested VideoStreamInfo also implements Serializable so the list can be serialized
 * with it.
 */
package com.solvano.xqzxapp.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 视频流旧版本的
 */
public class VideoWithFlv implements Serializable {
    public String cid;
    public int currentQualityId;    //当前选择清晰度
    public boolean isMovie;     //视频类型
    public String referer;        //请求来源
    /**
     * LinkedHashMap keeps quality entries in insertion order.
     */
    public LinkedHashMap<Integer, String> qualityMap;

    //列表形式进行传递
    public List<VideoStreamInfo> videoStreamInfoList;

    public static class VideoStreamInfo implements Serializable {
        public int order;
        public String[] backupUrl;      //备用路径
        public String size;             //大小
        public String url;              //流地址
    }
}
