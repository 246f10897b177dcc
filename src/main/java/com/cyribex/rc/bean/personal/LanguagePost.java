/*
 * A mutable language skill to send. language and level are ints with no text beside them, unlike
 * LanguageGet, which adds display text for each.
 */
package com.cyribex.rc.bean.personal;

/**
 * A language skill to save: id 0 adds one.
 */
public class LanguagePost {
    private int id;
    private int language;
    private int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
