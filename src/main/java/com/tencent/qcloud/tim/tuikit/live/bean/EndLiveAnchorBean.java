/*
 * Reply holder with three top-level totals and the room's own figures nested in
 * LiveRoomEntityBean; fields are set reflectively, and absent counts read as 0.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:主播结束直播的统计
 */
public class EndLiveAnchorBean {

    private String is_success;
    /**
     * Null when the reply has no room object, so check it before reading the nested figures.
     */
    private LiveRoomEntityBean liveRoomEntity;
    private int fansCount;
    private int giftCount;
    private int userCount;

    public String getIs_success() {
        return is_success;
    }

    public LiveRoomEntityBean getLiveRoomEntity() {
        return liveRoomEntity;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public static class LiveRoomEntityBean {
        /**
         * Start and end are longs in the same unit, so elapsed time is end minus start, e.g. 4600
         * - 1000 = 3600.
         */
        private long liveStartTime;
        private long liveEndTime;
        private int likeNum;
        private int commentNumber;
        private int lookNumber;

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getCommentNumber() {
            return commentNumber;
        }

        public int getLookNumber() {
            return lookNumber;
        }
    }
}
