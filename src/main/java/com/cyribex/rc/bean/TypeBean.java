/*
 * A mutable label-value pair. Unlike StatusBean, its value is a string, so an unset value is null
 * rather than 0.
 */
package com.cyribex.rc.bean;

/**
 * An order type to filter by: its label and the service_type value sent.
 */
public class TypeBean {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
