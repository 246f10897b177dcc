/*
 * A recursive tree node: children holds more Children, so a tree of any depth can be held. value
 * is a boxed Integer, so it can be null, and children is null until it is set.
 */
package com.cyribex.rc.bean.personal;

import java.util.List;

/**
 * A node below the top of a classify tree (a city, a district, a job category), with its own children.
 */
public class Children {
    private String label;
    private Integer value;
    private List<Children> children;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }
}
