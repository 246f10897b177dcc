/*
 * One mutable popup row. The two-argument constructor sets name and id and leaves fla false; the
 * no-argument constructor leaves every field at its default.
 */
package com.cyribex.rc.bean;

/**
 * A row of a filter popup: its name, the id sent for it, and whether it is the one picked.
 */
public class TypeName {
    private String name;
    private String id;
    private boolean fla;

    public TypeName() {
    }

    public TypeName(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFla() {
        return fla;
    }

    public void setFla(boolean fla) {
        this.fla = fla;
    }
}
