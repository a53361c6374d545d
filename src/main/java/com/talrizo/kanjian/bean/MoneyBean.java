/*
 * percent is kept as text and must be parsed before any arithmetic.
 */
package com.talrizo.kanjian.bean;

/**
 * 提现手续费比例
 */
public class MoneyBean {
    String is_success;
    String percent;

    public String getIs_success() {
        return is_success;
    }

    public String getPercent() {
        return percent;
    }
}
