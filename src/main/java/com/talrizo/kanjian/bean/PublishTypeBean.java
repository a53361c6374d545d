package com.talrizo.kanjian.bean;

/**
 * @describe 已发布的列表中判断每一条上传的类型
 */

public class PublishTypeBean {
    /**
     * Defaults to 0 until set; no method limits which values are allowed.
     */
    int type=0;

    public PublishTypeBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
