/*
 * Two nested photo-only holders whose names also appear nested in Pk, so qualify them by the outer
 * class.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:PK 双方送礼用户 (我方 / 对方)
 */
public class QueryPKlistBean {

    public static class LiveGiftBean {
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }

    public static class LiveGiftOtherBean {
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
