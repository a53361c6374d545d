/*
 * Holds the top-level status and the user's shop application record, which is null when none is
 * returned. The record keeps its own status and failReason separately from the response status, so
 * the two must not be confused. Every field except id is a String.
 */
package com.talrizo.kanjian.bean;

/**
 * 查询店铺申请
 */
public class QueryDpBean {
    String status;
    /**
     * Null when no application exists; check it before reading any field.
     */
    MallBean mall;

    public String getStatus() {
        return status;
    }

    public MallBean getMall() {
        return mall;
    }

    /** 店铺 */
    public static class MallBean {
        int id;
        /**
         * The record's own state, distinct from the outer response status.
         */
        String status;
        String mallName;
        String mallPhone;
        String provinceName;
        String cityName;
        String countyName;
        String location;
        String introduce;
        String extPara1;
        String extPara2;
        /**
         * Held as one String, not a list; any splitting happens where it is used.
         */
        String businessLicences;
        String relevantEvidences;
        /**
         * Null or empty unless the response supplies a reason.
         */
        String failReason;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getMallName() {
            return mallName;
        }

        public String getMallPhone() {
            return mallPhone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getLocation() {
            return location;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getExtPara1() {
            return extPara1;
        }

        public String getExtPara2() {
            return extPara2;
        }

        public String getBusinessLicences() {
            return businessLicences;
        }

        public String getRelevantEvidences() {
            return relevantEvidences;
        }

        public String getFailReason() {
            return failReason;
        }
    }
}
