/*
 * Holds one page of special phone numbers for sale: a result flag, a total count and a list of
 * entries. Each field is read and written only through its getter and setter, with no checks or
 * conversion, so unset fields keep Java defaults (null for references, 0 for ints).
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 靓号列表
 */
public class BeautifulBean {
    private String is_success;
    /**
     * Set apart from the list, so it can differ from phoneCustomEntities.size(); it is 0 when
     * unset.
     */
    private int totalCount;
    /**
     * Null, not empty, when never set.
     */
    private List<PhoneCustomEntitiesBean> phoneCustomEntities;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<PhoneCustomEntitiesBean> getPhoneCustomEntities() {
        return phoneCustomEntities;
    }

    public void setPhoneCustomEntities(List<PhoneCustomEntitiesBean> phoneCustomEntities) {
        this.phoneCustomEntities = phoneCustomEntities;
    }

    /**
     * Static, so entries can be built without a BeautifulBean instance.
     */
    public static class PhoneCustomEntitiesBean {
        private int id;
        /**
         * Held as an int next to the entry's own id; 0 when unset.
         */
        private int userId;
        /**
         * Held as a String, so a leading zero is kept, which an int would drop (for example "0123"
         * would become 123).
         */
        private String number;
        /**
         * Held as text; nothing here parses it or applies counteract to it.
         */
        private String price;
        /**
         * Held as a String; nothing in this class uses it to change the price.
         */
        private String counteract;
        /**
         * Spelled privinceName, and its getter and setter use the same spelling.
         */
        private String privinceName;
        /**
         * The phone-price and time terms are two separate Strings with no parsing.
         */
        private String containsThePhonePrice;
        private String containsTheTime;
        /**
         * Held as a String; nothing here lists its values.
         */
        private String changeTheWay;
        /**
         * Held as a String; nothing here lists its values.
         */
        private String operatorType;
        /**
         * Kept as a String, not a boolean.
         */
        private String putaway;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCounteract() {
            return counteract;
        }

        public void setCounteract(String counteract) {
            this.counteract = counteract;
        }

        public String getPrivinceName() {
            return privinceName;
        }

        public void setPrivinceName(String privinceName) {
            this.privinceName = privinceName;
        }

        public String getContainsThePhonePrice() {
            return containsThePhonePrice;
        }

        public void setContainsThePhonePrice(String containsThePhonePrice) {
            this.containsThePhonePrice = containsThePhonePrice;
        }

        public String getContainsTheTime() {
            return containsTheTime;
        }

        public void setContainsTheTime(String containsTheTime) {
            this.containsTheTime = containsTheTime;
        }

        public String getChangeTheWay() {
            return changeTheWay;
        }

        public void setChangeTheWay(String changeTheWay) {
            this.changeTheWay = changeTheWay;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public String getPutaway() {
            return putaway;
        }

        public void setPutaway(String putaway) {
            this.putaway = putaway;
        }
    }
}
