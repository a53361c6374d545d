/*
 * Holds the city-level and county-level chairman profiles, each a separate nested object.
 * PresidentEntityBean extends CityUserEntityBean and adds nothing, so both profiles share the same
 * fields and accessors, and a PresidentEntityBean can be passed wherever a CityUserEntityBean is
 * expected. Every field is reached only through a plain getter and setter, so unset fields keep
 * Java defaults (null for references, 0 for ints).
 */
package com.talrizo.kanjian.bean;

/**
 * 会长 (市级 / 区县)
 */
public class ChairmanBean {
    /**
     * Kept as a String, not a boolean.
     */
    private String is_success;
    /**
     * Null when never set, independent of presidentEntity.
     */
    private CityUserEntityBean cityUserEntity;
    /**
     * Declared as the subclass, so only a PresidentEntityBean can be set here, though it holds the
     * same fields as the city profile.
     */
    private PresidentEntityBean presidentEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public CityUserEntityBean getCityUserEntity() {
        return cityUserEntity;
    }

    public void setCityUserEntity(CityUserEntityBean cityUserEntity) {
        this.cityUserEntity = cityUserEntity;
    }

    public PresidentEntityBean getPresidentEntity() {
        return presidentEntity;
    }

    public void setPresidentEntity(PresidentEntityBean presidentEntity) {
        this.presidentEntity = presidentEntity;
    }

    /**
     * Static and not final, which lets PresidentEntityBean extend it; a field added here also
     * appears on the county-level profile.
     */
    public static class CityUserEntityBean {
        /**
         * The fields are private, so the subclass reaches them only through these getters and
         * setters.
         */
        private int id;
        private String headPortrait;
        private String nickname;
        private String phone;
        private String gender;
        /**
         * Held as a String; nothing here lists its values.
         */
        private String role;
        /**
         * Held as an int and set directly; it is 0 when unset.
         */
        private int fansCount;
        /**
         * The post and company names are plain Strings with no checks.
         */
        private String postName;
        private String companyName;
        /**
         * Kept as a String, not a boolean.
         */
        private String attention;
        /**
         * Held as a plain String; nothing here checks or trims it.
         */
        private String signature;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }

    /** 区县会长: 字段与市级会长相同 */
    public static class PresidentEntityBean extends CityUserEntityBean {
    }
}
