/*
 * Wraps a success string and one nested entity whose only field is a login name. A caller must
 * null-check sysUserConsultEntity before calling getLoginName(), since the reference stays null
 * until set.
 */
package com.talrizo.kanjian.bean;

/**
 * 客服
 */
public class KeFuBean {
    private String is_success;
    private SysUserConsultEntityBean sysUserConsultEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public SysUserConsultEntityBean getSysUserConsultEntity() {
        return sysUserConsultEntity;
    }

    public void setSysUserConsultEntity(SysUserConsultEntityBean sysUserConsultEntity) {
        this.sysUserConsultEntity = sysUserConsultEntity;
    }

    /**
     * Holds just loginName; no other fields of the entity are kept.
     */
    public static class SysUserConsultEntityBean {
        private String loginName;

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }
    }
}
