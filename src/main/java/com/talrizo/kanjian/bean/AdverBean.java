/*
 * Holds the user's own adverts: a result flag, an error text and a list of advert entries. Each
 * field is read and written only through its getter and setter, with no checks or conversion, so
 * unset fields keep Java defaults (null for references, 0 for numbers).
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 我的广告列表
 */
public class AdverBean {
    private String is_success;
    /**
     * Named error here, where several other beans in this package use message for their text.
     */
    private String error;
    /**
     * Null, not empty, when never set.
     */
    private List<AdvertisingEntityListBean> advertisingEntityList;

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

    public List<AdvertisingEntityListBean> getAdvertisingEntityList() {
        return advertisingEntityList;
    }

    public void setAdvertisingEntityList(List<AdvertisingEntityListBean> advertisingEntityList) {
        this.advertisingEntityList = advertisingEntityList;
    }

    /**
     * Static, so entries can be built without an AdverBean instance.
     */
    public static class AdvertisingEntityListBean {
        private int id;
        /**
         * Kept as a String, not a boolean.
         */
        private String isShow;
        private String title;
        private String displayUrl;
        /**
         * The amount is held as text; nothing here parses it.
         */
        private String publishMoney;
        /**
         * Held as a String, separate from redPacketSurplus; nothing here computes one from the
         * other.
         */
        private String redPacketNumber;
        /**
         * The only long field here, so a value above the int limit of 2,147,483,647 still fits; it
         * is 0 when unset.
         */
        private long showTime;
        /**
         * A count held as text rather than as a number.
         */
        private String views;
        private String redPacketSurplus;
        private String displayModel;
        private String displayType;
        /**
         * A separate field from displayUrl; nothing here relates the two.
         */
        private String linkUrlAndroid;
        /**
         * Held as a String; nothing in this class reads it to pick a link.
         */
        private String linkType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public void setDisplayUrl(String displayUrl) {
            this.displayUrl = displayUrl;
        }

        public String getPublishMoney() {
            return publishMoney;
        }

        public void setPublishMoney(String publishMoney) {
            this.publishMoney = publishMoney;
        }

        public String getRedPacketNumber() {
            return redPacketNumber;
        }

        public void setRedPacketNumber(String redPacketNumber) {
            this.redPacketNumber = redPacketNumber;
        }

        public long getShowTime() {
            return showTime;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getRedPacketSurplus() {
            return redPacketSurplus;
        }

        public void setRedPacketSurplus(String redPacketSurplus) {
            this.redPacketSurplus = redPacketSurplus;
        }

        public String getDisplayModel() {
            return displayModel;
        }

        public void setDisplayModel(String displayModel) {
            this.displayModel = displayModel;
        }

        public String getDisplayType() {
            return displayType;
        }

        public void setDisplayType(String displayType) {
            this.displayType = displayType;
        }

        public String getLinkUrlAndroid() {
            return linkUrlAndroid;
        }

        public void setLinkUrlAndroid(String linkUrlAndroid) {
            this.linkUrlAndroid = linkUrlAndroid;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }
    }
}
