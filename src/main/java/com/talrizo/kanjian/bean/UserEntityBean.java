/*
 * Holds one user's profile, role and settings, plus three money balances as doubles. Some fields
 * have setters, which let callers edit the object in place. id, phone, password, realName,
 * fansCount, beautifulType, specialFundPurchase and extPara5 have no setters, so they change only
 * through direct field access. As a Serializable class every field must stay serializable, and all
 * current fields are primitives or strings.
 */
package com.talrizo.kanjian.bean;

/**
 * 登录用户信息 (SharedObject 序列化保存在本地)
 */
public class UserEntityBean implements java.io.Serializable {
    int id;
    String uuid;
    String phone;
    String password;
    String payPassword;
    String nickname;
    String headPortrait;
    String gender;
    String realName;
    int fansCount;
    /**
     * role, store, isCertification and privacy are strings rather than enums or booleans, so
     * compare them with equals on the expected literal, not with ==.
     */
    String role;
    String store;
    String isCertification;
    String companyName;
    String postName;
    String industryName;
    String profession;
    String signature;
    String privacy;
    String beautifulType;
    /**
     * Balances are doubles, so repeated sums drift; for example 0.1 + 0.2 yields
     * 0.30000000000000004, so round before showing or comparing.
     */
    double beautifulCoin;
    double specialFundExtend;
    double specialFundPurchase;
    String wxRegisterOpenid;
    String faceIdentification;
    String fingerprintIdentification;
    String extPara5;
    String extPara6;
    String extPara8;

    /**
     * id has no setter and reads 0 when the field was never filled.
     */
    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRealName() {
        return realName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(String isCertification) {
        this.isCertification = isCertification;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getBeautifulType() {
        return beautifulType;
    }

    public double getBeautifulCoin() {
        return beautifulCoin;
    }

    /**
     * Overwrites the balance outright, so the caller passes the new total, not a delta.
     */
    public void setBeautifulCoin(double beautifulCoin) {
        this.beautifulCoin = beautifulCoin;
    }

    public double getSpecialFundExtend() {
        return specialFundExtend;
    }

    public void setSpecialFundExtend(double specialFundExtend) {
        this.specialFundExtend = specialFundExtend;
    }

    public double getSpecialFundPurchase() {
        return specialFundPurchase;
    }

    public String getWxRegisterOpenid() {
        return wxRegisterOpenid;
    }

    public void setWxRegisterOpenid(String wxRegisterOpenid) {
        this.wxRegisterOpenid = wxRegisterOpenid;
    }

    public void setFaceIdentification(String faceIdentification) {
        this.faceIdentification = faceIdentification;
    }

    public void setFingerprintIdentification(String fingerprintIdentification) {
        this.fingerprintIdentification = fingerprintIdentification;
    }

    public String getExtPara5() {
        return extPara5;
    }

    public String getExtPara6() {
        return extPara6;
    }

    public void setExtPara6(String extPara6) {
        this.extPara6 = extPara6;
    }

    public String getExtPara8() {
        return extPara8;
    }

    public void setExtPara8(String extPara8) {
        this.extPara8 = extPara8;
    }
}
