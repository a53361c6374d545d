/*
 * Its list holds the top-level ListBean of this package, not IndustryBean's nested ListBean;
 * getters only.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 系统消息列表 (select_affiche)
 */
public class MyXinxiBean {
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
}
