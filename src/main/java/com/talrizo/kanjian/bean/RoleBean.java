/*
 * Holds a status and the list of identities that can be chosen, each with an int id and a display
 * name.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 可认证的身份列表
 */
public class RoleBean {
    String status;
    List<IdentifyLabelEntitiesBean> identifyLabelEntities;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the response omits the list.
     */
    public List<IdentifyLabelEntitiesBean> getIdentifyLabelEntities() {
        return identifyLabelEntities;
    }

    /** 身份 */
    public static class IdentifyLabelEntitiesBean {
        int id;
        String identityName;

        public int getId() {
            return id;
        }

        public String getIdentityName() {
            return identityName;
        }
    }
}
