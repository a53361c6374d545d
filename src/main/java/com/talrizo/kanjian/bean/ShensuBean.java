/*
 * Pairs a success flag string with a message for an appeal reply.
 */
package com.talrizo.kanjian.bean;

/**
 * 申诉结果
 */
public class ShensuBean {
    String is_success;
    String message;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }
}
