/*
 * Holds the user's bank cards: a result flag, an error text and a list of card entries. All fields
 * are reached only through plain getters and setters, so unset fields keep Java defaults (null for
 * references, 0 for ints).
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 银行卡列表
 */
public class BankBean {
    private String is_success;
    /**
     * Named error, not message, in this reply.
     */
    private String error;
    /**
     * Null, not empty, when never set.
     */
    private List<BankCardEntitiesBean> bankCardEntities;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<BankCardEntitiesBean> getBankCardEntities() {
        return bankCardEntities;
    }

    public void setBankCardEntities(List<BankCardEntitiesBean> bankCardEntities) {
        this.bankCardEntities = bankCardEntities;
    }

    /**
     * Static, so entries can be built without a BankBean instance.
     */
    public static class BankCardEntitiesBean {
        private int id;
        /**
         * Held as a String, so leading zeros and long digit runs survive that an int or long could
         * lose.
         */
        private String bankCard;
        private String bankType;
        /**
         * Held as a plain String; nothing here loads or checks it.
         */
        private String bankImage;
        /**
         * Held apart from bankType as its own String.
         */
        private String accountOpeningBank;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getBankType() {
            return bankType;
        }

        public void setBankType(String bankType) {
            this.bankType = bankType;
        }

        public String getBankImage() {
            return bankImage;
        }

        public void setBankImage(String bankImage) {
            this.bankImage = bankImage;
        }

        public String getAccountOpeningBank() {
            return accountOpeningBank;
        }

        public void setAccountOpeningBank(String accountOpeningBank) {
            this.accountOpeningBank = accountOpeningBank;
        }
    }
}
