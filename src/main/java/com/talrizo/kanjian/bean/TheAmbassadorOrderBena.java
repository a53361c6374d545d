/*
 * Carries only the success flag string for an order reply.
 */
package com.talrizo.kanjian.bean;

/**
 * 形象大使下单结果
 */
public class TheAmbassadorOrderBena {
    String is_success;

    public String getIs_success() {
        return is_success;
    }
}
