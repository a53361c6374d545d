/*
 * Reply holder of audience entries, each with an int userId, a usersig string, name and photo, a
 * double priceSum and an attention flag, filled reflectively.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

import java.util.List;

/**
 * 描述:直播间在线观众 (按送礼排序)
 */
public class OnLineBean {

    private String is_success;
    /**
     * Null when absent; entries keep the reply's order, since nothing here sorts them.
     */
    private List<LiveGiftRecordEntitiesBean> liveGiftRecordEntities;

    public String getIs_success() {
        return is_success;
    }

    public List<LiveGiftRecordEntitiesBean> getLiveGiftRecordEntities() {
        return liveGiftRecordEntities;
    }

    public static class LiveGiftRecordEntitiesBean {
        private int userId;
        private String usersig;
        private String nickname;
        private String photo;
        /**
         * A double, so a missing sum reads 0.0 and sums can carry fractions such as 12.5.
         */
        private double priceSum;
        private boolean attention;

        public int getUserId() {
            return userId;
        }

        public String getUsersig() {
            return usersig;
        }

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
