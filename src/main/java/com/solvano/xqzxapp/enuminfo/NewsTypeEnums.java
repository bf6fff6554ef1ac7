/*
 * Maps news type codes to display labels, with lookup by code through match and by label through
 * matchName.
 */
package com.solvano.xqzxapp.enuminfo;

import cn.hutool.core.util.StrUtil;

public enum NewsTypeEnums {


    /**
     * match never returns all, because it rejects the empty code before searching, so callers
     * reach all through matchName or directly.
     */
    all("", "全部"),
    text("text", "图文类"),
    video("video", "视频类");


    private String sysValue;
    private String sysName;


    NewsTypeEnums(String sysValue, String sysName) {
        this.sysValue = sysValue;
        this.sysName = sysName;


    }


    public String getSysValue() {
        return sysValue;
    }

    public void setSysValue(String sysValue) {
        this.sysValue = sysValue;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }


    public static NewsTypeEnums match(String sysValue){
        if(StrUtil.isEmptyIfStr(sysValue)){
            return null;
        }
        for(NewsTypeEnums e:NewsTypeEnums.values()){
            if(e.getSysValue().equals(sysValue)){
                return e;
            }
        }
        return null;
    }


    /**
     * The comparison is exact and the first equal label wins. Null or empty input returns null,
     * and the label of all returns all.
     */
    public static NewsTypeEnums matchName(String sysName){
        if(StrUtil.isEmptyIfStr(sysName)){
            return null;
        }
        for(NewsTypeEnums e:NewsTypeEnums.values()){
            if(e.getSysName().equals(sysName)){
                return e;
            }
        }
        return null;
    }
}
