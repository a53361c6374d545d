/*
 * Mirrors PayBean, but data is one plain String rather than a nested object of separate
 * parameters; the order and balance types are separate copies of PayBean's nested classes.
 */
package com.talrizo.kanjian.bean;

/**
 * 支付宝支付下单结果
 */
public class PayBean1 {
    String status;
    String message;
    /**
     * One opaque string, null when absent; it is not split into parts here.
     */
    String data;
    OrderInfoBean orderInfo;
    UserBean user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public UserBean getUser() {
        return user;
    }

    /** 订单 */
    public static class OrderInfoBean {
        int id;

        public int getId() {
            return id;
        }
    }

    /** 支付后的用户余额 */
    public static class UserBean {
        double beautifulCoin;

        public double getBeautifulCoin() {
            return beautifulCoin;
        }
    }
}
