package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 自媒体详情列表 (视频上下滑)
 */
public class WemediaDetailsBean {
    String status;
    String message;
    int totalCount;
    List<WeMediaListBean> weMediaList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<WeMediaListBean> getWeMediaList() {
        return weMediaList;
    }
}
