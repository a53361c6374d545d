/*
 * Holds a profile-page reply: a success string, a float price, two flag strings, three int counts,
 * and two nested objects for the user and a remaining count. All fields are package-private with
 * getters only, so values arrive through reflection or same-package code. The nested
 * UserEntityBean shadows the same-package type of that name inside this file, so getUserEntity()
 * returns MyZyBean.UserEntityBean.
 */
package com.talrizo.kanjian.bean;

/**
 * 个人主页信息
 */
public class MyZyBean {
    String is_success;
    /**
     * A float keeps about seven significant digits, so a value like 0.1 is stored only
     * approximately; format it before showing it.
     */
    float price;
    String isRelation;
    String isAttention;
    int attentionCount;
    int fansCount;
    /**
     * peppleCount is spelled as is; like the other counts it reads 0 when absent.
     */
    int peppleCount;
    UserEntityBean userEntity;
    EquityCountEntityBean equityCountEntity;

    public String getIs_success() {
        return is_success;
    }

    public float getPrice() {
        return price;
    }

    public String getIsRelation() {
        return isRelation;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getPeppleCount() {
        return peppleCount;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public EquityCountEntityBean getEquityCountEntity() {
        return equityCountEntity;
    }

    /** 主页用户 */
    public static class UserEntityBean {
        int id;
        String phone;
        String nickname;
        String headPortrait;
        String gender;
        String role;
        String roleName;
        int fansCount;
        String store;
        String postName;
        String companyName;
        String city;
        String signature;
        /**
         * privacy, liveStatus and original are flag-like strings; compare them by equals rather
         * than as booleans.
         */
        String privacy;
        String liveStatus;
        String original;
        /**
         * A double, unlike price's float, so moving a value from here into a float needs a cast
         * that loses precision.
         */
        double beautifulCoin;
        String extPara6;
        String extPara8;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getGender() {
            return gender;
        }

        public String getRole() {
            return role;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getFansCount() {
            return fansCount;
        }

        public String getStore() {
            return store;
        }

        public String getPostName() {
            return postName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCity() {
            return city;
        }

        public String getSignature() {
            return signature;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getOriginal() {
            return original;
        }

        public double getBeautifulCoin() {
            return beautifulCoin;
        }

        public String getExtPara6() {
            return extPara6;
        }

        public String getExtPara8() {
            return extPara8;
        }
    }

    /** 免费权益 */
    public static class EquityCountEntityBean {
        /**
         * The only field of this nested type; it reads 0 when absent, so a missing value and a
         * true 0 look alike.
         */
        int residueCount;

        public int getResidueCount() {
            return residueCount;
        }
    }
}
