/*
 * Reply holder shaped exactly like SendPkBean, a status string and error text, yet a separate
 * type.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:随机匹配到主播后发出 PK 邀请的返回
 */
public class SendPkBean1 {

    private String is_success;
    private String error;

    public String getIs_success() {
        return is_success;
    }

    public String getError() {
        return error;
    }
}
