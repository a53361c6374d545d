/*
 * Holds title, contents and a plain field as given, each with a getter and no setter.
 */
package com.talrizo.kanjian.bean;

/**
 * 网页编辑器提交的内容
 */
public class MySubmitBean {
    String title;
    String contents;
    String plain;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getPlain() {
        return plain;
    }
}
