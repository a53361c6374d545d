/*
 * Describes one product page: the product, the store it belongs to, whether the current user has
 * favorited it, and a status string. ProductBean nests two lists, parameters as name/value pairs
 * and specs with their own id, name, value and price. Every getter returns the stored reference,
 * so lists come back uncopied and may be null. The product's mallId and ShopMallBean's id are
 * separate fields, so nothing here keeps them equal.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 商品详情
 */
public class ShopDtealis {
    String status;
    boolean userIsCollect;
    ProductBean product;
    ShopMallBean shopMall;

    public String getStatus() {
        return status;
    }

    public boolean isUserIsCollect() {
        return userIsCollect;
    }

    public ProductBean getProduct() {
        return product;
    }

    public ShopMallBean getShopMall() {
        return shopMall;
    }

    /** 商品 */
    public static class ProductBean {
        int id;
        int userId;
        int mallId;
        String productName;
        String cover;
        String atlas;
        String content;
        String isShow;
        /**
         * Prices are doubles, so sums carry binary rounding; for example 0.1 + 0.2 gives
         * 0.30000000000000004, so round before display or comparison.
         */
        double showPrice;
        double freight;
        int salesNum;
        /**
         * stock and salesNum are plain ints with no bounds check, and they read 0 when never set,
         * which cannot be told apart from a real zero.
         */
        int stock;
        List<ParamterListBean> paramterList;
        List<SpecListBean> specList;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getMallId() {
            return mallId;
        }

        public String getProductName() {
            return productName;
        }

        public String getCover() {
            return cover;
        }

        public String getAtlas() {
            return atlas;
        }

        public String getContent() {
            return content;
        }

        public String getIsShow() {
            return isShow;
        }

        public double getShowPrice() {
            return showPrice;
        }

        public double getFreight() {
            return freight;
        }

        public int getSalesNum() {
            return salesNum;
        }

        public int getStock() {
            return stock;
        }

        public List<ParamterListBean> getParamterList() {
            return paramterList;
        }

        public List<SpecListBean> getSpecList() {
            return specList;
        }

        /** 商品参数 */
        public static class ParamterListBean {
            String paramName;
            String paramValue;

            public String getParamName() {
                return paramName;
            }

            public String getParamValue() {
                return paramValue;
            }
        }

        /** 商品规格, value 为规格值的 json */
        public static class SpecListBean {
            int id;
            String name;
            String value;
            double price;
            /**
             * Test the runtime type with instanceof before any cast, because casting to one fixed
             * type throws ClassCastException when the other shape arrives.
             */
            Object specNameList;// 只被读取不被使用, 格式不定 (数组或字符串), 所以用 Object

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public double getPrice() {
                return price;
            }

            public Object getSpecNameList() {
                return specNameList;
            }
        }
    }

    /** 店铺 */
    public static class ShopMallBean {
        int id;

        public int getId() {
            return id;
        }
    }
}
