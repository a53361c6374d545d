/*
 * Read-only reply holder; with no setters, its private fields can be filled only by reflection.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:关注 / 取关的返回
 */
public class AddFansBean {

    private String is_success;
    private String message;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }
}
