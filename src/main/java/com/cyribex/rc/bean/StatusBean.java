/*
 * A mutable label-value pair filled through setters. The value is an int, so an unset value is 0.
 */
package com.cyribex.rc.bean;

/**
 * An order status to filter by: its label and the status value sent.
 */
public class StatusBean {
    private String label;
    private int value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
