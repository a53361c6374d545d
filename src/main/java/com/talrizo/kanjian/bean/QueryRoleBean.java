/*
 * Holds a status and one identity-verification record, which is null when none is returned. The
 * record stores coordinates, region names, proof and works references, and a payment state, all as
 * strings except id. Numeric use of the coordinates needs explicit parsing.
 */
package com.talrizo.kanjian.bean;

/**
 * 查询身份认证资料
 */
public class QueryRoleBean {
    String status;
    AuthenticationTableEntityBean authenticationTableEntity;

    public String getStatus() {
        return status;
    }

    public AuthenticationTableEntityBean getAuthenticationTableEntity() {
        return authenticationTableEntity;
    }

    /** 认证资料 */
    public static class AuthenticationTableEntityBean {
        int id;
        String name;
        String companyName;
        /**
         * A String, so parse it before any numeric use; parsing fails if the text is empty or not
         * a number.
         */
        String latitude;
        String longitude;
        String rankProvince;
        String rankCity;
        String rankCounty;
        String extPara1;
        String qualificationProof;
        String relatedWorks;
        /**
         * A String state, compared as text rather than as a number or boolean.
         */
        String payStatus;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getRankProvince() {
            return rankProvince;
        }

        public String getRankCity() {
            return rankCity;
        }

        public String getRankCounty() {
            return rankCounty;
        }

        public String getExtPara1() {
            return extPara1;
        }

        public String getQualificationProof() {
            return qualificationProof;
        }

        public String getRelatedWorks() {
            return relatedWorks;
        }

        public String getPayStatus() {
            return payStatus;
        }
    }
}
