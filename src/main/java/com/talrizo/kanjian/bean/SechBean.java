/*
 * Declares no fields of its own; only the nested ListBean, holding a course name string, carries
 * data.
 */
package com.talrizo.kanjian.bean;

/**
 * 话题搜索
 */
public class SechBean {

    /** 话题 */
    public static class ListBean {
        String courseName;

        public String getCourseName() {
            return courseName;
        }
    }
}
