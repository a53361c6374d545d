/*
 * Carries a login reply: two flag strings, a message, a key string, the logged-in user and a
 * complaint record. Both nested objects are null when the response omits them.
 */
package com.talrizo.kanjian.bean;

/**
 * 验证码登录结果
 */
public class PhoneCodeBean {
    String is_success;
    String status;
    String message;
    String key;
    UserEntityBean userEntity;
    /**
     * Null unless the response includes a record, so callers can branch on null before reading id
     * or cause.
     */
    ComplaintRecordEntityBean complaintRecordEntity;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getKey() {
        return key;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public ComplaintRecordEntityBean getComplaintRecordEntity() {
        return complaintRecordEntity;
    }

    /** 封禁记录 */
    public static class ComplaintRecordEntityBean {
        /**
         * Reads 0 when unset.
         */
        int id;
        String cause;

        public int getId() {
            return id;
        }

        public String getCause() {
            return cause;
        }
    }
}
