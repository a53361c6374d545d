/*
 * Holds a status string and a list of tags, each an int id with a name; getTagList returns the
 * stored list itself, which may be null.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 首页推荐的标签分类
 */
public class TypeBean {
    String status;
    List<TagListBean> tagList;

    public String getStatus() {
        return status;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    /** 标签 */
    public static class TagListBean {
        int id;
        String tagName;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
