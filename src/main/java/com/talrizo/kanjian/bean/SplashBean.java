/*
 * Holds a splash-screen ad reply: a status string plus one AdvertisingEntity with a link id, link
 * type, Android link URL and display URL. The entity is null when the reply has none, and each of
 * its fields is a string.
 */
package com.talrizo.kanjian.bean;

/**
 * 启动页广告 (query_open_advertising)
 */
public class SplashBean {
    String status;
    AdvertisingEntity advertisingEntity;

    public String getStatus() {
        return status;
    }

    public AdvertisingEntity getAdvertisingEntity() {
        return advertisingEntity;
    }

    /** 开屏广告 */
    public static class AdvertisingEntity {
        String linkId;
        String linkType;
        String linkUrlAndroid;
        String displayUrl;

        public String getLinkId() {
            return linkId;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getLinkUrlAndroid() {
            return linkUrlAndroid;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }
    }
}
