/*
 * Carries only a status string for an address update reply.
 */
package com.talrizo.kanjian.bean;

/**
 * 修改收货地址结果
 */
public class UpdateAddressBean {
    String status;

    public String getStatus() {
        return status;
    }
}
