/*
 * Holds a single success flag String, which stays null until setIs_success runs.
 */
package com.talrizo.kanjian.bean;

/**
 * 删除作品
 */
public class DeleteMdeiBean {
    private String is_success;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }
}
