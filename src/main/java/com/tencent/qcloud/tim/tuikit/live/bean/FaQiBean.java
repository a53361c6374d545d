/*
 * Reply holder of a status string and an error text; either is null when the reply omits it.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:同意 PK / 连麦邀请的返回
 */
public class FaQiBean {

    private String is_success;
    private String error;

    public String getIs_success() {
        return is_success;
    }

    public String getError() {
        return error;
    }
}
