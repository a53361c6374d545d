/*
 * Data holder for a cover-certification query reply. It carries a success flag kept as a string
 * and a nested entity with the cover value and its audit status, all stored as strings. No parsing
 * or checks happen here, so any field, including the nested entity, may be null.
 */
package com.talrizo.kanjian.base;

/**
 * 封面认证 (封面女郎) 查询
 */
public class FMRZBean {
    private String is_success;
    private CoverGirlEntityBean coverGirlEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public CoverGirlEntityBean getCoverGirlEntity() {
        return coverGirlEntity;
    }

    public void setCoverGirlEntity(CoverGirlEntityBean coverGirlEntity) {
        this.coverGirlEntity = coverGirlEntity;
    }

    /**
     * Static nested, so it can be created without an enclosing FMRZBean instance.
     */
    public static class CoverGirlEntityBean {
        private String cover;
        /**
         * Audit status is free text here; no allowed values are enforced.
         */
        private String auditStatus;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }
    }
}
