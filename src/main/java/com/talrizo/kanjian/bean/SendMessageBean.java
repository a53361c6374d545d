/*
 * Holds the reply to a verification-code request as three strings; with no setters, its fields
 * change only through direct field access.
 */
package com.talrizo.kanjian.bean;

/**
 * 发送短信验证码结果, randomPureNumber 为验证码
 */
public class SendMessageBean {
    String is_success;
    String message;
    String randomPureNumber;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public String getRandomPureNumber() {
        return randomPureNumber;
    }
}
