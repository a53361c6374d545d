/*
 * Reply holder of a room list; each entry carries an int userId, two image strings (cover and
 * photo), a nickname, an int likeNum and a boolean attention, all filled reflectively.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

import java.util.List;

/**
 * 描述:小时榜
 */
public class HourseBean {

    private String is_success;
    /**
     * Null when absent; the list keeps the reply's order, as nothing here sorts it.
     */
    private List<LiveRoomEntitiesBean> liveRoomEntities;

    public String getIs_success() {
        return is_success;
    }

    public List<LiveRoomEntitiesBean> getLiveRoomEntities() {
        return liveRoomEntities;
    }

    public static class LiveRoomEntitiesBean {
        private int userId;
        private String cover;
        private String photo;
        private String nickName;
        private int likeNum;
        /**
         * A missing flag reads as false.
         */
        private boolean attention;

        public int getUserId() {
            return userId;
        }

        public String getCover() {
            return cover;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickName() {
            return nickName;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public boolean isAttention() {
            return attention;
        }
    }
}
