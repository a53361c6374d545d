/*
 * Describes one order in detail: the response status, the order's own status, creation time and
 * pay type, one product record and one delivery address. Only the product record implements
 * Serializable, so it alone can go into Java-serialized extras; the order and address types
 * cannot. Each nested object is null when the response omits it.
 */
package com.talrizo.kanjian.bean;

/**
 * 订单详情
 */
public class SelectOrderpudurct {
    String status;
    /**
     * Null when the response carries no order; check it before drilling into the products or
     * address.
     */
    OrderInfoEntityBean orderInfoEntity;

    public String getStatus() {
        return status;
    }

    public OrderInfoEntityBean getOrderInfoEntity() {
        return orderInfoEntity;
    }

    /** 订单 */
    public static class OrderInfoEntityBean {
        int id;
        /**
         * The order's own state, separate from the outer response status.
         */
        String status;
        /**
         * A long passed on as received, like the product's createTime; both read 0 when absent.
         */
        long createTime;
        String payType;
        String shopMall;
        /**
         * One object, not a list, despite the plural name.
         */
        OrderProductsBean orderProducts;
        ShopAddressEntityBean shopAddressEntity;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getShopMall() {
            return shopMall;
        }

        public OrderProductsBean getOrderProducts() {
            return orderProducts;
        }

        public ShopAddressEntityBean getShopAddressEntity() {
            return shopAddressEntity;
        }

        /** 订单商品 (通过 Intent 传递) */
        public static class OrderProductsBean implements java.io.Serializable {
            /**
             * All fields are ints, longs or Strings, so default Java serialization covers each one
             * with no custom handling.
             */
            int id;
            String type;
            String orderNo;
            String sendNo;
            String productNo;
            int subjectId;
            String subjectName;
            String subjectPicture;
            String specValue;
            /**
             * A String, so parse it before any arithmetic; refundMoney is also a String.
             */
            String totalPrice;
            String buyerMessage;
            long createTime;
            /**
             * Kept as text and compared as text.
             */
            String refundStatus;
            String refundMoney;
            String refundReason;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getSendNo() {
                return sendNo;
            }

            public String getProductNo() {
                return productNo;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getSubjectPicture() {
                return subjectPicture;
            }

            public String getSpecValue() {
                return specValue;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public String getBuyerMessage() {
                return buyerMessage;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public String getRefundMoney() {
                return refundMoney;
            }

            public String getRefundReason() {
                return refundReason;
            }
        }

        /** 收货地址 */
        public static class ShopAddressEntityBean {
            String userName;
            String phone;
            String provinceName;
            String cityName;
            String countyName;

            public String getUserName() {
                return userName;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCountyName() {
                return countyName;
            }
        }
    }
}
