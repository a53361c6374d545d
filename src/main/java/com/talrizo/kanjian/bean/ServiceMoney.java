/*
 * Carries a fee amount with two status strings; money is a double and reads 0.0 when never set.
 */
package com.talrizo.kanjian.bean;

/**
 * 认证/申请服务费
 */
public class ServiceMoney {
    String is_success;
    String status;
    double money;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public double getMoney() {
        return money;
    }
}
