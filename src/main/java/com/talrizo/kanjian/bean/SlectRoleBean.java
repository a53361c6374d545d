/*
 * Holds the current user's role application: a success flag and message, one application record,
 * and one validity window. The record keeps audit state, refusal reason, price, proof and works as
 * strings, and three timestamps as longs. The window keeps its start and end as longs. Either
 * nested object is null when absent, so check it before reading.
 */
package com.talrizo.kanjian.bean;

/**
 * 查询我的身份申请 (会长/大使/品牌词等)
 */
public class SlectRoleBean {
    String is_success;
    String message;
    AuthenticationTableEntityBean authenticationTableEntity;
    RoleVtEntityBean roleVtEntity;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public AuthenticationTableEntityBean getAuthenticationTableEntity() {
        return authenticationTableEntity;
    }

    public RoleVtEntityBean getRoleVtEntity() {
        return roleVtEntity;
    }

    /** 申请记录 */
    public static class AuthenticationTableEntityBean {
        int id;
        int orderId;
        String name;
        String auditStatus;
        String reasonsRefusal;
        /**
         * totalPrice is a String, not a number, so parse it before any arithmetic; parsing a null
         * or empty value throws.
         */
        String totalPrice;
        String qualificationProof;
        String relatedWorks;
        /**
         * Timestamps default to 0 when absent, so test for 0 before formatting.
         */
        long creationTime;
        long auditTime;
        long endTime;

        public int getId() {
            return id;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getName() {
            return name;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getReasonsRefusal() {
            return reasonsRefusal;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getQualificationProof() {
            return qualificationProof;
        }

        public String getRelatedWorks() {
            return relatedWorks;
        }

        public long getCreationTime() {
            return creationTime;
        }

        public long getAuditTime() {
            return auditTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    /** 身份有效期 */
    public static class RoleVtEntityBean {
        long startTime;
        long endTime;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
