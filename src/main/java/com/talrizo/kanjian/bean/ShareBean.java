/*
 * Holds a share link with its status and message, all strings that stay null until assigned.
 */
package com.talrizo.kanjian.bean;

/**
 * 分享链接
 */
public class ShareBean {
    String status;
    String message;
    String longUrl;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getLongUrl() {
        return longUrl;
    }
}
