/*
 * Holds a success string, both message and error texts, and a refreshed UserEntityBean, which is
 * null when omitted.
 */
package com.talrizo.kanjian.bean;

/**
 * 靓币转账结果
 */
public class PhoneTransferBean {
    String is_success;
    String message;
    String error;
    UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }
}
