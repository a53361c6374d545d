/*
 * Wraps one product id, which reads 0 when never set.
 */
package com.talrizo.kanjian.bean;

/**
 * 商品推送消息
 */
public class ShopABean {
    int productId;

    public int getProductId() {
        return productId;
    }
}
