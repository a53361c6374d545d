/*
 * Reply holder with promotion details nested in LivePromoteEntityBean; its fields are filled
 * reflectively since none has a setter.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:上热门下单前的推广信息
 */
public class HotBean {

    private String is_success;
    private String message;
    /**
     * Null if the reply omits it, so check before reading id or amount.
     */
    private LivePromoteEntityBean livePromoteEntity;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public LivePromoteEntityBean getLivePromoteEntity() {
        return livePromoteEntity;
    }

    public static class LivePromoteEntityBean {
        private int id;
        private double amount;

        public int getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }
    }
}
