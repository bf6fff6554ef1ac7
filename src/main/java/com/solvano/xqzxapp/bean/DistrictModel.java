/*
 * Leaf of the address tree under CityModel: a label to display and a value, both null until set.
 */
package com.solvano.xqzxapp.bean;

/**
 * A district of the bundled address list.
 */
public class DistrictModel {

    private String label;
    private String value;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
