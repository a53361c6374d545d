/*
 * Holds a success string and one user profile. That profile type is the nested UserEntityBean
 * declared below, which shadows the package-level UserEntityBean used by NahuoBean and the other
 * beans.
 */
package com.talrizo.kanjian.bean;

/**
 * 邀请我的会长信息
 */
public class SelectMy {
    String is_success;
    /**
     * Resolves to SelectMy.UserEntityBean, not the package-level class, because the member type
     * shadows it inside this class.
     */
    UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    /** 会长 */
    public static class UserEntityBean {
        int id;
        String nickname;
        String headPortrait;
        String phone;
        String gender;
        String role;
        /**
         * Reads 0 when absent, like attention.
         */
        int fansCount;
        int attention;
        String postName;
        String industryName;
        String companyName;
        String signature;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getPhone() {
            return phone;
        }

        public String getGender() {
            return gender;
        }

        public String getRole() {
            return role;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getAttention() {
            return attention;
        }

        public String getPostName() {
            return postName;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getSignature() {
            return signature;
        }
    }
}
