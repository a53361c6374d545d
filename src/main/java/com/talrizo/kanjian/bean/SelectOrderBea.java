/*
 * Holds a success string and the created order, with only its id.
 */
package com.talrizo.kanjian.bean;

/**
 * 创建品牌词订单结果
 */
public class SelectOrderBea {
    String is_success;
    OrderInfoEntityBean orderInfoEntity;

    public String getIs_success() {
        return is_success;
    }

    public OrderInfoEntityBean getOrderInfoEntity() {
        return orderInfoEntity;
    }

    /** 订单 */
    public static class OrderInfoEntityBean {
        /**
         * Reads 0 when unset.
         */
        int id;

        public int getId() {
            return id;
        }
    }
}
