/*
 * Holds only a success string, null until set; compare it with equals.
 */
package com.talrizo.kanjian.bean;

/**
 * 解绑
 */
public class JieBangBean {
    private String is_success;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }
}
