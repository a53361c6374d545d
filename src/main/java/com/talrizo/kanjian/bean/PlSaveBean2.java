/*
 * Keeps only the status string; it has the same shape as PlSaveBean but is a separate type.
 */
package com.talrizo.kanjian.bean;

/**
 * 保存回复结果
 */
public class PlSaveBean2 {
    String status;

    public String getStatus() {
        return status;
    }
}
