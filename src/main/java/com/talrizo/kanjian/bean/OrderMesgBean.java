/*
 * Carries only an int type code, which reads 0 when absent.
 */
package com.talrizo.kanjian.bean;

/**
 * 订单推送消息
 */
public class OrderMesgBean {
    int type;

    public int getType() {
        return type;
    }
}
