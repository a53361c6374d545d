/*
 * Carries a success string and a refreshed UserEntityBean, which is null when the response omits
 * it.
 */
package com.talrizo.kanjian.bean;

/**
 * 拿货结果, 返回最新的用户信息
 */
public class NahuoBean {
    String is_success;
    UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }
}
