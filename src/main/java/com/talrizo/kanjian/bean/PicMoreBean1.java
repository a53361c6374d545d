package com.talrizo.kanjian.bean;

/**
 * Holds one image URL; it is null until setUrl is called.
 */
public class PicMoreBean1 {//图片实体类

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
