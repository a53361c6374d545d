/*
 * Holds one period's shop sales figures: counts held as ints and the amount as text. Each field is
 * read and written only through its getter and setter, so unset counts read 0 and the amount reads
 * null.
 */
package com.talrizo.kanjian.bean;

/**
 * 经营统计: 一个时间段(今日/近7天/近30天)里店铺卖出的订单
 */
public class BusinessStatisticsBean {
    /**
     * Kept as a String, not a boolean.
     */
    private String is_success;
    private String message;
    /** 成交订单数 */
    private int orderCount;
    /** 成交金额 */
    private String salesAmount;
    /** 卖出商品件数 */
    private int salesNum;
    /** 退款订单数 */
    private int refundCount;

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

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }
}
