package com.cyribex.rc.bean;

import java.util.List;

/**
 * The hot search words.
 */
public class HotSearchGet {
    private List<items> items;

    public List<items> getItems() {
        return items;
    }

    public void setItems(List<items> items) {
        this.items = items;
    }

    public static class items {
        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
