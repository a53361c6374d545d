package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 图文自媒体详情
 */
public class Wemediapicbean {
    String status;
    String message;
    WeMediaListBean weMedia;
    List<ListBean> list;
    AdvertisingBean advertising;
    ProductEntityBean productEntity;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WeMediaListBean getWeMedia() {
        return weMedia;
    }

    public List<ListBean> getList() {
        return list;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    public ProductEntityBean getProductEntity() {
        return productEntity;
    }

    /** 相关用户 */
    public static class ListBean {
        int userId;
        String name;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }

    /** 详情页广告 */
    public static class AdvertisingBean {
        int id;
        String displayUrl;

        public int getId() {
            return id;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }
    }

    /** 关联商品 */
    public static class ProductEntityBean {
        String productName;
        String cover;
        String showPrice;

        public String getProductName() {
            return productName;
        }

        public String getCover() {
            return cover;
        }

        public String getShowPrice() {
            return showPrice;
        }
    }
}
