/*
 * Holds a success flag and a list of ComplaintRecordEntitiesBean records, each giving a cause and
 * three long time values. The list stays null until set, and the getter returns that same list
 * object.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 封禁申诉记录
 */
public class ComplanBean {
    private String is_success;
    private List<ComplaintRecordEntitiesBean> complaintRecordEntities;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<ComplaintRecordEntitiesBean> getComplaintRecordEntities() {
        return complaintRecordEntities;
    }

    public void setComplaintRecordEntities(List<ComplaintRecordEntitiesBean> complaintRecordEntities) {
        this.complaintRecordEntities = complaintRecordEntities;
    }

    /**
     * Static, so records can be created on their own; each one carries its own cause and times.
     */
    public static class ComplaintRecordEntitiesBean {
        private String cause;
        /**
         * banTime, appealTime and processingTime are all longs that default to 0, so a 0 looks the
         * same as a value that was never set.
         */
        private long banTime;
        private long appealTime;
        private long processingTime;

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public long getBanTime() {
            return banTime;
        }

        public void setBanTime(long banTime) {
            this.banTime = banTime;
        }

        public long getAppealTime() {
            return appealTime;
        }

        public void setAppealTime(long appealTime) {
            this.appealTime = appealTime;
        }

        public long getProcessingTime() {
            return processingTime;
        }

        public void setProcessingTime(long processingTime) {
            this.processingTime = processingTime;
        }
    }
}
