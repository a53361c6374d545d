/*
 * Holds a status, message and error strings, a total count, and one page of WeMediaListBean items.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 自媒体列表 (推荐/关注/喜欢)
 */
public class RecommendBean {
    String status;
    String message;
    String error;
    int totalCount;
    /**
     * Null when absent; totalCount covers all pages, not just this list.
     */
    List<WeMediaListBean> weMediaList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<WeMediaListBean> getWeMediaList() {
        return weMediaList;
    }
}
