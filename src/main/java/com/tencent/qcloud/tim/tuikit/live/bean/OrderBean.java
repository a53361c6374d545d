/*
 * Reply holder where the order id sits two levels down,
 * getOrderInfoEntity().getOrderProducts().getOrderId(); either level is null when absent, and a
 * missing id reads as 0.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:创建订单的返回
 */
public class OrderBean {

    private String is_success;
    private OrderInfoEntityBean orderInfoEntity;

    public String getIs_success() {
        return is_success;
    }

    public OrderInfoEntityBean getOrderInfoEntity() {
        return orderInfoEntity;
    }

    public static class OrderInfoEntityBean {
        private OrderProductsBean orderProducts;

        public OrderProductsBean getOrderProducts() {
            return orderProducts;
        }
    }

    /**
     * A sibling of OrderInfoEntityBean, not nested inside it.
     */
    public static class OrderProductsBean {
        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }
}
