/*
 * Holds a success flag and an OrderInfoEntityBean with a single int id. It has the same shape as
 * CreatOraderBeans, but the two are distinct types and cannot be assigned to each other.
 */
package com.talrizo.kanjian.bean;

/**
 * 创建订单
 */
public class CreatOraderBeans1 {
    private String is_success;
    private OrderInfoEntityBean orderInfoEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public OrderInfoEntityBean getOrderInfoEntity() {
        return orderInfoEntity;
    }

    public void setOrderInfoEntity(OrderInfoEntityBean orderInfoEntity) {
        this.orderInfoEntity = orderInfoEntity;
    }

    public static class OrderInfoEntityBean {
        /**
         * Reads 0 until set; the outer getter returns null until setOrderInfoEntity runs.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
