package com.talrizo.kanjian.bean;

/**
 * 物流查询
 */

public class LogistBean {
}
