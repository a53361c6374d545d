/*
 * Holds one content string as given, null until set; no parsing happens here.
 */
package com.talrizo.kanjian.bean;

/**
 * 推送通知内容
 */
public class JsonBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
