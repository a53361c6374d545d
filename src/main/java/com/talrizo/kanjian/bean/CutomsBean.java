/*
 * Holds a page of customer records: is_success and status Strings, a total count, and a list of
 * UserEntitiesBean entries. Each entry has identity, contact, company, role and follower-count
 * fields. The two flag Strings are stored separately with no link between them. Every field
 * changes only through its setter.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 客户列表
 */
public class CutomsBean {
    private String is_success;
    private String status;
    /**
     * Defaults to 0 and is never derived from userEntities, so it can differ from the list's size.
     */
    private int totalCount;
    /**
     * Null until setUserEntities runs; the getter returns the same list, not a copy.
     */
    private List<UserEntitiesBean> userEntities;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UserEntitiesBean> getUserEntities() {
        return userEntities;
    }

    public void setUserEntities(List<UserEntitiesBean> userEntities) {
        this.userEntities = userEntities;
    }

    /**
     * A separate static type, not interchangeable with the user beans nested in other classes.
     */
    public static class UserEntitiesBean {
        /**
         * Defaults to 0, which looks the same as an unset id.
         */
        private int id;
        private String headPortrait;
        private String beautifulType;
        /**
         * Stored as a String, so the text is kept exactly as it was set.
         */
        private String phone;
        private String realName;
        private String companyName;
        private String role;
        /**
         * An int defaulting to 0.
         */
        private int fansCount;
        /**
         * Any String is accepted here; there is no check on its value.
         */
        private String gender;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getBeautifulType() {
            return beautifulType;
        }

        public void setBeautifulType(String beautifulType) {
            this.beautifulType = beautifulType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
