/*
 * A saved language skill as received. Language and level each arrive both as an int and as text,
 * so a screen can show the text and still put the ints into a LanguagePost. The ints start at 0
 * and the strings at null.
 */
package com.cyribex.rc.bean.resumededetails;

/**
 * A saved language skill.
 */
public class LanguageGet {
    private int id;
    private int language;
    private String language_text;
    private int level;
    private String level_text;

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

    public String getLanguage_text() {
        return language_text;
    }

    public void setLanguage_text(String language_text) {
        this.language_text = language_text;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_text() {
        return level_text;
    }

    public void setLevel_text(String level_text) {
        this.level_text = level_text;
    }
}
