// Part of the gateway stand-in: vanity phone numbers. Answers select_phone_custom (the market), select_my_phone (a
// seller's number pool), update_phone, select_all_number_kind and create_other_phone (custom number requests);
// ordering a number goes through Orders' create_order (type 2).
package com.talrizo.kanjian.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Numbers {

    private static final Map<Gateway, Numbers> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The number part of this gateway (tests set up numbers through it). */
    public static Numbers of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    /**
     * Numbers for sale, each with the fields of the app's BeautifulBean.PhoneCustomEntitiesBean (id, userId = the
     * seller, number, price, counteract, privinceName, containsThePhonePrice, containsTheTime, changeTheWay,
     * operatorType 1-6, putaway) plus cityCode, the code of its city. A number with a paid order is sold.
     */
    public final List<Map<String, Object>> numbers = new ArrayList<>();
    /** The kinds of custom numbers one can ask for (bean CustomPhoneTypeBean.ListBean: name), id = position + 1. */
    public final List<Map<String, Object>> kinds = new ArrayList<>();
    /** Custom number requests: id, userId, type (a kind's id), typeName, intention, name, phone, otherNote. */
    public final List<Map<String, Object>> requests = new ArrayList<>();

    /** The number types of the market's filter by id: the pattern the last digits of a number follow. */
    static final String[] TYPES = {null, "AAAAAA", "AAAAA", "AAAA", "AAABBB", "AABB", "AAAAAAAA", "ABABABAB", "AAAAAAA",
            "AAAABBBB", "ABCD", "AAA", "ABAB", "ABBA", "DCBA"};

    private final Gateway gateway;

    public Numbers(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        for (String name : new String[]{"400", "固话", "QQ", "车牌", "手机号", "其他"}) {
            Map<String, Object> kind = new LinkedHashMap<>();
            kind.put("id", kinds.size() + 1);
            kind.put("name", name);
            kinds.add(kind);
        }
        gateway.service("select_phone_custom", this::market);
        gateway.service("select_my_phone", this::mine);
        gateway.service("update_phone", this::update);
        gateway.service("select_all_number_kind", p -> Gateway.ok().with("list", kinds));
        gateway.service("create_other_phone", this::custom);
    }

    /** Adds a number for sale by this seller and returns its record. */
    public Map<String, Object> add(Object sellerId, String number, String price, String operatorType, String cityCode,
                                   String privinceName) {
        Map<String, Object> phone = new LinkedHashMap<>();
        phone.put("id", gateway.nextId());
        phone.put("userId", sellerId);
        phone.put("number", number);
        phone.put("price", price);
        phone.put("counteract", "0");
        phone.put("privinceName", privinceName);
        phone.put("containsThePhonePrice", "0");
        phone.put("containsTheTime", "1");
        phone.put("changeTheWay", "1");
        phone.put("operatorType", operatorType);
        phone.put("putaway", "1");
        phone.put("cityCode", cityCode);
        numbers.add(phone);
        if (gateway.users.containsKey(number)) {
            gateway.users.get(number).put("beautifulType", "1");
        }
        return phone;
    }

    /** A user record's beautifulType: "1" where the account's phone is one of the vanity numbers, else "0". */
    String vanity(String phone) {
        for (Map<String, Object> number : numbers) {
            if (phone.equals(number.get("number"))) {
                return "1";
            }
        }
        return "0";
    }

    /** Whether an order of this number has been paid. */
    boolean sold(Map<String, Object> phone) {
        for (Map<String, Object> order : gateway.orders) {
            if ("2".equals(order.get("type")) && Orders.PAID.contains(order.get("status"))
                    && Orders.same(Orders.products(order).get("subjectId"), phone.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** The numbers for sale, narrowed by operator, city and number type, ten to a page. */
    private Map<String, Object> market(Map<String, String> p) {
        String type = p.get("typeId");
        int typeId = Orders.number(type).intValue();
        if (type != null && !type.isEmpty() && (typeId < 1 || typeId >= TYPES.length)) {
            return Gateway.fail("-1", "号码类型不存在");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> phone : numbers) {
            if (!sold(phone) && matches(p.get("operatorType"), phone.get("operatorType"))
                    && matches(p.get("cityCode"), phone.get("cityCode"))
                    && (typeId == 0 || follows(String.valueOf(phone.get("number")), TYPES[typeId]))) {
                found.add(phone);
            }
        }
        return Gateway.ok().with("totalCount", found.size())
                .with("phoneCustomEntities", Orders.page(found, p.get("page"), p.get("limit"), 10));
    }

    private static boolean matches(String filter, Object value) {
        return filter == null || filter.isEmpty() || filter.equals(String.valueOf(value));
    }

    /**
     * Whether the last digits of the number follow the pattern: equal letters are equal digits, different letters
     * different ones; ABCD counts up by one and DCBA down by one (1234, 8765).
     */
    static boolean follows(String number, String pattern) {
        if (number.length() < pattern.length()) {
            return false;
        }
        String tail = number.substring(number.length() - pattern.length());
        if (pattern.equals("ABCD") || pattern.equals("DCBA")) {
            int step = pattern.equals("ABCD") ? 1 : -1;
            for (int i = 1; i < tail.length(); i++) {
                if (tail.charAt(i) - tail.charAt(i - 1) != step) {
                    return false;
                }
            }
            return true;
        }
        Map<Character, Character> digits = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length(); i++) {
            Character digit = digits.get(pattern.charAt(i));
            if (digit == null) {
                if (digits.containsValue(tail.charAt(i))) {
                    return false;
                }
                digits.put(pattern.charAt(i), tail.charAt(i));
            } else if (digit != tail.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /** The numbers of one seller, searched by digits, twenty to a page. */
    private Map<String, Object> mine(Map<String, String> p) {
        if (gateway.userById(p.get("userId")) == null) {
            return Gateway.expired();
        }
        String kw = p.get("kw") == null ? "" : p.get("kw").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> phone : numbers) {
            if (Orders.same(phone.get("userId"), p.get("userId")) && String.valueOf(phone.get("number")).contains(kw)) {
                found.add(phone);
            }
        }
        return Gateway.ok().with("totalCount", found.size())
                .with("phoneCustomEntities", Orders.page(found, p.get("page"), p.get("limit"), 20));
    }

    /** The seller edits the price and terms of one of the numbers. */
    private Map<String, Object> update(Map<String, String> p) {
        Map<String, Object> phone = Orders.find(numbers, p.get("id"));
        if (phone == null) {
            return Gateway.fail("-1", "号码不存在");
        }
        if (Orders.number(p.get("sellPrice")).signum() <= 0) {
            return Gateway.fail("-1", "售价格式有误");
        }
        if (Orders.number(p.get("counteract")).signum() < 0 || Orders.number(p.get("containPrice")).signum() < 0) {
            return Gateway.fail("-1", "金额格式有误");
        }
        // the term comes as the screen shows it ("2年"): its years are kept
        String years = String.valueOf(p.get("contract")).replaceAll("[^0-9]", "");
        phone.put("price", p.get("sellPrice"));
        phone.put("counteract", p.get("counteract"));
        phone.put("containsThePhonePrice", p.get("containPrice"));
        if (!years.isEmpty()) {
            phone.put("containsTheTime", years);
        }
        phone.put("putaway", p.get("putaway"));
        return Gateway.ok().with("message", "修改成功");
    }

    /** A request for a custom number: a kind, the wanted number, a name and a contact number are needed. */
    private Map<String, Object> custom(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> kind = Orders.find(kinds, p.get("type"));
        String missing = kind == null ? "请选择号码类型" : blank(p.get("intention")) ? "请输入意向号码"
                : blank(p.get("name")) ? "请输入定制姓名" : blank(p.get("phone")) ? "请输入联系方式" : null;
        if (missing != null) {
            return Gateway.fail("-1", missing).with("error", missing);
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("id", gateway.nextId());
        request.put("userId", user.get("id"));
        request.put("type", kind.get("id"));
        request.put("typeName", kind.get("name"));
        request.put("intention", p.get("intention").trim());
        request.put("name", p.get("name").trim());
        request.put("phone", p.get("phone").trim());
        request.put("otherNote", p.get("otherNote"));
        request.put("createTime", System.currentTimeMillis());
        requests.add(request);
        return Gateway.ok().with("message", "提交成功，工作人员会尽快与您联系");
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
