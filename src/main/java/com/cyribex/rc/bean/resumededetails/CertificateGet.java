/*
 * A saved certificate as received. obtaintime is a boxed Long, so it is null when absent and must
 * be checked before unboxing. Because it counts seconds, it must be multiplied by 1000 before
 * java.util.Date can use it.
 */
package com.cyribex.rc.bean.resumededetails;

/**
 * A saved certificate; obtaintime in seconds.
 */
public class CertificateGet {
    private int id;
    private String name;
    private Long obtaintime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getObtaintime() {
        return obtaintime;
    }

    public void setObtaintime(Long obtaintime) {
        this.obtaintime = obtaintime;
    }
}
