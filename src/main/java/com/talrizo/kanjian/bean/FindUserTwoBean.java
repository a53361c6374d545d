package com.talrizo.kanjian.bean;

/**
 * 刷新当前用户信息: 字段与按手机号查用户 (FindUserBean) 相同
 */
public class FindUserTwoBean extends FindUserBean {
}
