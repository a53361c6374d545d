/*
 * Holds a code-request reply that carries both is_success and status, plus a message, a random
 * number string and an int sms id.
 */
package com.talrizo.kanjian.bean;

/**
 * 获取验证码
 */
public class LoginBean {
    private String is_success;
    private String status;
    private String message;
    /**
     * Kept as a String, so leading zeros survive; as an int, "0123" would become 123.
     */
    private String randomPureNumber;
    /**
     * smsid reads 0 when unset, which a caller cannot tell from a real 0.
     */
    private int smsid;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRandomPureNumber() {
        return randomPureNumber;
    }

    public void setRandomPureNumber(String randomPureNumber) {
        this.randomPureNumber = randomPureNumber;
    }

    public int getSmsid() {
        return smsid;
    }

    public void setSmsid(int smsid) {
        this.smsid = smsid;
    }
}
