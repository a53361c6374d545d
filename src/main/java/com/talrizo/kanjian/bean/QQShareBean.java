/*
 * Keeps a status string and the long link string for sharing.
 */
package com.talrizo.kanjian.bean;

/**
 * QQ 分享的链接
 */
public class QQShareBean {
    String status;
    String longUrl;

    public String getStatus() {
        return status;
    }

    public String getLongUrl() {
        return longUrl;
    }
}
