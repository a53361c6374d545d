/*
 * Holds WeMediaListBean entries with status and message; totalCount is stored apart from
 * mediaList, so it need not equal the list's size.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 话题下的自媒体列表
 */
public class TopicBeans {
    String status;
    String message;
    int totalCount;
    List<WeMediaListBean> mediaList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<WeMediaListBean> getMediaList() {
        return mediaList;
    }
}
