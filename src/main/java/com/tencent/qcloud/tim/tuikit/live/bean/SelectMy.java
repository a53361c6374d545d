/*
 * Reply holder of one user profile nested in UserEntityBean, filled reflectively; the nested
 * object is null when the reply omits it.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:用户资料卡
 */
public class SelectMy {

    private String is_success;
    private UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public static class UserEntityBean {
        private int id;
        private String signature;
        private String nickname;
        /**
         * Reads 0 when absent.
         */
        private int fansCount;
        /**
         * attention is an int count, separate from the boolean isAttention below; a missing one
         * reads as 0.
         */
        private int attention;
        private String headPortrait;
        private String gender;
        /**
         * Its getter is getIsAttention; a missing value reads as false.
         */
        private boolean isAttention;

        public int getId() {
            return id;
        }

        public String getSignature() {
            return signature;
        }

        public String getNickname() {
            return nickname;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getAttention() {
            return attention;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getGender() {
            return gender;
        }

        public boolean getIsAttention() {
            return isAttention;
        }
    }
}
