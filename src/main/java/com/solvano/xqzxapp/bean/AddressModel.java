package com.solvano.xqzxapp.bean;

/**
 * A picked address level: display name and area id.
 */
public class AddressModel {

    private final String name;
    private final String area_id;

    public AddressModel(String name, String area_id) {
        this.name = name;
        this.area_id = area_id;
    }

    public String getName() { return name; }
    public String getArea_id() { return area_id; }
}
