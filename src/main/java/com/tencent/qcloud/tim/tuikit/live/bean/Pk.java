/*
 * Pk has no fields of its own; it only groups two nested holders with identical members, one per
 * side, kept as separate types so one cannot be passed where the other is expected. Neither has
 * setters, so both are filled reflectively.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:PK 双方的送礼榜 (我方 / 对方)
 */
public class Pk {

    public static class LiveGiftBean {
        private String nickname;
        private String photo;
        /**
         * A double; a missing sum reads as 0.0.
         */
        private double priceSum;
        private boolean attention;

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public double getPriceSum() {
            return priceSum;
        }

        public boolean isAttention() {
            return attention;
        }
    }

    public static class LiveGiftOtherBean {
        private String nickname;
        private String photo;
        private double priceSum;
        private boolean attention;

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public double getPriceSum() {
            return priceSum;
        }

        public boolean isAttention() {
            return attention;
        }
    }
}
