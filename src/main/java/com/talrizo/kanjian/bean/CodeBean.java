/*
 * Holds a success flag and an img value, both Strings that stay null until their setters run.
 */
package com.talrizo.kanjian.bean;

/**
 * 二维码
 */
public class CodeBean {
    private String is_success;
    private String img;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
