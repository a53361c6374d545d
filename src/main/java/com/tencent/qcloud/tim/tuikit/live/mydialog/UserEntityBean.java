/*
 * Serializable holder of one uuid string with plain accessors; null until set.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import java.io.Serializable;

/**
 * 直播模块保存的登录用户 (SharedObject 序列化存取)
 */
public class UserEntityBean implements Serializable {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
