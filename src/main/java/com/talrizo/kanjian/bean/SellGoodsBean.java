/*
 * Lists products offered during live streams, each entry pairing a host's id, name, phone, photo,
 * room number and live status with one product's id, name and price.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 直播带货商品列表
 */
public class SellGoodsBean {
    String is_success;
    List<ProductListBean> productList;

    public String getIs_success() {
        return is_success;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /** 带货商品及主播 */
    public static class ProductListBean {
        /**
         * An int that reads 0 when absent, as productId does.
         */
        int userId;
        String nickName;
        String phone;
        String photo;
        String roomNo;
        /**
         * A String state, compared as text.
         */
        String liveStatus;
        int productId;
        String productName;
        /**
         * A String, so parse it before doing arithmetic.
         */
        String totalPrice;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
