/*
 * Wraps the history strings in one object. The list is null until it is set.
 */
package com.cyribex.rc.bean;

import java.util.List;

/**
 * A search history, newest first.
 */
public class HistoryInfo {
    private List<String> info;

    public List<String> getInfo() {
        return info;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }
}
