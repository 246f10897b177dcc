/*
 * Carries the filters that job and resume searches share. SeekJobPost extends it with category
 * fields, so one object can hold a full job search. Every accessor stores or returns the value as
 * given, with no checks or defaults, so the ints start at 0 and the rest at null.
 */
package com.cyribex.rc.bean;

/**
 * The filters that job and resume searches share.
 */
public class SearchPost {
    private int page;
    private int pagesize;
    private String keyword;
    private String district1;
    private String district2;
    private String district3;
    /**
     * The wage bounds are strings, the same type as the bounds in Select, so either can hold an
     * empty string rather than needing a number.
     */
    private String minwage;
    private String maxwage;
    private String education;
    private String experience;
    /**
     * The array is stored and returned as the same reference, so changing its elements after
     * setTag also changes what getTag returns.
     */
    private String[] tag;
    private String settr;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDistrict1() {
        return district1;
    }

    public void setDistrict1(String district1) {
        this.district1 = district1;
    }

    public String getDistrict2() {
        return district2;
    }

    public void setDistrict2(String district2) {
        this.district2 = district2;
    }

    public String getDistrict3() {
        return district3;
    }

    public void setDistrict3(String district3) {
        this.district3 = district3;
    }

    public String getMinwage() {
        return minwage;
    }

    public void setMinwage(String minwage) {
        this.minwage = minwage;
    }

    public String getMaxwage() {
        return maxwage;
    }

    public void setMaxwage(String maxwage) {
        this.maxwage = maxwage;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String[] getTag() {
        return tag;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public String getSettr() {
        return settr;
    }

    public void setSettr(String settr) {
        this.settr = settr;
    }
}
