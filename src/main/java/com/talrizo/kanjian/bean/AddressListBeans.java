/*
 * Holds the user's saved addresses: two result fields, a message and a list of entries. All fields
 * are read and written only through plain getters and setters, so unset fields keep Java defaults
 * (null for references, 0 for ints).
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListBeans {
    /**
     * Both is_success and status are Strings set separately; nothing here ties one to the other.
     */
    private String is_success;
    private String status;
    private String message;
    /**
     * Null, not empty, when never set.
     */
    private List<AddressListBean> addressList;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressListBean> addressList) {
        this.addressList = addressList;
    }

    /**
     * Static, so entries can exist without an outer AddressListBeans instance.
     */
    public static class AddressListBean {
        private int id;
        private String userName;
        private String phone;
        /**
         * The province, city and county names and location are four separate fields; nothing here
         * joins them into one address line.
         */
        private String provinceName;
        private String cityName;
        private String countyName;
        /**
         * Set separately from the three region names above.
         */
        private String location;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
