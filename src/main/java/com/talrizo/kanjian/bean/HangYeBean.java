package com.talrizo.kanjian.bean;

/**
 * 行业列表: 字段与 IndustryBean 相同
 */
public class HangYeBean extends IndustryBean {
}
