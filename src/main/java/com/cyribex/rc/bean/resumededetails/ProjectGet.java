/*
 * A saved project as received; every accessor stores or returns its value with no conversion. Its
 * fields mirror ProjectPost except that the times are Long seconds, so moving a project into a
 * ProjectPost means turning them into strings.
 */
package com.cyribex.rc.bean.resumededetails;

/**
 * A saved project; times in seconds, todate 1 for a project that goes on.
 */
public class ProjectGet {
    private int id;
    private String projectname;
    private String role;
    /**
     * Boxed Longs, so either may be null, and unboxing a null throws NullPointerException. A date
     * needs the seconds multiplied by 1000: 1500000000 becomes 1500000000000 ms.
     */
    private Long starttime;
    private Long endtime;
    private int todate;
    private String description;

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

    public Long getStarttime() {
        return starttime;
    }

    public void setStarttime(Long starttime) {
        this.starttime = starttime;
    }

    public Long getEndtime() {
        return endtime;
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    public int getTodate() {
        return todate;
    }

    public void setTodate(int todate) {
        this.todate = todate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
