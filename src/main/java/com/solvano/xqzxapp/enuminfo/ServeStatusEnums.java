/*
 * Maps serve order status codes to a display label and a hex color string, with match looking up
 * by code and matchName by label.
 */
package com.solvano.xqzxapp.enuminfo;

import cn.hutool.core.util.StrUtil;

public enum ServeStatusEnums {
    /**
     * The color is empty for all and not_pay, so a caller that parses it as a color has to handle
     * that case. match never returns all because its code is empty, but matchName finds it by its
     * label.
     */
    all("", "全部",""),
    not_pay("not_pay", "待确认",""),
    customer_confirm("customer_confirm", "客户已确认","#FF3D46"),
    paid("paid", "已付款","#389E0D"),
    serving("serving", "服务中","#F28A13"),
    serve_paused("serve_paused", "服务暂停","#999999"),
    serve_finished("serve_finished", "服务完成","#389E0D");
    private String sysValue;
    private String sysName;
    private String color;

    ServeStatusEnums(String sysValue, String sysName,String color) {
        this.sysValue = sysValue;
        this.sysName = sysName;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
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


    public static ServeStatusEnums match(String sysValue) {
        if (StrUtil.isEmptyIfStr(sysValue)) {
            return null;
        }
        for (ServeStatusEnums e : ServeStatusEnums.values()) {
            if (e.getSysValue().equals(sysValue)) {
                return e;
            }
        }
        return null;
    }

    /**
     * No two constants share a label, so at most one can equal the input. Null or empty input
     * returns null.
     */
    public static ServeStatusEnums matchName(String sysName) {
        if (StrUtil.isEmptyIfStr(sysName)) {
            return null;
        }
        for (ServeStatusEnums e : ServeStatusEnums.values()) {
            if (e.getSysName().equals(sysName)) {
                return e;
            }
        }
        return null;
    }
}
