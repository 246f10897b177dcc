/*
 * Adds sex and an age range to the filters of SearchPost, all kept as strings.
 */
package com.cyribex.rc.bean;

/**
 * The filters of a resume search.
 */
public class ResumeListPost extends SearchPost {
    private String sex;
    /**
     * Strings, not numbers, so an unset bound stays null.
     */
    private String minage;
    private String maxage;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMinage() {
        return minage;
    }

    public void setMinage(String minage) {
        this.minage = minage;
    }

    public String getMaxage() {
        return maxage;
    }

    public void setMaxage(String maxage) {
        this.maxage = maxage;
    }
}
