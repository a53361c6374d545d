/*
 * Holds a page of related products: a result flag, a message, a total count and a list of product
 * summaries. Each field is read and written only through its getter and setter, with no checks, so
 * unset fields keep Java defaults (null for references, 0 for ints).
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 关联商品列表
 */
public class AddGoodSBean {
    private String is_success;
    private String message;
    /**
     * Set independently of productList, so it can differ from productList.size(); it is 0 when
     * unset.
     */
    private int totalCount;
    /**
     * Null, not an empty list, when never set, so callers must check before iterating.
     */
    private List<ProductListBean> productList;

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

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Static, so items can be built without an AddGoodSBean instance.
     */
    public static class ProductListBean {
        private int id;
        private String productName;
        private String productSmallName;
        /**
         * The price is held as text; nothing here parses it or does any arithmetic on it.
         */
        private String showPrice;
        /**
         * Held as a plain String; nothing here loads or checks it.
         */
        private String cover;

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
    }
}
