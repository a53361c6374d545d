/*
 * Holds a login reply: a success string, a message, a same-package user entity and a nested
 * complaint record. Both object fields stay null until set, so a caller checks each before reading
 * through it.
 */
package com.talrizo.kanjian.bean;

/**
 * 登录
 */
public class LoginSuccessBean {
    private String is_success;
    private String message;
    /**
     * The same-package UserEntityBean, not MyZyBean's nested type of that name.
     */
    private UserEntityBean userEntity;
    private ComplaintRecordEntityBean complaintRecordEntity;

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

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntityBean userEntity) {
        this.userEntity = userEntity;
    }

    public ComplaintRecordEntityBean getComplaintRecordEntity() {
        return complaintRecordEntity;
    }

    public void setComplaintRecordEntity(ComplaintRecordEntityBean complaintRecordEntity) {
        this.complaintRecordEntity = complaintRecordEntity;
    }

    /**
     * Holds only an int id and a cause string; id reads 0 and cause null when the record is
     * created without values.
     */
    public static class ComplaintRecordEntityBean {
        private int id;
        private String cause;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }
    }
}
