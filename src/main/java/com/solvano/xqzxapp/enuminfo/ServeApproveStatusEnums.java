/*
 * Maps the four roles of a serve approval step, from promoter to notify, from text codes to
 * display labels. match converts a code back to its constant.
 */
package com.solvano.xqzxapp.enuminfo;

import cn.hutool.core.util.StrUtil;

public enum ServeApproveStatusEnums {


    promoter("promoter", "发起"),
    verifier("verifier", "审批"),
    handler("handler", "办理"),
    notify("notify", "抄送");


    private String sysValue;
    private String sysName;


    ServeApproveStatusEnums(String sysValue, String sysName) {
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


    /**
     * Null, empty or unknown codes give null. The comparison is case-sensitive, so "Verifier" does
     * not match verifier.
     */
    public static ServeApproveStatusEnums match(String sysValue){
        if(StrUtil.isEmptyIfStr(sysValue)){
            return null;
        }
        for(ServeApproveStatusEnums e:ServeApproveStatusEnums.values()){
            if(e.getSysValue().equals(sysValue)){
                return e;
            }
        }
        return null;
    }

}
