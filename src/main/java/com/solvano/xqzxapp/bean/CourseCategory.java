package com.solvano.xqzxapp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Course / kap category tree node, same shape as ServeCategoryTree. fatherId "0" marks a top node;
 * children stays null until addChild or merageChild runs.
 */
public class CourseCategory {

    private String id;
    private String fatherId;
    private String name;
    private boolean isChecked;

    public List<CourseCategory> children;

    public CourseCategory addChild(CourseCategory e) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(e);
        return this;
    }

    /**
     * Appends the other node's children (not the node itself).
     */
    public CourseCategory merageChild(CourseCategory other) {
        if (children == null) {
            children = new ArrayList<>();
        }
        if (other != null && other.children != null) {
            children.addAll(other.children);
        }
        return this;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFatherId() { return fatherId; }
    public void setFatherId(String fatherId) { this.fatherId = fatherId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setChecked(boolean checked) { isChecked = checked; }
}
