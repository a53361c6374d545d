/*
 * Three strings with getters only; each reads null until filled by reflection or same-package
 * code.
 */
package com.talrizo.kanjian.bean;

/**
 * 注销账号结果
 */
public class MessagesBean {
    String is_success;
    String status;
    String message;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
