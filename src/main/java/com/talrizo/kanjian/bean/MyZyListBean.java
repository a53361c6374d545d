/*
 * Holds one parsed page of a user's works: the status and error strings, a total count, a nested
 * constants object and the WeMediaListBean items. Fields have no setters, so only reflection or
 * same-package code fills them.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 个人作品列表
 */
public class MyZyListBean {
    String status;
    String error;
    int totalCount;
    ConstansBean constans;
    /**
     * Stays null when the response has no list, so check it before iterating; totalCount can
     * exceed this page's size.
     */
    List<WeMediaListBean> weMediaList;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ConstansBean getConstans() {
        return constans;
    }

    public List<WeMediaListBean> getWeMediaList() {
        return weMediaList;
    }

    /** 置顶费用 */
    public static class ConstansBean {
        String stringVariable;

        public String getStringVariable() {
            return stringVariable;
        }
    }
}
