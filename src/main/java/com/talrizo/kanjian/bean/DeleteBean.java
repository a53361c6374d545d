/*
 * Holds a status String and a message String, both null until their setters run.
 */
package com.talrizo.kanjian.bean;

/**
 * 删除
 */
public class DeleteBean {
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
