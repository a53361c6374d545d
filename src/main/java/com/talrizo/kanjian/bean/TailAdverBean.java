/*
 * Holds a list of tail ads with a success flag and error text. Each entry keeps its display and
 * link settings as strings, its show time as a long, and its publish count and money as numbers.
 * This AdvertisingEntityListBean is a different class from the one with the same simple name in
 * WeMediaBean, so neither can be assigned to the other.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 我的尾部广告列表
 */
public class TailAdverBean {
    String is_success;
    String error;
    List<AdvertisingEntityListBean> advertisingEntityList;

    public String getIs_success() {
        return is_success;
    }

    public String getError() {
        return error;
    }

    public List<AdvertisingEntityListBean> getAdvertisingEntityList() {
        return advertisingEntityList;
    }

    /** 广告 */
    public static class AdvertisingEntityListBean {
        String title;
        String isShow;
        String displayType;
        String displayUrl;
        String linkType;
        String linkId;
        long showTime;
        /**
         * publishNumber and publishMoney read 0 and 0.0 when never set.
         */
        int publishNumber;
        double publishMoney;

        public String getTitle() {
            return title;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getDisplayType() {
            return displayType;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getLinkId() {
            return linkId;
        }

        public long getShowTime() {
            return showTime;
        }

        public int getPublishNumber() {
            return publishNumber;
        }

        public double getPublishMoney() {
            return publishMoney;
        }
    }
}
