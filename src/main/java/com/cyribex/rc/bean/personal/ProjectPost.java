/*
 * A mutable project to send, with every field 0 or null until set. The times are strings, unlike
 * the Long values in ProjectGet, so copying a saved project into this bean needs a conversion.
 */
package com.cyribex.rc.bean.personal;

/**
 * A project to save: id 0 adds one; todate 1 for a project that goes on.
 */
public class ProjectPost {
    private int id;
    private String projectname;
    private String role;
    private String description;
    private String starttime;
    /**
     * Nothing in this class links endtime to todate or compares it with starttime; each value goes
     * out exactly as set.
     */
    private String endtime;
    /**
     * An int, so an unset todate reads 0, which is not the value for an ongoing project.
     */
    private int todate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getTodate() {
        return todate;
    }

    public void setTodate(int todate) {
        this.todate = todate;
    }
}
