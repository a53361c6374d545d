package com.tencent.qcloud.tim.tuikit.live.utils;

import java.util.HashMap;

/**
 * 请求参数表: 与 app 的 MapUtlis 相同, 每次返回一个新的可变 map
 */
public class MapUtlis {

    public static HashMap Map() {
        return com.talrizo.kanjian.utils.MapUtlis.Map();
    }
}
