/*
 * Holds a two-level list: each outer entry pairs a time string with its own list of inner entries,
 * and each inner entry holds cover, days and phone strings. A caller walks getGirlEntityList() and
 * then each entry's getGirlList(), so a null at either level must be checked before iterating.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 封面女郎列表
 */
public class GrilListBean {
    private String is_success;
    private List<GirlEntityListBean> girlEntityList;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<GirlEntityListBean> getGirlEntityList() {
        return girlEntityList;
    }

    public void setGirlEntityList(List<GirlEntityListBean> girlEntityList) {
        this.girlEntityList = girlEntityList;
    }

    /**
     * Outer group; its time is kept as raw text and is not parsed here.
     */
    public static class GirlEntityListBean {
        private String time;
        private List<GirlListBean> girlList;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<GirlListBean> getGirlList() {
            return girlList;
        }

        public void setGirlList(List<GirlListBean> girlList) {
            this.girlList = girlList;
        }

        public static class GirlListBean {
            private String cover;
            /**
             * days is a String; parse it before any arithmetic, and Integer.parseInt throws
             * NumberFormatException on non-numeric text.
             */
            private String days;
            private String phone;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDays() {
                return days;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
