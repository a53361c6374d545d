/*
 * Holds a status String and a three-level chain: OrderInfoEntityBean holds OrderProductsBean,
 * which holds an int orderId. Each level is null until its setter runs. Reading
 * getOrderInfoEntity().getOrderProducts().getOrderId() therefore needs both inner objects set
 * first.
 */
package com.talrizo.kanjian.bean;

/**
 * 企业认证订单
 */
public class EnterOrderBean {
    private String status;
    private OrderInfoEntityBean orderInfoEntity;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public OrderInfoEntityBean getOrderInfoEntity() {
        return orderInfoEntity;
    }

    public void setOrderInfoEntity(OrderInfoEntityBean orderInfoEntity) {
        this.orderInfoEntity = orderInfoEntity;
    }

    public static class OrderInfoEntityBean {
        private OrderProductsBean orderProducts;

        public OrderProductsBean getOrderProducts() {
            return orderProducts;
        }

        public void setOrderProducts(OrderProductsBean orderProducts) {
            this.orderProducts = orderProducts;
        }

        public static class OrderProductsBean {
            /**
             * Defaults to 0, which looks the same as an id that was never set.
             */
            private int orderId;

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }
        }
    }
}
