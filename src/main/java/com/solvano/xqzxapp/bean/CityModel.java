/*
 * Holds one city's label and value plus its DistrictModel list, the lower two levels of the
 * bundled address tree. Every field stays null until set.
 */
package com.solvano.xqzxapp.bean;

import java.util.List;

/**
 * A city of the bundled address list.
 */
public class CityModel {

    private String label;
    private String value;
    private List<DistrictModel> districtList;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public List<DistrictModel> getDistrictList() { return districtList; }
    public void setDistrictList(List<DistrictModel> districtList) { this.districtList = districtList; }
}
