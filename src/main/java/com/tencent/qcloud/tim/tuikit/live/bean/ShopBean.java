/*
 * Reply holder of product entries, each with an int id, cover and name strings, a String status
 * and a double price, filled reflectively.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

import java.util.List;

/**
 * 描述:直播间商品
 */
public class ShopBean {

    private String is_success;
    /**
     * Null, not empty, when the reply has no list.
     */
    private List<ProductEntitiesBean> productEntities;

    public String getIs_success() {
        return is_success;
    }

    public List<ProductEntitiesBean> getProductEntities() {
        return productEntities;
    }

    public static class ProductEntitiesBean {
        private int productId;
        private String productCover;
        private String productName;
        /**
         * status is a String, so compare it with equals, not ==.
         */
        private String status;
        /**
         * A missing price reads 0.0.
         */
        private double productPrice;

        public int getProductId() {
            return productId;
        }

        public String getProductCover() {
            return productCover;
        }

        public String getProductName() {
            return productName;
        }

        public String getStatus() {
            return status;
        }

        public double getProductPrice() {
            return productPrice;
        }
    }
}
