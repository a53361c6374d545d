/*
 * Holds a transfer reply: a success flag, a message, and the resulting UserEntityBean, which may
 * be null.
 */
package com.talrizo.kanjian.bean;

/**
 * 看角号转让结果
 */
public class TheTransferBean {
    String is_success;
    String message;
    UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }
}
