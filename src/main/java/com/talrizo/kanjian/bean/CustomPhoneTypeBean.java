/*
 * Holds a success flag, an error String and a list of ListBean entries, each carrying one name.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 靓号定制类型
 */
public class CustomPhoneTypeBean {
    private String is_success;
    private String error;
    /**
     * Null until setList runs; the getter returns this same list object.
     */
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be built on their own; each holds only a name.
     */
    public static class ListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
