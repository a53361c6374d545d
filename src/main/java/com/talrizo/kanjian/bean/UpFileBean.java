/*
 * Both sizes are strings with setters, so parse them before computing a percentage; for example
 * "512" of "2048" gives 25%.
 */
package com.talrizo.kanjian.bean;

/**
 * 上传进度: name1 已上传大小, name2 总大小
 */
public class UpFileBean {
    String name1;
    String name2;

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }
}
