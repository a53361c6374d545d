/*
 * Reply holder of one matched room: a status, a message and a nested RoomEntityBean with a String
 * roomNo, photo, nickname and account number, filled reflectively.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:随机匹配在线主播的返回
 */
public class SuiJiPPBean {

    private String is_success;
    private String message;
    /**
     * Null when the reply holds no room, so check before reading roomNo.
     */
    private RoomEntityBean roomEntity;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public RoomEntityBean getRoomEntity() {
        return roomEntity;
    }

    public static class RoomEntityBean {
        private String roomNo;
        private String photo;
        private String nickName;
        private String accountNumber;

        public String getRoomNo() {
            return roomNo;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }
    }
}
