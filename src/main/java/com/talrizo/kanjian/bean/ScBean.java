/*
 * Keeps a status string and a message string.
 */
package com.talrizo.kanjian.bean;

/**
 * 收藏结果
 */
public class ScBean {
    String status;
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
