package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 职务列表
 */
public class ZhiwuBean {
    String is_success;
    int totalCount;
    List<PostEntityListBean> postEntityList;

    public String getIs_success() {
        return is_success;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<PostEntityListBean> getPostEntityList() {
        return postEntityList;
    }

    /** 职务 */
    public static class PostEntityListBean {
        int id;
        String postName;

        public int getId() {
            return id;
        }

        public String getPostName() {
            return postName;
        }
    }
}
