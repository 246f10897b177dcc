/*
 * Holds a named range whose three values are fixed by the constructor. Only getters exist, so a
 * Select never changes after it is built and can be shared between lists.
 */
package com.cyribex.rc.bean;

/**
 * A range to filter by (an age or a salary): its name and its bounds, "" where open.
 */
public class Select {
    private final String name;
    private final String minwage;
    private final String maxwage;

    public Select(String name, String minwage, String maxwage) {
        this.name = name;
        this.minwage = minwage;
        this.maxwage = maxwage;
    }

    public String getName() {
        return name;
    }

    public String getMinwage() {
        return minwage;
    }

    public String getMaxwage() {
        return maxwage;
    }
}
