/*
 * Pairs an option's id with its display text, so a picked option can be sent by id while its text
 * is shown.
 */
package com.cyribex.rc.bean;

/**
 * One option of a wheel picker: its id and the text shown.
 */
public class Loop {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
