package com.talrizo.kanjian.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数量显示: 不到一万原样显示整数, 一万及以上以 "万" 为单位保留一位小数.
 * 例如 9999 -> "9999", 10000 -> "1万", 12345 -> "1.2万".
 */
public class Wan {

    public static String getWan(double num) {
        if (num < 10000) {
            return String.valueOf((long) num);
        }
        BigDecimal wan = new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }
}
