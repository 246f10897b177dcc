/*
 * Two int flags for one form field. Both read 0 when never set, which is not the yes value.
 */
package com.cyribex.rc.bean.resumededetails;

/**
 * Whether a form field is required and shown (1 yes).
 */
public class FieldtwoGet {
    private int is_require;
    private int is_display;

    public int getIs_require() {
        return is_require;
    }

    public void setIs_require(int is_require) {
        this.is_require = is_require;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }
}
