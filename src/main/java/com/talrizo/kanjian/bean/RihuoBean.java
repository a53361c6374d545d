package com.talrizo.kanjian.bean;

/**
 * @describe 日货
 */

public class RihuoBean {
}
