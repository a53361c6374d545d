package com.talrizo.kanjian.bean;

/**
 * 线下汇款账户
 */
public class XXHKBean {
    String is_success;
    CashAccountEntityBean cashAccountEntity;

    public String getIs_success() {
        return is_success;
    }

    public CashAccountEntityBean getCashAccountEntity() {
        return cashAccountEntity;
    }

    /** 收款账户 */
    public static class CashAccountEntityBean {
    }
}
