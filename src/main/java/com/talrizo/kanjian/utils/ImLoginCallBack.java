package com.talrizo.kanjian.utils;

/**
 * 腾讯 IM 登录结果
 */
public interface ImLoginCallBack {
    void onSuccess();

    void onError(int code);
}
