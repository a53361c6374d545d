/*
 * Holds a success flag and a list of CollectEntitiesBean entries for collected enterprises. Each
 * entry pairs a subjectId and an isDelete String with two nested objects:
 * AuthenticationTableEntityBean for company name and extPara1, and UserEntityBean for portrait and
 * phone. Lists and nested objects stay null until set, so chained reads need every level filled
 * first.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 收藏的企业
 */
public class EnterpriseBean {
    private String is_success;
    /**
     * Null until setCollectEntities runs; the getter returns the same list object.
     */
    private List<CollectEntitiesBean> collectEntities;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<CollectEntitiesBean> getCollectEntities() {
        return collectEntities;
    }

    public void setCollectEntities(List<CollectEntitiesBean> collectEntities) {
        this.collectEntities = collectEntities;
    }

    public static class CollectEntitiesBean {
        private int subjectId;
        /**
         * A String rather than a boolean, so checks on it must compare text.
         */
        private String isDelete;
        /**
         * Null until set; getAuthenticationTableEntity().getCompanyName() throws
         * NullPointerException before then.
         */
        private AuthenticationTableEntityBean authenticationTableEntity;
        /**
         * Null until set, in the same way as the authentication object.
         */
        private UserEntityBean userEntity;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public AuthenticationTableEntityBean getAuthenticationTableEntity() {
            return authenticationTableEntity;
        }

        public void setAuthenticationTableEntity(AuthenticationTableEntityBean authenticationTableEntity) {
            this.authenticationTableEntity = authenticationTableEntity;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public void setUserEntity(UserEntityBean userEntity) {
            this.userEntity = userEntity;
        }

        /**
         * Static, with two String fields that stay null until set.
         */
        public static class AuthenticationTableEntityBean {
            private String companyName;
            private String extPara1;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getExtPara1() {
                return extPara1;
            }

            public void setExtPara1(String extPara1) {
                this.extPara1 = extPara1;
            }
        }

        /**
         * Its own type, carrying only headPortrait and phone; it is not interchangeable with the
         * other UserEntityBean classes.
         */
        public static class UserEntityBean {
            private String headPortrait;
            private String phone;

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
