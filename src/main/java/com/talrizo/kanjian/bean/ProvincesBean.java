/*
 * Models a three-level region tree: each province holds a list of cities, and each city holds a
 * list of areas. Every level keeps a name and a code string. Lookups walk down the lists in turn,
 * and any list is null when its key is absent.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 省市区数据 (省)
 */
public class ProvincesBean {
    String name;
    String code;
    List<CityBean> city;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /** 市 */
    public static class CityBean {
        String name;
        String code;
        /**
         * Null when the city has no area entries in the data, so guard before iterating.
         */
        List<AreaBean> area;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        /** 区/县 */
        public static class AreaBean {
            String name;
            String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
