/*
 * Describes two kinds of feedback state, told apart by type: handling states and provider read
 * states. Each constant carries its text code, a display label, a background drawable id and a
 * text color int. match looks a constant up by code, and matchName looks it up by label.
 */
package com.solvano.xqzxapp.enuminfo;

import android.graphics.Color;

import cn.hutool.core.util.StrUtil;

import com.solvano.xqzxapp.R;

public enum FeedBackHandleStatusEnums {
    /**
     * A bgColor of 0 means no drawable, which is the case for all, unread and readed. match can
     * never return all, because it rejects empty input before the loop, but matchName finds all by
     * its label.
     */
    all("", "全部",0, Color.TRANSPARENT,1),
    /**
     * Color.parseColor turns each hex string into an ARGB int when the enum class is first loaded.
     */
    untreated("untreated", "未处理",R.drawable.button_shape_red, Color.parseColor("#ff5c64"),1),
    processed("processed", "已处理",R.drawable.button_shape_gray,Color.parseColor("#999999"),1),
    processing("processing", "处理中",R.drawable.button_shape_orange,Color.parseColor("#FFA900"),1),
    unread("unread", "服务商未读",0,Color.parseColor("#f25f5c"),0),
    readed("readed", "服务商已读",0,Color.parseColor("#b7eb8f"),0);
    private String sysValue;
    private String sysName;
    private int bgColor;
    private int color;
    private int type;//0 服务商阅读状态 1 处理状态


    FeedBackHandleStatusEnums(String sysValue, String sysName, int bgColor, int color,int type) {
        this.sysValue = sysValue;
        this.sysName = sysName;
        this.bgColor = bgColor;
        this.color = color;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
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


    /**
     * Compares codes case-sensitively and returns the first equal constant, or null for null,
     * empty or unknown input.
     */
    public static FeedBackHandleStatusEnums match(String sysValue) {
        if (StrUtil.isEmptyIfStr(sysValue)) {
            return null;
        }
        for (FeedBackHandleStatusEnums e : FeedBackHandleStatusEnums.values()) {
            if (e.getSysValue().equals(sysValue)) {
                return e;
            }
        }
        return null;
    }

    public static FeedBackHandleStatusEnums matchName(String sysName) {
        if (StrUtil.isEmptyIfStr(sysName)) {
            return null;
        }
        for (FeedBackHandleStatusEnums e : FeedBackHandleStatusEnums.values()) {
            if (e.getSysName().equals(sysName)) {
                return e;
            }
        }
        return null;
    }
}
