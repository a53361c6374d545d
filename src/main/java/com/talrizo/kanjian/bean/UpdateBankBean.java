/*
 * Pairs a success flag with error text, both strings that are null when absent.
 */
package com.talrizo.kanjian.bean;

/**
 * 修改银行卡结果
 */
public class UpdateBankBean {
    String is_success;
    String error;

    public String getIs_success() {
        return is_success;
    }

    public String getError() {
        return error;
    }
}
