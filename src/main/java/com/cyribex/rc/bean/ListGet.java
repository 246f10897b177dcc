/*
 * Holds a page's items. Subclasses fix T to their own item type.
 */
package com.cyribex.rc.bean;

import java.util.List;

/**
 * One page of a list.
 */
public class ListGet<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
