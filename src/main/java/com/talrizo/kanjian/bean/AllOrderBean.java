/*
 * Holds a list of orders. Each order keeps its number, type, status and total, plus one product
 * line, an optional phone-number price and the shop's name and phone. The beans are nested three
 * levels deep, and every field is reached only through a plain getter and setter, so unset fields
 * keep Java defaults (null for references, 0 for ints). Only the product-line class implements
 * Serializable.
 */
package com.talrizo.kanjian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全部订单
 */
public class AllOrderBean {
    /**
     * Status of the whole reply, separate from the status of each order.
     */
    private String status;
    /**
     * Null, not empty, when never set.
     */
    private List<OrderInfoEntitiesBean> orderInfoEntities;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OrderInfoEntitiesBean> getOrderInfoEntities() {
        return orderInfoEntities;
    }

    public void setOrderInfoEntities(List<OrderInfoEntitiesBean> orderInfoEntities) {
        this.orderInfoEntities = orderInfoEntities;
    }

    /**
     * Static, so orders can be built without an AllOrderBean instance; it does not implement
     * Serializable.
     */
    public static class OrderInfoEntitiesBean {
        private int id;
        private String orderNo;
        private String type;
        /**
         * Held as a String; nothing here lists or checks the values it may take.
         */
        private String status;
        /**
         * Held as text and set independently of the product line's totalPrice; nothing here sums
         * or compares them.
         */
        private String totalPrice;
        /**
         * A single object, not a list, so each order here carries exactly one product line.
         */
        private OrderProductsBean orderProducts;
        /**
         * A separate object that may be null, independent of orderProducts.
         */
        private PhoneCustomEntityBean phoneCustomEntity;
        /**
         * A separate object that may be null when never set.
         */
        private ShopMallEntityBean shopMallEntity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public OrderProductsBean getOrderProducts() {
            return orderProducts;
        }

        public void setOrderProducts(OrderProductsBean orderProducts) {
            this.orderProducts = orderProducts;
        }

        public PhoneCustomEntityBean getPhoneCustomEntity() {
            return phoneCustomEntity;
        }

        public void setPhoneCustomEntity(PhoneCustomEntityBean phoneCustomEntity) {
            this.phoneCustomEntity = phoneCustomEntity;
        }

        public ShopMallEntityBean getShopMallEntity() {
            return shopMallEntity;
        }

        public void setShopMallEntity(ShopMallEntityBean shopMallEntity) {
            this.shopMallEntity = shopMallEntity;
        }

        /**
         * The only class in this file that implements Serializable, so Java serialization
         * (ObjectOutputStream) works on it but would fail on the enclosing beans. No
         * serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
         * removing or renaming a field changes it.
         */
        public static class OrderProductsBean implements Serializable {
            private int id;
            /**
             * Repeats the parent order's identity alongside orderNo; nothing here checks that the
             * two match the enclosing order.
             */
            private int orderId;
            private String orderNo;
            /**
             * Held as an int next to subjectName and subjectPicture; nothing here looks the
             * subject up.
             */
            private int subjectId;
            private String subjectName;
            private String subjectPicture;
            private String type;
            /**
             * The quantity is held as text, so arithmetic needs parsing first.
             */
            private String number;
            private String specValue;
            /**
             * The unit price, total price and express fee are three separate Strings; nothing here
             * computes the total from the unit price, quantity or fee.
             */
            private String unitPrice;
            private String totalPrice;
            private String expressFee;
            /**
             * Held as a String per product line, apart from the order's status.
             */
            private String refundStatus;
            /**
             * Held as plain text and null until set.
             */
            private String sendNo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getSubjectPicture() {
                return subjectPicture;
            }

            public void setSubjectPicture(String subjectPicture) {
                this.subjectPicture = subjectPicture;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getSpecValue() {
                return specValue;
            }

            public void setSpecValue(String specValue) {
                this.specValue = specValue;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getExpressFee() {
                return expressFee;
            }

            public void setExpressFee(String expressFee) {
                this.expressFee = expressFee;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(String refundStatus) {
                this.refundStatus = refundStatus;
            }

            public String getSendNo() {
                return sendNo;
            }

            public void setSendNo(String sendNo) {
                this.sendNo = sendNo;
            }
        }

        /**
         * Carries only a price, held as text.
         */
        public static class PhoneCustomEntityBean {
            private String price;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * Carries only the shop's name and phone, both as text.
         */
        public static class ShopMallEntityBean {
            private String mallName;
            private String mallPhone;

            public String getMallName() {
                return mallName;
            }

            public void setMallName(String mallName) {
                this.mallName = mallName;
            }

            public String getMallPhone() {
                return mallPhone;
            }

            public void setMallPhone(String mallPhone) {
                this.mallPhone = mallPhone;
            }
        }
    }
}
