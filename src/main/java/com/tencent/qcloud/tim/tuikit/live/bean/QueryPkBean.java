/*
 * Reply holder of a page of records, each with a String roomNo, usersig, nickname, photo and
 * gender and two int counts, all filled reflectively.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

import java.util.List;

/**
 * 描述:收到的 PK / 连麦邀请列表
 */
public class QueryPkBean {

    private String is_success;
    private String error;
    /**
     * Read as sent, so it need not equal recordEntityList.size().
     */
    private int totalCount;
    /**
     * Null, not empty, when absent.
     */
    private List<RecordEntityListBean> recordEntityList;

    public String getIs_success() {
        return is_success;
    }

    public String getError() {
        return error;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<RecordEntityListBean> getRecordEntityList() {
        return recordEntityList;
    }

    public static class RecordEntityListBean {
        private String roomNo;
        private String usersig;
        private String nickname;
        private String photo;
        private String gender;
        /**
         * Missing counts read as 0; the counts here are lookNumber and likeNumber, where
         * MyPkBean's entries carry userCount and likeNumber.
         */
        private int lookNumber;
        private int likeNumber;

        public String getRoomNo() {
            return roomNo;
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

        public String getGender() {
            return gender;
        }

        public int getLookNumber() {
            return lookNumber;
        }

        public int getLikeNumber() {
            return likeNumber;
        }
    }
}
