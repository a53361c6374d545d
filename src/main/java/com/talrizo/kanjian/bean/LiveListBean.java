/*
 * Holds a live-list reply: a status, a message, a total count and one list of room entries. Each
 * entry is a flat set of strings for the room, its host, images, counters, topic and flags;
 * nothing is parsed or checked here. totalCount is set independently of the list, so nothing ties
 * it to liveRoomlist.size().
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 直播列表
 */
public class LiveListBean {
    /**
     * This reply reports its outcome through status rather than the is_success field used by many
     * sibling beans.
     */
    private String status;
    private String message;
    private int totalCount;
    private List<LiveRoomlistBean> liveRoomlist;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<LiveRoomlistBean> getLiveRoomlist() {
        return liveRoomlist;
    }

    public void setLiveRoomlist(List<LiveRoomlistBean> liveRoomlist) {
        this.liveRoomlist = liveRoomlist;
    }

    /**
     * Shares its simple name with HostBean.LiveRoomlistBean but is a different type; the two share
     * only roomNo.
     */
    public static class LiveRoomlistBean {
        private String roomNo;
        /**
         * accountNumber is kept apart from nickName; neither is derived from the other here.
         */
        private String accountNumber;
        private String cover;
        private String photo;
        private String nickName;
        /**
         * lookNumber and likeNum are strings; to sort them numerically, parse first, because as
         * text "9" sorts after "12".
         */
        private String lookNumber;
        private String cityName;
        private String likeNum;
        /**
         * promoteStatus, isPacket and liveActive are flag-like strings, not booleans; compare them
         * by equals against the expected text.
         */
        private String promoteStatus;
        private String topicName;
        private String title;
        private String isPacket;
        /**
         * Every field in this entry is a String, so any one of them can be null when unset, and a
         * caller formatting them must check.
         */
        private String liveActive;

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLookNumber() {
            return lookNumber;
        }

        public void setLookNumber(String lookNumber) {
            this.lookNumber = lookNumber;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getPromoteStatus() {
            return promoteStatus;
        }

        public void setPromoteStatus(String promoteStatus) {
            this.promoteStatus = promoteStatus;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsPacket() {
            return isPacket;
        }

        public void setIsPacket(String isPacket) {
            this.isPacket = isPacket;
        }

        public String getLiveActive() {
            return liveActive;
        }

        public void setLiveActive(String liveActive) {
            this.liveActive = liveActive;
        }
    }
}
