/*
 * Extends SearchPost with three category strings, so one object holds both the shared filters and
 * the category pick. The accessors store and return values as given, and each field is null until
 * set.
 */
package com.cyribex.rc.bean;

/**
 * The filters of a job search.
 */
public class SeekJobPost extends SearchPost {
    private String category1;
    private String category2;
    private String category3;

    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public String getCategory2() {
        return category2;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public String getCategory3() {
        return category3;
    }

    public void setCategory3(String category3) {
        this.category3 = category3;
    }
}
