/*
 * Holds only an empty nested type, so instances carry no data.
 */
package com.talrizo.kanjian.bean;

/**
 * 粉丝列表
 */
public class FansBean1 {
    public static class UserEntitiesBean {
    }
}
