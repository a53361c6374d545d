/*
 * Holds one home-list item whose values are kept as given, with no checks or conversion.
 */
package com.talrizo.kanjian.bean;

/**
 * 首页列表一项
 */
public class HomPageBean {
    /**
     * type is an int, so it reads 0 when never set; a caller branching on it must treat 0 as a
     * real value.
     */
    private int type;
    private String address;
    private String imgurl;
    private String content;
    private String guanGaoName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGuanGaoName() {
        return guanGaoName;
    }

    public void setGuanGaoName(String guanGaoName) {
        this.guanGaoName = guanGaoName;
    }
}
