package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 店铺仓库商品列表
 */
public class WarehouseBean {
    String is_success;
    String message;
    int totalCount;
    ShopMallEntityBean shopMallEntity;
    List<ProductListBean> productList;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ShopMallEntityBean getShopMallEntity() {
        return shopMallEntity;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /** 店铺 */
    public static class ShopMallEntityBean {
        String mallName;

        public String getMallName() {
            return mallName;
        }
    }

    /** 商品 */
    public static class ProductListBean {
        int id;
        String productSmallName;
        String cover;
        double showPrice;
        int salesNum;

        public int getId() {
            return id;
        }

        public String getProductSmallName() {
            return productSmallName;
        }

        public String getCover() {
            return cover;
        }

        public double getShowPrice() {
            return showPrice;
        }

        public int getSalesNum() {
            return salesNum;
        }
    }
}
