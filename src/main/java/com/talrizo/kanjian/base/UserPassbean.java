/*
 * Holds only the success string of a privacy-settings change; it has a getter but no setter.
 */
package com.talrizo.kanjian.base;

/**
 * 修改隐私设置结果
 */
public class UserPassbean {
    String is_success;

    public String getIs_success() {
        return is_success;
    }
}
