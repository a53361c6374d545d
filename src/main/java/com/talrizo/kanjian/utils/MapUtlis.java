package com.talrizo.kanjian.utils;

import java.util.HashMap;

/**
 * 请求参数表: 每次返回一个新的可变 map, 调用方自己放入 service 等参数
 */
public class MapUtlis {

    public static HashMap Map() {
        return new HashMap();
    }
}
