/*
 * Holds the result of a viewer leaving a live stream: a success flag, a LiveRoomEntityBean with a
 * look count, and a LiveGiftRecordEntityBean with a gift count and a rank. Both nested objects are
 * null until set, so a chained getter call throws NullPointerException before then.
 */
package com.talrizo.kanjian.bean;

/**
 * 观众结束直播
 */
public class EndaudienceBean {
    private String is_success;
    private LiveRoomEntityBean liveRoomEntity;
    private LiveGiftRecordEntityBean liveGiftRecordEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public LiveRoomEntityBean getLiveRoomEntity() {
        return liveRoomEntity;
    }

    public void setLiveRoomEntity(LiveRoomEntityBean liveRoomEntity) {
        this.liveRoomEntity = liveRoomEntity;
    }

    public LiveGiftRecordEntityBean getLiveGiftRecordEntity() {
        return liveGiftRecordEntity;
    }

    public void setLiveGiftRecordEntity(LiveGiftRecordEntityBean liveGiftRecordEntity) {
        this.liveGiftRecordEntity = liveGiftRecordEntity;
    }

    public static class LiveRoomEntityBean {
        /**
         * Kept as a String, so arithmetic or sorting by number needs a parse first.
         */
        private String lookNumber;

        public String getLookNumber() {
            return lookNumber;
        }

        public void setLookNumber(String lookNumber) {
            this.lookNumber = lookNumber;
        }
    }

    public static class LiveGiftRecordEntityBean {
        /**
         * giftCount and rank are both Strings; comparing them as text orders "10" before "9".
         */
        private String giftCount;
        private String rank;

        public String getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(String giftCount) {
            this.giftCount = giftCount;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
