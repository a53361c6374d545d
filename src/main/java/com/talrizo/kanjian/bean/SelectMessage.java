/*
 * Holds a success string and a message string, both null when absent.
 */
package com.talrizo.kanjian.bean;

/**
 * 邀请注册结果
 */
public class SelectMessage {
    String is_success;
    String message;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }
}
