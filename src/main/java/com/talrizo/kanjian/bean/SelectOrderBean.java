/*
 * Like SelectOrderBea, but also keeps a status string; its nested order type is a separate copy.
 */
package com.talrizo.kanjian.bean;

/**
 * 创建订单结果
 */
public class SelectOrderBean {
    String is_success;
    String status;
    OrderInfoEntityBean orderInfoEntity;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public OrderInfoEntityBean getOrderInfoEntity() {
        return orderInfoEntity;
    }

    /** 订单 */
    public static class OrderInfoEntityBean {
        /**
         * Reads 0 when unset, so 0 cannot mark a missing order.
         */
        int id;

        public int getId() {
            return id;
        }
    }
}
