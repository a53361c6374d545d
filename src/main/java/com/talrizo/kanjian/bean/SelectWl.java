/*
 * Holds a status string, a message string and an information string that stays unparsed.
 */
package com.talrizo.kanjian.bean;

/**
 * 物流查询, information 为物流信息 json (见 WuliuBean)
 */
public class SelectWl {
    String status;
    String message;
    /**
     * Remains raw text; it must be parsed separately before its contents can be read.
     */
    String information;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getInformation() {
        return information;
    }
}
