/*
 * Holds a product-list reply: a success marker, a message, a total count and a list of products.
 * Each product carries an id, two names, a display price and a cover, plus a select flag whose
 * setter lets a caller change it after loading.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 直播可选商品
 */
public class LiveShopBean {
    private String is_success;
    private String message;
    /**
     * Set apart from product, so nothing here keeps it equal to product.size().
     */
    private int totalCount;
    private List<ProductBean> product;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public static class ProductBean {
        private int id;
        private String productName;
        private String productSmallName;
        /**
         * showPrice is text held as given; parse it before any arithmetic, such as summing two
         * prices.
         */
        private String showPrice;
        private String cover;
        /**
         * A primitive boolean, so it starts false and can never be null; setSelect is the only way
         * it changes here.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductSmallName() {
            return productSmallName;
        }

        public void setProductSmallName(String productSmallName) {
            this.productSmallName = productSmallName;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(String showPrice) {
            this.showPrice = showPrice;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
