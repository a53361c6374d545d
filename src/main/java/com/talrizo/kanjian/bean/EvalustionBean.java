/*
 * Holds a success flag and a message, both Strings that stay null until their setters run.
 */
package com.talrizo.kanjian.bean;

/**
 * 评价
 */
public class EvalustionBean {
    private String is_success;
    private String message;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
