/*
 * Lists the brand words a user bought, each with an id, a name, an end time and a total price.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 已购买的品牌词
 */
public class SelectBrandWordBean {
    String is_success;
    List<BrandWordEntitiesBean> brandWordEntities;

    public String getIs_success() {
        return is_success;
    }

    public List<BrandWordEntitiesBean> getBrandWordEntities() {
        return brandWordEntities;
    }

    /** 品牌词 */
    public static class BrandWordEntitiesBean {
        int id;
        String name;
        /**
         * A long taken as received, with no conversion; it reads 0 when absent.
         */
        long endTime;
        /**
         * A String here, unlike SelectTerrcrBean's double price, so parse it before doing
         * arithmetic.
         */
        String totalPrice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
