/*
 * Holds a single int type through a plain getter and setter.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:发布类型
 */

public class PublishTypeBean {
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
