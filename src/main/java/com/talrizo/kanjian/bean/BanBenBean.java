/*
 * Holds the version-update reply: one nested entity with a version number and a path.
 */
package com.talrizo.kanjian.bean;

/**
 * 版本更新
 */
public class BanBenBean {
    /**
     * Null when never set, so callers must check before reading the nested fields.
     */
    private VersionUpdatingEntityBean versionUpdatingEntity;

    public VersionUpdatingEntityBean getVersionUpdatingEntity() {
        return versionUpdatingEntity;
    }

    public void setVersionUpdatingEntity(VersionUpdatingEntityBean versionUpdatingEntity) {
        this.versionUpdatingEntity = versionUpdatingEntity;
    }

    public static class VersionUpdatingEntityBean {
        /**
         * Held as a String; nothing here parses or compares versions.
         */
        private String versionNumber;
        /**
         * Held as a plain String; nothing here checks or opens it.
         */
        private String path;

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
