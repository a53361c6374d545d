// Part of the gateway stand-in: the mall. Answers query_product_one_type, query_product_TwoByOne, query_productByType,
// query_warehouse_product, select_text_advertising, product_details, select_collect_list, president_good,
// product_set_show, president_refund, shop_mall_products, query_my_mall, apply_mall and update_mall (insert_collect
// is the feed's, whose collections this part lists; query_comment with type 2, the product reviews, is the orders').
package com.talrizo.kanjian.host;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Products live in gateway.products with the fields of the app's ShopDtealis.ProductBean (id, userId, mallId,
 * productName, cover, atlas, content, isShow "1" listed / "0" not, showPrice, freight, salesNum, stock, paramterList
 * [paramName, paramValue], specList [id, name, value (json of the options), price]) and of the list beans
 * (productSmallName), plus what only the server keeps: typeId (its category), warehouse (true for the platform's
 * cloud warehouse, whose listed goods make the mall), sourceId (for goods a shop took from the warehouse), mallName
 * and createTime. Prices are in 元; taking goods (拿货) costs their price x 10 靓币 (the wallet's rate).
 * Shops are in malls below, collections in the feed's collects (type 1 product, 2 account).
 */
public class Mall {

    private static final Map<Gateway, Mall> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The mall part of this gateway (tests seed it through it). */
    public static Mall of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Product categories (SelectShopTypeBean.ProductClassifyEntityListBean: id, name, icon) plus parentId (0 on top). */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    /**
     * Shops (QueryDpBean.MallBean: id, status "0" in review / "1" open / "2" refused, mallName, mallPhone, provinceName,
     * cityName, countyName, location, introduce, extPara1 latitude, extPara2 longitude, businessLicences,
     * relevantEvidences, failReason) plus userId and createTime.
     */
    public final List<Map<String, Object>> malls = new ArrayList<>();
    /** Scrolling text ads of the mall (SelectTextAdvertBean.ListBean: content) plus id and status ("1" running). */
    public final List<Map<String, Object>> textAds = new ArrayList<>();
    /** Collections when the feed's part is not there. */
    private final List<Map<String, Object>> ownCollects = new ArrayList<>();

    private final Gateway gateway;

    public Mall(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        gateway.service("query_product_one_type", p -> Gateway.ok().with("productClassifyEntityList", children(0)));
        gateway.service("query_product_TwoByOne", p -> Gateway.ok().with("productClassifyEntityList", children(Orders.number(p.get("id")).intValue())));
        gateway.service("query_productByType", this::byType);
        gateway.service("query_warehouse_product", this::warehouse);
        gateway.service("select_text_advertising", this::textAds);
        gateway.service("product_details", this::details);
        gateway.service("select_collect_list", this::collections);
        gateway.service("president_good", this::takeGoods);
        gateway.service("product_set_show", this::setShow);
        gateway.service("president_refund", this::returnGoods);
        gateway.service("shop_mall_products", this::shopProducts);
        gateway.service("query_my_mall", this::myMall);
        gateway.service("apply_mall", p -> apply(p, false));
        gateway.service("update_mall", p -> apply(p, true));
        if (Orders.earlier(gateway, "insert_collect") == null) {
            gateway.service("insert_collect", this::collect);
        }
    }

    // ---- seeding (what the platform's back office does)

    /** A category; parent 0 for a top one. */
    public synchronized Map<String, Object> category(int parentId, String name, String icon) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", gateway.nextId());
        category.put("name", name);
        category.put("icon", icon);
        category.put("parentId", parentId);
        categories.add(category);
        return category;
    }

    /** An open shop of this user. */
    public synchronized Map<String, Object> shop(Map<String, Object> owner, String name) {
        Map<String, Object> mall = new LinkedHashMap<>();
        mall.put("id", gateway.nextId());
        mall.put("userId", owner.get("id"));
        mall.put("status", "1");
        mall.put("mallName", name);
        mall.put("mallPhone", owner.get("phone"));
        mall.put("createTime", System.currentTimeMillis());
        malls.add(mall);
        return mall;
    }

    /**
     * A listed product of this shop with one spec per "name:price" (options of a spec after a "|", as "颜色=红,蓝;尺码=S,M");
     * in the platform's warehouse when warehouse is true.
     */
    public synchronized Map<String, Object> product(Map<String, Object> mall, boolean warehouse, Object typeId, String name,
                                                    double price, int stock, String... specs) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", gateway.nextId());
        product.put("userId", mall.get("userId"));
        product.put("mallId", mall.get("id"));
        product.put("mallName", mall.get("mallName"));
        product.put("productName", name);
        product.put("productSmallName", name);
        product.put("cover", "https://files.example/product/" + product.get("id") + ".png");
        product.put("atlas", product.get("cover") + ",https://files.example/product/" + product.get("id") + "b.png");
        product.put("content", "<p>" + name + "</p>");
        product.put("isShow", "1");
        product.put("showPrice", price);
        product.put("freight", 0.0);
        product.put("salesNum", 0);
        product.put("stock", stock);
        product.put("paramterList", new ArrayList<Map<String, Object>>());
        List<Map<String, Object>> specList = new ArrayList<>();
        for (String one : specs.length == 0 ? new String[]{"默认:" + price} : specs) {
            String[] parts = one.split("\\|", 2);
            String[] namePrice = parts[0].split(":");
            Map<String, Object> spec = new LinkedHashMap<>();
            spec.put("id", gateway.nextId());
            spec.put("name", namePrice[0]);
            spec.put("value", parts.length < 2 ? "{}" : options(parts[1]));
            spec.put("price", Double.parseDouble(namePrice[1]));
            specList.add(spec);
        }
        product.put("specList", specList);
        product.put("typeId", typeId);
        product.put("warehouse", warehouse);
        product.put("createTime", System.currentTimeMillis() + gateway.products.size());
        gateway.products.add(product);
        return product;
    }

    /** "颜色=红,蓝;尺码=S,M" as the json the app reads ({"颜色":"红,蓝","尺码":"S,M"}). */
    private static String options(String text) {
        StringBuilder json = new StringBuilder("{");
        for (String option : text.split(";")) {
            String[] kv = option.split("=", 2);
            json.append(json.length() > 1 ? "," : "").append('"').append(kv[0]).append("\":\"").append(kv[1]).append('"');
        }
        return json.append('}').toString();
    }

    public synchronized Map<String, Object> textAd(String content) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", gateway.nextId());
        ad.put("content", content);
        ad.put("status", "1");
        textAds.add(ad);
        return ad;
    }

    // ---- the mall

    private List<Map<String, Object>> children(int parentId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> category : categories) {
            if (Orders.same(category.get("parentId"), parentId)) {
                found.add(category);
            }
        }
        return found;
    }

    /** The category and its sub-categories' ids. */
    private List<Object> family(Object id) {
        List<Object> ids = new ArrayList<>();
        ids.add(id);
        for (Map<String, Object> child : children(Orders.number(id).intValue())) {
            ids.add(child.get("id"));
        }
        return ids;
    }

    /** The mall's goods: the warehouse's listed products. */
    private List<Map<String, Object>> onSale() {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : gateway.products) {
            if (Boolean.TRUE.equals(product.get("warehouse")) && "1".equals(String.valueOf(product.get("isShow")))) {
                found.add(product);
            }
        }
        return found;
    }

    /** The goods of a category (0 all) and its sub-categories. */
    private Map<String, Object> byType(Map<String, String> p) {
        int id = Orders.number(p.get("id")).intValue();
        List<Object> family = family(id);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : onSale()) {
            boolean in = id == 0;
            for (Object one : family) {
                in |= Orders.same(one, product.get("typeId"));
            }
            if (in) {
                found.add(product);
            }
        }
        return page(sort(found, p.get("sort_type"), false), p);
    }

    /** The warehouse's goods with kw in their name. */
    private Map<String, Object> warehouse(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : onSale()) {
            if (named(product, p.get("kw"))) {
                found.add(product);
            }
        }
        return page(sort(found, p.get("sort_type"), false), p);
    }

    private static boolean named(Map<String, Object> product, String kw) {
        return blank(kw) || String.valueOf(product.get("productName")).contains(kw.trim())
                || String.valueOf(product.get("productSmallName")).contains(kw.trim());
    }

    /**
     * Sort 1 (or none) as listed, 2 best-selling first, 3 cheapest first (newest first for a shop's goods, whose third
     * order is the listing time).
     */
    private static List<Map<String, Object>> sort(List<Map<String, Object>> found, String sortType, boolean shop) {
        List<Map<String, Object>> sorted = new ArrayList<>(found);
        if ("2".equals(sortType)) {
            sorted.sort(Comparator.comparing((Map<String, Object> one) -> Orders.number(one.get("salesNum"))).reversed());
        } else if ("3".equals(sortType) && shop) {
            // the store keeps the newest last; a listing time, where kept, decides
            Collections.reverse(sorted);
            sorted.sort(Comparator.comparing((Map<String, Object> one) -> Orders.number(one.get("createTime"))).reversed());
        } else if ("3".equals(sortType)) {
            sorted.sort(Comparator.comparing((Map<String, Object> one) -> Orders.number(one.get("showPrice"))));
        }
        return sorted;
    }

    private static Gateway.Reply page(List<Map<String, Object>> found, Map<String, String> p) {
        return Gateway.ok().with("totalCount", found.size()).with("productList", Orders.page(found, p.get("page"), p.get("limit"), 10));
    }

    private Map<String, Object> textAds(Map<String, String> p) {
        List<Map<String, Object>> running = new ArrayList<>();
        for (Map<String, Object> ad : textAds) {
            if ("1".equals(ad.get("status"))) {
                running.add(ad);
            }
        }
        return Gateway.ok().with("list", running);
    }

    /** A product, its shop and whether the asking user collected it. */
    private Map<String, Object> details(Map<String, String> p) {
        Map<String, Object> product = Orders.find(gateway.products, p.get("product_id"));
        if (product == null) {
            return Gateway.fail("-1", "商品不存在");
        }
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("id", product.get("mallId"));
        shop.put("mallName", product.get("mallName"));
        return Gateway.ok().with("product", product).with("shopMall", shop)
                .with("userIsCollect", collected(p.get("user_id"), "1", product.get("id")) != null);
    }

    // ---- collections

    private List<Map<String, Object>> collects() {
        Feed feed = Feed.of(gateway);
        return feed != null ? feed.collects : ownCollects;
    }

    private Map<String, Object> collected(Object userId, String type, Object subjectId) {
        for (Map<String, Object> one : collects()) {
            if (Orders.same(one.get("userId"), userId) && type.equals(String.valueOf(one.get("type")))
                    && Orders.same(one.get("subjectId"), subjectId)) {
                return one;
            }
        }
        return null;
    }

    /** Collecting toggles (used only when the feed's part, which keeps collections, is not there). */
    private Map<String, Object> collect(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> one = collected(user.get("id"), p.get("type"), p.get("subjectId"));
        if (one != null) {
            ownCollects.remove(one);
            return Gateway.ok().with("message", "取消收藏");
        }
        one = new LinkedHashMap<>();
        one.put("userId", user.get("id"));
        one.put("type", p.get("type"));
        one.put("subjectId", Orders.number(p.get("subjectId")).intValue());
        one.put("createTime", System.currentTimeMillis());
        ownCollects.add(0, one);
        return Gateway.ok().with("message", "收藏成功");
    }

    /** A user's collected products (type 1) or accounts (type 2), newest first. */
    private Map<String, Object> collections(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.expired();
        }
        String type = p.get("type");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> one : collects()) {
            if (!Orders.same(one.get("userId"), user.get("id")) || !String.valueOf(type).equals(String.valueOf(one.get("type")))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("subjectId", one.get("subjectId"));
            if ("1".equals(type)) {
                Map<String, Object> product = Orders.find(gateway.products, one.get("subjectId"));
                if (product == null) {
                    continue;
                }
                row.put("productEntiy", product);
            } else {
                Map<String, Object> account = gateway.userById(one.get("subjectId"));
                if (account == null) {
                    continue;
                }
                row.put("isDelete", "N");
                row.put("userEntity", account);
                row.put("authenticationTableEntity", company(account));
            }
            found.add(row);
        }
        // page 0 and 1 are both the first page
        return Gateway.ok().with("totalCount", found.size()).with("collectEntities", Orders.page(found, p.get("page"), p.get("limit"), 10));
    }

    /** The account's enterprise certification (companyName, extPara1), from the certification part when it is there. */
    private Map<String, Object> company(Map<String, Object> account) {
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("companyName", account.get("nickname"));
        Certification certification = Certification.of(gateway);
        if (certification != null) {
            for (Map<String, Object> application : certification.applications) {
                if (Orders.same(application.get("userId"), account.get("id")) && application.get("companyName") != null) {
                    company.put("companyName", application.get("companyName"));
                    company.put("extPara1", application.get("extPara1"));
                }
            }
        }
        return company;
    }

    // ---- a shop's goods

    private Map<String, Object> mallOf(Object userId) {
        for (Map<String, Object> mall : malls) {
            if (Orders.same(mall.get("userId"), userId)) {
                return mall;
            }
        }
        return null;
    }

    /**
     * A shop's goods (user_id the owner, or mall_id), kw in the name; sort 1 as listed, 2 best-selling, 3 newest. The
     * owner (by uuid) sees the unlisted ones too, others only listed ones; is_show asks for one state.
     */
    private Map<String, Object> shopProducts(Map<String, String> p) {
        Map<String, Object> mall = !blank(p.get("mall_id")) ? Orders.find(malls, p.get("mall_id")) : mallOf(p.get("user_id"));
        Object ownerId = !blank(p.get("user_id")) ? p.get("user_id") : mall != null ? mall.get("userId") : null;
        Map<String, Object> viewer = gateway.userByUuid(p.get("uuid"));
        boolean owner = viewer != null && Orders.same(viewer.get("id"), ownerId);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : gateway.products) {
            boolean mine = !blank(p.get("mall_id")) ? Orders.same(product.get("mallId"), p.get("mall_id"))
                    : Orders.same(product.get("userId"), p.get("user_id"));
            boolean shown = !blank(p.get("is_show")) ? Orders.same(product.get("isShow"), p.get("is_show"))
                    : owner || "1".equals(String.valueOf(product.get("isShow")));
            if (mine && shown && named(product, p.get("kw"))) {
                found.add(product);
            }
        }
        Map<String, Object> shop = new LinkedHashMap<>();
        Map<String, Object> ownerAccount = ownerId == null ? null : gateway.userById(ownerId);
        shop.put("mallName", mall != null ? mall.get("mallName") : ownerAccount != null ? ownerAccount.get("nickname") + "的小铺" : "");
        return page(sort(found, p.get("sort_type"), true), p).with("shopMallEntity", shop);
    }

    /** Lists (is_show 1) or unlists (0) a product. */
    private Map<String, Object> setShow(Map<String, String> p) {
        Map<String, Object> product = Orders.find(gateway.products, p.get("product_id"));
        if (product == null) {
            return Gateway.fail("-1", "商品不存在");
        }
        if (!"0".equals(p.get("is_show")) && !"1".equals(p.get("is_show"))) {
            return Gateway.fail("-1", "参数错误");
        }
        product.put("isShow", p.get("is_show"));
        return Gateway.ok().with("message", "1".equals(p.get("is_show")) ? "上架成功" : "下架成功");
    }

    private static Map<String, Object> spec(Map<String, Object> product, Object specId) {
        Object specs = product.get("specList");
        if (specs instanceof List) {
            for (Object spec : (List<?>) specs) {
                if (spec instanceof Map && Orders.same(((Map<?, ?>) spec).get("id"), specId)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> found = (Map<String, Object>) spec;
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A president takes goods (拿货) from the warehouse into his shop, paying the spec's price x number x 10 靓币 after
     * the pay password (or quick-pay code) is checked: the warehouse's stock goes down, his shop's copy of the product
     * (listed) gets the stock.
     */
    private Map<String, Object> takeGoods(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> source = Orders.find(gateway.products, p.get("productId"));
        if (source == null || !Boolean.TRUE.equals(source.get("warehouse"))) {
            return Gateway.fail("-1", "商品不存在");
        }
        if (!"2".equals(user.get("role")) && !"3".equals(user.get("role"))) {
            return Gateway.fail("-1", "会长才能拿货");
        }
        Map<String, Object> spec = spec(source, p.get("specId"));
        if (spec == null) {
            return Gateway.fail("-1", "请选择规格");
        }
        int count = Orders.number(p.get("number")).intValue();
        if (count < 1) {
            return Gateway.fail("-1", "请选择数量");
        }
        if (Orders.number(source.get("stock")).intValue() < count) {
            return Gateway.fail("-1", "库存不足");
        }
        String refused = Wallet.checkPassword(user, p.get("password_type"), p.get("pay_password"));
        if (refused != null) {
            return Gateway.fail("-1", refused);
        }
        BigDecimal cost = Orders.number(spec.get("price")).multiply(BigDecimal.valueOf(count)).multiply(BigDecimal.TEN);
        BigDecimal coin = Orders.number(user.get("beautifulCoin"));
        if (coin.compareTo(cost) < 0) {
            return Gateway.fail("-1", "您的靓币余额不足请及时充值~");
        }
        user.put("beautifulCoin", coin.subtract(cost).setScale(2, RoundingMode.HALF_UP).doubleValue());
        source.put("stock", Orders.number(source.get("stock")).intValue() - count);
        trade(user, "拿货-" + source.get("productName"), 2, cost);

        Map<String, Object> mine = null;
        for (Map<String, Object> product : gateway.products) {
            if (Orders.same(product.get("sourceId"), source.get("id")) && Orders.same(product.get("userId"), user.get("id"))) {
                mine = product;
            }
        }
        if (mine == null) {
            mine = new LinkedHashMap<>(source);
            Map<String, Object> mall = mallOf(user.get("id"));
            mine.put("id", gateway.nextId());
            mine.put("userId", user.get("id"));
            mine.put("mallId", mall != null ? mall.get("id") : 0);
            mine.put("mallName", mall != null ? mall.get("mallName") : user.get("nickname") + "的小铺");
            mine.put("warehouse", false);
            mine.put("sourceId", source.get("id"));
            mine.put("isShow", "1");
            mine.put("salesNum", 0);
            mine.put("stock", 0);
            mine.put("createTime", System.currentTimeMillis());
            gateway.products.add(mine);
        }
        mine.put("stock", Orders.number(mine.get("stock")).intValue() + count);
        return Gateway.ok().with("message", "拿货成功").with("userEntity", shown(user));
    }

    /**
     * A president returns (退货) goods he took: the stock left in his shop goes back to the warehouse, he gets the
     * spec's price for it back in 靓币, and the product leaves his shop.
     */
    private Map<String, Object> returnGoods(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> mine = Orders.find(gateway.products, p.get("productId"));
        if (mine == null || !Orders.same(mine.get("userId"), user.get("id")) || mine.get("sourceId") == null) {
            return Gateway.fail("-1", "只能退自己拿的货");
        }
        Map<String, Object> spec = spec(mine, p.get("specId"));
        if (spec == null) {
            return Gateway.fail("-1", "请选择规格");
        }
        int left = Orders.number(mine.get("stock")).intValue();
        Map<String, Object> source = Orders.find(gateway.products, mine.get("sourceId"));
        if (source != null) {
            source.put("stock", Orders.number(source.get("stock")).intValue() + left);
        }
        BigDecimal refund = Orders.number(spec.get("price")).multiply(BigDecimal.valueOf(left)).multiply(BigDecimal.TEN);
        user.put("beautifulCoin", Orders.number(user.get("beautifulCoin")).add(refund).setScale(2, RoundingMode.HALF_UP).doubleValue());
        trade(user, "退货-" + mine.get("productName"), 1, refund);
        gateway.products.remove(mine);
        return Gateway.ok().with("message", "退货成功");
    }

    /** A wallet record (TradingBean.TradingRecordEntitiesBean) of 靓币 coming in (1) or going out (2). */
    private void trade(Map<String, Object> user, String remark, int direction, BigDecimal amount) {
        Map<String, Object> record = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        record.put("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + gateway.nextId());
        record.put("remark", remark);
        record.put("transactionType", "" + direction);
        record.put("amountType", "3");
        record.put("aggregateAmount", amount.setScale(2, RoundingMode.HALF_UP).doubleValue());
        record.put("createTime", now);
        record.put("userId", user.get("id"));
        gateway.trades.add(record);
    }

    /** The account as the app keeps it: the passwords only tell that they are set. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> shown = new LinkedHashMap<>(user);
        for (String secret : new String[]{"payPassword", "password"}) {
            if (shown.get(secret) != null) {
                shown.put(secret, "******");
            }
        }
        return shown;
    }

    // ---- opening a shop

    private Map<String, Object> myMall(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("user_id"));
        if (user == null) {
            return Gateway.expired();
        }
        return Gateway.ok().with("mall", mallOf(user.get("id")));
    }

    /**
     * An application to open a shop (or, update, a refused one sent again): all fields are needed, the phone must be a
     * mobile number and the licence and evidence must be uploaded pictures. It waits for review (status 0).
     */
    private Map<String, Object> apply(Map<String, String> p, boolean update) {
        Map<String, Object> user = gateway.userById(p.get("user_id"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> mall = mallOf(user.get("id"));
        if (update) {
            if (mall == null || !Orders.same(mall.get("id"), p.get("mall_id"))) {
                return Gateway.fail("-1", "店铺不存在");
            }
            if (!"2".equals(mall.get("status"))) {
                return Gateway.fail("-1", "店铺不需要重新提交");
            }
        } else if (mall != null) {
            return Gateway.fail("-1", "您已经申请过了，无需重新申请");
        }
        String refused = refusal(p);
        if (refused != null) {
            return Gateway.fail("-1", refused);
        }
        if (mall == null) {
            mall = new LinkedHashMap<>();
            mall.put("id", gateway.nextId());
            mall.put("userId", user.get("id"));
            mall.put("createTime", System.currentTimeMillis());
            malls.add(mall);
        }
        mall.put("status", "0");
        mall.put("mallName", p.get("mall_name").trim());
        mall.put("mallPhone", p.get("mall_phone").trim());
        mall.put("location", p.get("location").trim());
        mall.put("introduce", p.get("introduce").trim());
        mall.put("extPara1", p.get("latitude"));
        mall.put("extPara2", p.get("longitude"));
        mall.put("businessLicences", p.get("business_licences"));
        mall.put("relevantEvidences", p.get("relevant_evidences"));
        mall.put("failReason", null);
        region(mall);
        return Gateway.ok().with("message", "提交成功");
    }

    private String refusal(Map<String, String> p) {
        if (blank(p.get("mall_name"))) {
            return "请输入店铺名称";
        }
        if (blank(p.get("mall_phone")) || !MOBILE.matcher(p.get("mall_phone").trim()).matches()) {
            return "手机号格式有误";
        }
        if (blank(p.get("introduce"))) {
            return "请输入简介";
        }
        if (blank(p.get("latitude")) || blank(p.get("longitude"))) {
            return "请选择店铺地址";
        }
        if (blank(p.get("location"))) {
            return "请输入详细地址";
        }
        if (!uploaded(p.get("business_licences"))) {
            return "请上传营业执照";
        }
        for (String evidence : blank(p.get("relevant_evidences")) ? new String[]{""} : p.get("relevant_evidences").split(",")) {
            if (!uploaded(evidence)) {
                return "请上传资质证明";
            }
        }
        return null;
    }

    /** A picture the app uploaded to the object store (https://<bucket>.example/<key>), when the upload part is there. */
    private boolean uploaded(String url) {
        if (blank(url) || !url.startsWith("https://") || !url.contains(".example/")) {
            return false;
        }
        Publish publish = Publish.of(gateway);
        if (publish == null) {
            return true;
        }
        String host = url.substring("https://".length(), url.indexOf(".example/"));
        return publish.objects.containsKey(host + "/" + url.substring(url.indexOf(".example/") + ".example/".length()));
    }

    /** The shop's region: that of the nearest known place to its point (within 5 km). */
    private void region(Map<String, Object> mall) {
        Places places = Places.of(gateway);
        double lat = Orders.number(mall.get("extPara1")).doubleValue();
        double lng = Orders.number(mall.get("extPara2")).doubleValue();
        Map<String, Object> nearest = null;
        double best = 5000;
        for (Map<String, Object> place : places == null ? Collections.<Map<String, Object>>emptyList() : places.places) {
            String[] at = String.valueOf(place.get("location")).split(",");
            double d = Places.distance(lat, lng, Double.parseDouble(at[1]), Double.parseDouble(at[0]));
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        mall.put("provinceName", nearest == null ? null : nearest.get("pname"));
        mall.put("cityName", nearest == null ? null : nearest.get("cityname"));
        mall.put("countyName", nearest == null ? null : nearest.get("adname"));
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }
}
