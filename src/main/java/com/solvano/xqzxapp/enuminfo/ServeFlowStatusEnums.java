/*
 * Maps serve flow progress codes (not started, in service, complete) to display labels, and match
 * turns a code back into its constant.
 */
package com.solvano.xqzxapp.enuminfo;

import cn.hutool.core.util.StrUtil;

public enum ServeFlowStatusEnums {


    in_service("in_service", "服务中" ),
    not_started("not_started", "未开始"),
    service_complete("service_complete", "服务完成" );


    private String sysValue;
    private String sysName;



    ServeFlowStatusEnums(String sysValue, String sysName) {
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
     * Returns null for null, empty or unmatched input. The comparison is exact, so "in_service"
     * yields in_service while "in service" yields null.
     */
    public static ServeFlowStatusEnums match(String sysValue){
        if(StrUtil.isEmptyIfStr(sysValue)){
            return null;
        }
        for(ServeFlowStatusEnums e:ServeFlowStatusEnums.values()){
            if(e.getSysValue().equals(sysValue)){
                return e;
            }
        }
        return null;
    }

}
