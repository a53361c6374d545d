/*
 * Holds a status and message pair; both stay null until set and nothing here validates them.
 */
package com.talrizo.kanjian.bean;

/**
 * 关注
 */
public class GuanZhuBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
