/*
 * Maps approval status codes to a display label, a hex color string and a drawable resource id,
 * and match turns a code back into its constant.
 */
package com.solvano.xqzxapp.enuminfo;

import cn.hutool.core.util.StrUtil;

import com.solvano.xqzxapp.R;

public enum ApproveStatusEnums {


    finish("finish", "已完成","#47d87a",R.drawable.button_shape_green),
    wait("wait", "等待中","#D50000",R.drawable.button_shape_red),
    doing("doing", "进行中","#ffa019",R.drawable.button_shape_orange);


    /**
     * The constructor sets each constant's fields once. The setters below change that single
     * shared constant for every caller.
     */
    private String sysValue;
    private String sysName;
    private String sysColor;
    private int sysBg;

    ApproveStatusEnums(String sysValue, String sysName,String sysColor,int  sysBg) {
        this.sysValue = sysValue;
        this.sysName = sysName;
        this.sysColor= sysColor;
        this.sysBg= sysBg;


    }

    public int getSysBg() {
        return sysBg;
    }

    public void setSysBg(int sysBg) {
        this.sysBg = sysBg;
    }

    public String getSysColor() {
        return sysColor;
    }

    public void setSysColor(String sysColor) {
        this.sysColor = sysColor;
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
     * Returns null for null or empty input, and for any code that is not exactly equal to a
     * constant's sysValue. For example, "doing" yields doing, while "Doing" yields null.
     */
    public static ApproveStatusEnums match(String sysValue){
        if(StrUtil.isEmptyIfStr(sysValue)){
            return null;
        }
        for(ApproveStatusEnums e:ApproveStatusEnums.values()){
            if(e.getSysValue().equals(sysValue)){
                return e;
            }
        }
        return null;
    }

}
