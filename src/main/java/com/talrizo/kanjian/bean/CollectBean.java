/*
 * Holds a single status String, which stays null until setStatus runs.
 */
package com.talrizo.kanjian.bean;

/**
 * 收藏
 */
public class CollectBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
