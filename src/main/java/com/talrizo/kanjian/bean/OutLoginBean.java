/*
 * Keeps a single is_success string and has no field for any other key.
 */
package com.talrizo.kanjian.bean;

/**
 * 退出登录结果
 */
public class OutLoginBean {
    String is_success;

    public String getIs_success() {
        return is_success;
    }
}
