/*
 * Wraps a success string and a nested mall object that holds only a status. Read getMall() and
 * check it for null before asking for its status.
 */
package com.talrizo.kanjian.bean;

/**
 * 我的店铺
 */
public class LMallBean {
    private String is_success;
    private MallBean mall;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public MallBean getMall() {
        return mall;
    }

    public void setMall(MallBean mall) {
        this.mall = mall;
    }

    public static class MallBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
