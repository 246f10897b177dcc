/*
 * A mutable id-name pair. The id is an int and reads 0 when unset; the name is null until set.
 */
package com.cyribex.rc.bean.personal;

/**
 * An option of a classify list: its id and name.
 */
public class Education {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
