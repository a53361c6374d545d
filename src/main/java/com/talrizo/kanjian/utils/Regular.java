package com.talrizo.kanjian.utils;

import java.util.regex.Pattern;

/**
 * 输入校验: 手机号、金额、连续数字、看角号.
 */
public class Regular {

    /**
     * 大陆手机号: 11 位, 1 开头, 第二位 3-9. 例如 "13812345678" 为 true, "12345678901" 为 false.
     */
    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 手机号格式, 规则同 isMobileNO.
     */
    public static boolean checkPhone(String phoneNumber) {
        return isMobileNO(phoneNumber);
    }

    /**
     * 金额/数字: 整数或最多两位小数, 例如 "12", "0.5", "3.25" 为 true, "", "1.", ".5", "1.234", "-1" 为 false.
     * 为 true 时 Double.parseDouble 一定成功.
     */
    public static boolean number(String str) {
        if (str == null) {
            return false;
        }
        return Pattern.matches("^\\d+(\\.\\d{1,2})?$", str);
    }

    /**
     * 是否含 6 个及以上连续的数字 (昵称、公司、签名里不允许出现), 例如 "abc123456" 为 true.
     */
    public static boolean hasSeriesNum(String str) {
        if (str == null) {
            return false;
        }
        return Pattern.compile("\\d{6,}").matcher(str).find();
    }

    /**
     * 看角号只能由数字和字母组成 (长度由调用方另行检查).
     */
    public static boolean checkKanJiaoNumber(String str) {
        if (str == null) {
            return false;
        }
        return Pattern.matches("^[A-Za-z0-9]+$", str);
    }
}
