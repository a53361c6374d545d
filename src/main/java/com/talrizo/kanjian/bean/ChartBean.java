/*
 * Holds one page of comment results: two status strings, a message, a total count and a list of
 * CommentEntitiesBean items, each kept in a private field with a plain getter and setter.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 评论列表
 */
public class ChartBean {
    private String is_success;
    private String status;
    private String message;
    /**
     * Stays 0 until set; it is never worked out from commentEntities, so it can differ from the
     * list's size.
     */
    private int totalCount;
    /**
     * Null until setCommentEntities runs; the getter returns this same list object, not a copy.
     */
    private List<CommentEntitiesBean> commentEntities;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CommentEntitiesBean> getCommentEntities() {
        return commentEntities;
    }

    public void setCommentEntities(List<CommentEntitiesBean> commentEntities) {
        this.commentEntities = commentEntities;
    }
}
