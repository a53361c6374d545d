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

    /** 收款账户: 账户名, 开户行, 账号 */
    public static class CashAccountEntityBean {
        String accountName;
        String openingBank;
        String bankAccount;

        public String getAccountName() {
            return accountName;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public String getBankAccount() {
            return bankAccount;
        }
    }
}
