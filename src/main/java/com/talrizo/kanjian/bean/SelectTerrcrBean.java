/*
 * Holds a success string, a price as a double and an entity object.
 */
package com.talrizo.kanjian.bean;

/**
 * 查询品牌词: entity 不为空表示该词已被占用, aDouble 为价格
 */
public class SelectTerrcrBean {
    String is_success;
    double aDouble;
    EntityBean entity;

    public String getIs_success() {
        return is_success;
    }

    /**
     * Follows the bean getter pattern for the field aDouble.
     */
    public double getADouble() {
        return aDouble;
    }

    /**
     * EntityBean declares no fields, so only whether this is null carries information.
     */
    public EntityBean getEntity() {
        return entity;
    }

    /** 已存在的品牌词 */
    public static class EntityBean {
    }
}
