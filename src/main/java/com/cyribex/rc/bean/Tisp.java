/*
 * A mutable holder of a reply. Because data stays a string, reading the payload takes a second
 * parse into whatever bean the caller expects.
 */
package com.cyribex.rc.bean;

/**
 * The backend's reply: {@code code} 200 on success, the {@code message}, and {@code data} as JSON
 * text.
 */
public class Tisp {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
