/*
 * Keeps a single is_success string and has no field for any other key.
 */
package com.talrizo.kanjian.bean;

/**
 * 未登录时的请求结果
 */
public class NotLoginBeans {
    String is_success;

    public String getIs_success() {
        return is_success;
    }
}
