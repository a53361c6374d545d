/*
 * Holds a status String and an int id, which reads 0 until setId runs.
 */
package com.talrizo.kanjian.bean;

/**
 * 提交企业认证
 */
public class CommitBean {
    private String status;
    private int id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
