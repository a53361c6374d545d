/*
 * Keeps a success string, a total count and a list of notices, each notice holding its text and a
 * numeric creation time.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 我的通知列表
 */
public class MytzBean {
    String is_success;
    int totalCount;
    List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 一条通知 */
    public static class ListBean {
        String content;
        /**
         * A long that is passed on as received, with no unit conversion here; it reads 0 when
         * absent.
         */
        long createTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
