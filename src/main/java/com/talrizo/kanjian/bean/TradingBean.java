/*
 * Holds trading records with a success flag, message, error, total count and award amount. Each
 * TradingRecordEntitiesBean keeps its amounts and types as strings and its creation time as a
 * long.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 交易/奖励记录
 */
public class TradingBean {
    String is_success;
    String message;
    String error;
    int totalCount;
    double award;
    List<TradingRecordEntitiesBean> tradingRecordEntities;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getAward() {
        return award;
    }

    public List<TradingRecordEntitiesBean> getTradingRecordEntities() {
        return tradingRecordEntities;
    }

    /** 一条交易记录 (通过 Intent 传递) */
    public static class TradingRecordEntitiesBean implements java.io.Serializable {
        String tradeNo;
        String remark;
        String transactionType;
        String amountType;
        /**
         * aggregateAmount is a String, so parse it before arithmetic.
         */
        String aggregateAmount;
        long createTime;

        public String getTradeNo() {
            return tradeNo;
        }

        public String getRemark() {
            return remark;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public String getAmountType() {
            return amountType;
        }

        public String getAggregateAmount() {
            return aggregateAmount;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
