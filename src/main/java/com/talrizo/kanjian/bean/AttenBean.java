/*
 * Holds the people the user follows: a result flag, a message and a list of user entries. Each
 * field is read and written only through its getter and setter, so unset fields keep Java defaults
 * (null for references, 0 for ints).
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 关注的人
 */
public class AttenBean {
    private String is_success;
    private String message;
    /**
     * Null, not empty, when never set.
     */
    private List<UserEntitiesBean> userEntities;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<UserEntitiesBean> getUserEntities() {
        return userEntities;
    }

    public void setUserEntities(List<UserEntitiesBean> userEntities) {
        this.userEntities = userEntities;
    }

    /**
     * Static, so entries can be built without an AttenBean instance.
     */
    public static class UserEntitiesBean {
        private int id;
        /**
         * The nickname, avatar and phone are plain Strings with no checks.
         */
        private String nickname;
        private String headPortrait;
        private String phone;
        /**
         * Held as a String; nothing here lists its values.
         */
        private String role;
        /**
         * Held as an int and set directly; it is 0 when unset.
         */
        private int fansCount;
        /**
         * Kept as a String, not a boolean.
         */
        private String isPay;
        /**
         * Kept as a String, not a boolean, and set apart from isPay.
         */
        private String isAttention;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }
    }
}
