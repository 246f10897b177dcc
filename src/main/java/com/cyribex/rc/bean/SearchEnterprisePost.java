/*
 * Carries the filters of a company search as a plain mutable object, with two int paging fields
 * and seven string filters. Each getter and setter returns or stores the value unchanged. Nothing
 * here checks ranges or supplies defaults, so whatever builds the request must set every field it
 * needs.
 */
package com.cyribex.rc.bean;

/**
 * The filters of a company search.
 */
public class SearchEnterprisePost {
    /**
     * Stays 0 until set, because nothing gives it another default; pagesize behaves the same way.
     */
    private int page;
    private int pagesize;
    /**
     * The string filters stay null when never set, and nothing in this class links one to another,
     * district1 to district3 included.
     */
    private String keyword;
    private String district1;
    private String district2;
    private String district3;
    private String trade;
    private String scale;
    private String nature;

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

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }
}
