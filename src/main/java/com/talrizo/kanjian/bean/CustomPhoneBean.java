/*
 * Holds three Strings: a success flag, a message and an error. Each stays null until set, and
 * nothing here ties error to is_success.
 */
package com.talrizo.kanjian.bean;

/**
 * 靓号定制
 */
public class CustomPhoneBean {
    private String is_success;
    private String message;
    private String error;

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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
