/*
 * Holds a success flag and a list of ListBean entries for live-stream tips, each giving a
 * nickname, a priceSum and a photo. The list is null until set, and the getter returns this same
 * list object.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 直播打赏明细
 */
public class ExceptionalBean {
    private String is_success;
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be built on their own; all three fields are Strings.
     */
    public static class ListBean {
        private String nickname;
        /**
         * Kept as a String, so adding up amounts needs each value parsed first.
         */
        private String priceSum;
        private String photo;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPriceSum() {
            return priceSum;
        }

        public void setPriceSum(String priceSum) {
            this.priceSum = priceSum;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
