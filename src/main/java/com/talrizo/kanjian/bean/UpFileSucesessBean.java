/*
 * Holds the URL returned for an uploaded file; it is null until set.
 */
package com.talrizo.kanjian.bean;

/**
 * @describe 上传文件回调信息
 */

public class UpFileSucesessBean {
    String url;

    public UpFileSucesessBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
