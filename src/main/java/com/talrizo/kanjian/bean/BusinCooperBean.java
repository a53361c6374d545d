/*
 * Holds the business cooperation types: a result flag and a list of id and name pairs, each
 * reached only through a plain getter and setter.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 商务合作类型
 */
public class BusinCooperBean {
    private String is_success;
    /**
     * Null, not empty, when never set.
     */
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be built without the outer bean; the id is 0 when unset.
     */
    public static class ListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
