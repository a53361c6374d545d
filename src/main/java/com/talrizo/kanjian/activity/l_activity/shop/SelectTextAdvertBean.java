/*
 * Holds a parsed response for scrolling text ads: a success flag string and a list of entries,
 * each carrying only its text content.
 */
package com.talrizo.kanjian.activity.l_activity.shop;

import java.util.List;

/**
 * 商城底部滚动的文字广告 (select_text_advertising)
 */
public class SelectTextAdvertBean {
    String is_success;
    List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 一条文字广告 */
    public static class ListBean {
        String content;

        public String getContent() {
            return content;
        }
    }
}
