/*
 * Data holder for anchor-center totals: the success flag plus gift, user, fan, like and comment
 * counts. All six values are strings, so they can be shown as received. A caller must parse them
 * before doing any arithmetic and must handle null when a value is absent.
 */
package com.talrizo.kanjian.base;

/**
 * 主播中心统计
 */
public class HostCenterBean {
    private String is_success;
    /**
     * Stored as text, not as a number; parsing is left to the code that reads it.
     */
    private String giftCount;
    private String userCount;
    private String fansCount;
    private String likeNumber;
    private String commentNumber;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }
}
