package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 我的自媒体广告列表
 */
public class WeMediaBean {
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
        int id;
        String title;
        String isShow;
        String displayType;
        String displayModel;
        String displayUrl;
        String linkUrlAndroid;
        int extPara7;
        long showTime;
        int publishNumber;
        double publishMoney;
        int views;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getDisplayType() {
            return displayType;
        }

        public String getDisplayModel() {
            return displayModel;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public String getLinkUrlAndroid() {
            return linkUrlAndroid;
        }

        public int getExtPara7() {
            return extPara7;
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

        public int getViews() {
            return views;
        }
    }
}
