/*
 * A mutable certificate to send, whose id is 0 unless set. obtaintime is a string, unlike the Long
 * in CertificateGet, so a value read from one cannot be copied into the other as it is.
 */
package com.cyribex.rc.bean.personal;

/**
 * A certificate to save: id 0 adds one.
 */
public class CertificatePost {
    private int id;
    private String name;
    private String obtaintime;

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

    public String getObtaintime() {
        return obtaintime;
    }

    public void setObtaintime(String obtaintime) {
        this.obtaintime = obtaintime;
    }
}
