package com.solvano.xqzxapp.bean;

/**
 * One option row of a radio/checkbox form item and whether it is selected.
 */
public class CheckBoxBean {

    private final String checkName;
    private final boolean checkStatus;

    public CheckBoxBean(String checkName, boolean checkStatus) {
        this.checkName = checkName;
        this.checkStatus = checkStatus;
    }

    public String getCheckName() { return checkName; }
    public boolean isCheckStatus() { return checkStatus; }
}
