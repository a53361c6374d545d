/*
 * Reply holder of a page of users, each with a String roomNo, contact and profile strings and two
 * int counts; fields are filled reflectively, and missing numbers read as 0.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

import java.util.List;

/**
 * 描述:可邀请 PK / 连麦的主播列表
 */
public class MyPkBean {

    private String is_success;
    private String error;
    /**
     * Read as sent, not derived from userList, so it can differ from userList.size().
     */
    private int totalCount;
    /**
     * Null, not empty, when the reply has no list.
     */
    private List<UserListBean> userList;

    public String getIs_success() {
        return is_success;
    }

    public String getError() {
        return error;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {
        /**
         * roomNo is a String here, while PKUserBean keeps its room number as an int.
         */
        private String roomNo;
        private String phone;
        private String nickname;
        private String headPortrait;
        private String gender;
        private int userCount;
        private int likeNumber;

        public String getRoomNo() {
            return roomNo;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getGender() {
            return gender;
        }

        public int getUserCount() {
            return userCount;
        }

        public int getLikeNumber() {
            return likeNumber;
        }
    }
}
