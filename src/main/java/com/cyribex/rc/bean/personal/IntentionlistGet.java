/*
 * Holds the account's intentions as a list of IntentionGet plus one status text. The list is
 * stored and returned as the same reference and is null until set.
 */
package com.cyribex.rc.bean.personal;

import com.cyribex.rc.bean.resumededetails.IntentionGet;

import java.util.List;

/**
 * The account's job intentions and job status.
 */
public class IntentionlistGet {
    private List<IntentionGet> items;
    private String current_text;

    public List<IntentionGet> getItems() {
        return items;
    }

    public void setItems(List<IntentionGet> items) {
        this.items = items;
    }

    public String getCurrent_text() {
        return current_text;
    }

    public void setCurrent_text(String current_text) {
        this.current_text = current_text;
    }
}
