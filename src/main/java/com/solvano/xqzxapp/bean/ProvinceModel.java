/*
 * Holds one province of the bundled address list as a bean with a label, a value and its cities,
 * set and read with no checks.
 */
package com.solvano.xqzxapp.bean;

import java.util.List;

/**
 * A province of the bundled address list.
 */
public class ProvinceModel {

    private String label;
    private String value;
    private List<CityModel> cityList;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    /**
     * Returns the stored list itself, or null until setCityList runs.
     */
    public List<CityModel> getCityList() { return cityList; }
    public void setCityList(List<CityModel> cityList) { this.cityList = cityList; }
}
