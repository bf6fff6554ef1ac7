/*
 * A single title with a value of no fixed type; because value is declared Object, a reader has to
 * check its runtime type before treating it as text, a number or a list.
 */
package com.solvano.xqzxapp.bean;

/**
 * One title/value pair of ServeLinkFlowBean.linkContentShow.
 */
public class LinkContentShow {

    private String title;
    private Object value;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
}
