/*
 * Pairs a success flag with a UserEntityBean, which is null when the reply omits it.
 */
package com.talrizo.kanjian.bean;

/**
 * 第三方(微信)登录结果
 */
public class SwLogingBean {
    String is_success;
    UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }
}
