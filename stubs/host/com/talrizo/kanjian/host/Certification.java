// Part of the gateway stand-in: certification and role applications. Answers user_identity_list,
// selectAuthenticationInformation, updateAuthenticationMessage, user_personal_certificate, enterprise_certification,
// real_name_authentication, certification_service_fee, create_order (types 3 to 6: president, ambassador, enterprise
// and brand word fees), get_brand_words, delete_brand_word, select_terrace_brand_word, brand_word_establish,
// president_application, promotion_ambassador_applicant and my_city_president.
package com.talrizo.kanjian.host;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Certification {

    private static final Map<Gateway, Certification> PARTS = Collections.synchronizedMap(new WeakHashMap<>());
    static final long YEAR = 365L * 24 * 60 * 60 * 1000;

    /** The certification part of this gateway (tests review applications through it). */
    public static Certification of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    private final Gateway gateway;

    /** The identities one can certify as (bean RoleBean.IdentifyLabelEntitiesBean: id, identityName). */
    public final List<Map<String, Object>> identities = new ArrayList<>();
    /** Service fees by the type certification_service_fee asks for: 1 city president, 2 district president, 3 ambassador, 4 enterprise. */
    public final Map<String, Double> fees = new LinkedHashMap<>();
    /** What a brand word costs for a year. */
    public double brandWordPrice = 1000;
    /**
     * Applications, oldest first, with the fields of the app's SlectRoleBean/QueryRoleBean AuthenticationTableEntityBean
     * (id, name, auditStatus 1 approved / 2 refused / 3 in review, reasonsRefusal, totalPrice, qualificationProof,
     * relatedWorks, creationTime, auditTime, companyName, latitude, longitude, extPara1, extPara6...) plus what only the
     * server keeps: userId, role (2 president, 4 ambassador, 5 enterprise, 6 personal, 9 real name), roleId (the
     * identity), level (a president's: 2 city, 3 district), idCard. Fees are orders (type 3, 4, 5) whose product is the
     * application; orderId, payStatus and the period (roleVtEntity, endTime) follow from them.
     */
    public final List<Map<String, Object>> applications = new ArrayList<>();
    /** Brand words: id, name, userId, totalPrice, creationTime; owned once a year's order (type 6) is paid. */
    public final List<Map<String, Object>> brandWords = new ArrayList<>();

    public Certification(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        String[] names = {"演员", "歌手", "主持人", "模特", "作家", "摄影师"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> identity = new LinkedHashMap<>();
            identity.put("id", i + 1);
            identity.put("identityName", names[i]);
            identities.add(identity);
        }
        fees.put("1", 500000.0);
        fees.put("2", 200000.0);
        fees.put("3", 3000.0);
        fees.put("4", 2000.0);

        // create_order is shared: this part answers the fee orders and hands other types to the part before it.
        Gateway.Service otherOrders = Orders.earlier(gateway, "create_order");
        gateway.service("create_order", p -> "3".equals(p.get("type")) || "4".equals(p.get("type"))
                || "5".equals(p.get("type")) || "6".equals(p.get("type")) ? createOrder(p)
                : otherOrders != null ? otherOrders.call(p) : Gateway.fail("-1", "不支持的订单类型"));
        gateway.service("user_identity_list", p -> Gateway.ok().with("identifyLabelEntities", identities));
        gateway.service("certification_service_fee", p -> fees.containsKey(p.get("type"))
                ? Gateway.ok().with("money", fees.get(p.get("type"))) : Gateway.fail("-1", "没有这项服务"));
        gateway.service("selectAuthenticationInformation", this::information);
        gateway.service("user_personal_certificate", this::personal);
        gateway.service("enterprise_certification", this::enterprise);
        gateway.service("updateAuthenticationMessage", this::update);
        gateway.service("real_name_authentication", this::realName);
        gateway.service("president_application", this::president);
        gateway.service("promotion_ambassador_applicant", this::ambassador);
        gateway.service("my_city_president", this::presidents);
        gateway.service("select_terrace_brand_word", this::brandWord);
        gateway.service("brand_word_establish", this::newBrandWord);
        gateway.service("get_brand_words", this::brandWords);
        gateway.service("delete_brand_word", this::deleteBrandWord);
    }

    // ---- the platform's review

    /** Approves the user's application for this role (2, 4, 5, 6 or 9): the user takes the role for a year. */
    public void approve(String phone, String role) {
        synchronized (gateway) {
            approveNow(phone, role);
        }
    }

    private void approveNow(String phone, String role) {
        Map<String, Object> user = gateway.users.get(phone);
        Map<String, Object> application = latest(user, role);
        if (application == null) {
            throw new IllegalStateException(phone + " has not applied for role " + role);
        }
        application.put("auditStatus", "1");
        application.put("reasonsRefusal", null);
        application.put("auditTime", System.currentTimeMillis());
        take(user, application);
    }

    /** Refuses the user's application for this role with the reason the applicant will read. */
    public void refuse(String phone, String role, String reason) {
        synchronized (gateway) {
            Map<String, Object> application = latest(gateway.users.get(phone), role);
            if (application == null) {
                throw new IllegalStateException(phone + " has not applied for role " + role);
            }
            application.put("auditStatus", "2");
            application.put("reasonsRefusal", reason);
            application.put("auditTime", System.currentTimeMillis());
        }
    }

    private void take(Map<String, Object> user, Map<String, Object> application) {
        String role = String.valueOf(application.get("role"));
        if ("9".equals(role)) {
            user.put("isCertification", "2");
            user.put("realName", application.get("name"));
        } else {
            user.put("role", "2".equals(role) ? application.get("level") : role);
        }
    }

    // ---- applications

    private Map<String, Object> information(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> application = latest(user, p.get("role"));
        Gateway.Reply reply = Gateway.ok();
        if (application != null) {
            reply.with("authenticationTableEntity", view(application));
            if ("1".equals(application.get("auditStatus"))) {
                Map<String, Object> period = new LinkedHashMap<>();
                period.put("startTime", application.get("auditTime"));
                period.put("endTime", endTime(application));
                reply.with("roleVtEntity", period);
            }
        }
        return reply;
    }

    /** The application as the app reads it: with its fee order, whether that is paid, and the end of its period. */
    private Map<String, Object> view(Map<String, Object> application) {
        Map<String, Object> view = new LinkedHashMap<>(application);
        Map<String, Object> order = null;
        for (Map<String, Object> each : orders(feeType(application), application.get("id"))) {
            order = each;
        }
        view.put("orderId", order == null ? 0 : order.get("id"));
        view.put("payStatus", order == null ? null : Orders.PAID.contains(String.valueOf(order.get("status"))) ? "2" : "1");
        view.put("endTime", "1".equals(application.get("auditStatus")) ? endTime(application) : 0);
        return view;
    }

    /** A year from the approval, and a year more for each renewal paid since. */
    private long endTime(Map<String, Object> application) {
        long start = ((Number) application.get("auditTime")).longValue();
        long years = 1;
        for (Map<String, Object> order : orders(feeType(application), application.get("id"))) {
            if (((Number) order.get("createTime")).longValue() >= start && paid(order)) {
                years++;
            }
        }
        return start + years * YEAR;
    }

    private Map<String, Object> latest(Map<String, Object> user, String role) {
        Map<String, Object> found = null;
        for (Map<String, Object> application : applications) {
            if (user != null && Orders.same(application.get("userId"), user.get("id")) && String.valueOf(role).equals(application.get("role"))) {
                found = application;
            }
        }
        return found;
    }

    /** A new application of this role, or the user's refused one to be filled in again; null when one is pending or approved. */
    private Map<String, Object> open(Map<String, Object> user, String role) {
        Map<String, Object> application = latest(user, role);
        if (application != null && !"2".equals(application.get("auditStatus"))) {
            return null;
        }
        if (application == null) {
            application = new LinkedHashMap<>();
            application.put("id", gateway.nextId());
            application.put("userId", user.get("id"));
            application.put("role", role);
            applications.add(application);
        }
        application.put("auditStatus", "3");
        application.put("reasonsRefusal", null);
        application.put("creationTime", System.currentTimeMillis());
        return application;
    }

    /** The roles that rule each other out: a user holds at most one of president, ambassador, enterprise and personal. */
    private static boolean otherRole(Map<String, Object> user, String... own) {
        String role = String.valueOf(user.get("role"));
        if ("1".equals(role) || "null".equals(role)) {
            return false;
        }
        for (String each : own) {
            if (each.equals(role)) {
                return false;
            }
        }
        return true;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private Map<String, Object> personal(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> identity = Orders.find(identities, p.get("roleId"));
        if (identity == null) {
            return Gateway.fail("-1", "请选择身份");
        }
        if (blank(p.get("qualificationProof"))) {
            return Gateway.fail("-1", "请上传资质证明");
        }
        if (blank(p.get("relatedWorks"))) {
            return Gateway.fail("-1", "请上传相关作品");
        }
        if (otherRole(user, "6")) {
            return Gateway.fail("-500009", "您已经有其他身份了");
        }
        Map<String, Object> application = open(user, "6");
        if (application == null) {
            return Gateway.fail("-1", "您已提交过个人认证");
        }
        application.put("roleId", identity.get("id"));
        application.put("name", identity.get("identityName"));
        application.put("qualificationProof", p.get("qualificationProof"));
        application.put("relatedWorks", p.get("relatedWorks"));
        return Gateway.ok().with("id", application.get("id"));
    }

    private Map<String, Object> enterprise(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        if (blank(p.get("companyName"))) {
            return Gateway.fail("-1", "请输入企业名称");
        }
        if (blank(p.get("qualificationProof"))) {
            return Gateway.fail("-1", "请上传资质证明");
        }
        if (blank(p.get("latitude")) || blank(p.get("longitude"))) {
            return Gateway.fail("-1", "请选择企业地址");
        }
        if (otherRole(user, "5")) {
            return Gateway.fail("-500009", "您已经有其他身份了");
        }
        Map<String, Object> application = open(user, "5");
        if (application == null) {
            return Gateway.fail("-1", "您已提交过企业认证");
        }
        for (String key : new String[]{"companyName", "qualificationProof", "relatedWorks", "latitude", "longitude", "extPara1", "extPara6"}) {
            application.put(key, p.get(key));
        }
        application.put("name", p.get("companyName"));
        locate(application);
        application.put("totalPrice", Orders.money(BigDecimal.valueOf(fees.get("4"))));
        return Gateway.ok().with("id", application.get("id"));
    }

    /** The province, city and district of the application's place, as the reverse geocoding finds them. */
    private void locate(Map<String, Object> application) {
        Map<String, Object> place = Places.of(gateway).nearest(Double.parseDouble(String.valueOf(application.get("latitude"))),
                Double.parseDouble(String.valueOf(application.get("longitude"))));
        application.put("rankProvince", place == null ? "" : place.get("pname"));
        application.put("rankCity", place == null ? "" : place.get("cityname"));
        application.put("rankCounty", place == null ? "" : place.get("adname"));
    }

    /** Resubmits an application (after a refusal, or before its review) with the fields sent. */
    private Map<String, Object> update(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> application = Orders.find(applications, p.get("id"));
        if (application == null || !Orders.same(application.get("userId"), user.get("id"))) {
            return Gateway.fail("-1", "申请不存在");
        }
        if ("1".equals(application.get("auditStatus"))) {
            return Gateway.fail("-1", "认证已通过，不能修改");
        }
        if (p.containsKey("roleId")) {
            Map<String, Object> identity = Orders.find(identities, p.get("roleId"));
            if (identity == null) {
                return Gateway.fail("-1", "请选择身份");
            }
            application.put("roleId", identity.get("id"));
            application.put("name", identity.get("identityName"));
        }
        if (p.containsKey("qualificationProof") && blank(p.get("qualificationProof"))) {
            return Gateway.fail("-1", "请上传资质证明");
        }
        for (String key : new String[]{"companyName", "qualificationProof", "relatedWorks", "latitude", "longitude", "extPara1", "extPara6"}) {
            if (p.containsKey(key)) {
                application.put(key, p.get(key));
            }
        }
        if (p.containsKey("companyName")) {
            application.put("name", p.get("companyName"));
        }
        if (p.containsKey("latitude")) {
            locate(application);
        }
        application.put("auditStatus", "3");
        application.put("reasonsRefusal", null);
        return Gateway.ok().with("id", application.get("id")).with("message", "提交成功");
    }

    /** Real-name check: the name and a well-formed ID number (its check digit right) not held by another account pass at once. */
    private Map<String, Object> realName(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String name = p.get("realName");
        String idCard = p.get("idCard") == null ? "" : p.get("idCard").trim().toUpperCase();
        if (blank(name)) {
            return Gateway.fail("-1", "请输入真实姓名");
        }
        if (!idCardValid(idCard)) {
            return Gateway.fail("-1", "身份证号码有误");
        }
        for (Map<String, Object> other : applications) {
            if ("9".equals(other.get("role")) && idCard.equals(other.get("idCard")) && "1".equals(other.get("auditStatus"))
                    && !Orders.same(other.get("userId"), user.get("id"))) {
                return Gateway.fail("-1", "该身份证已被其他账号认证");
            }
        }
        Map<String, Object> application = latest(user, "9");
        if (application == null) {
            application = open(user, "9");
        }
        application.put("name", name.trim());
        application.put("idCard", idCard);
        application.put("auditStatus", "1");
        application.put("auditTime", System.currentTimeMillis());
        take(user, application);
        return Gateway.ok().with("authenticationTableEntity", view(application));
    }

    /** The 18-digit resident ID: 17 digits and a check character from the weighted sum (GB 11643). */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private Map<String, Object> president(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String level = p.get("type");
        if (!"2".equals(level) && !"3".equals(level)) {
            return Gateway.fail("-1", "请选择会长类型");
        }
        if (otherRole(user, "2", "3")) {
            return Gateway.fail("-500009", "您已经有其他身份了");
        }
        Map<String, Object> application = open(user, "2");
        if (application == null) {
            return Gateway.fail("-1", "您已提交过会长申请");
        }
        application.put("level", level);
        application.put("name", "2".equals(level) ? "市级会长" : "区县会长");
        application.put("totalPrice", Orders.money(BigDecimal.valueOf(fees.get("2".equals(level) ? "1" : "2"))));
        return Gateway.ok().with("id", "" + application.get("id")).with("message", "申请已提交");
    }

    private Map<String, Object> ambassador(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        if (otherRole(user, "4")) {
            return Gateway.fail("-500009", "您已经有其他身份了");
        }
        Map<String, Object> application = open(user, "4");
        if (application == null) {
            return Gateway.fail("-1", "您已提交过推广大使申请");
        }
        application.put("name", "推广大使");
        application.put("totalPrice", Orders.money(BigDecimal.valueOf(fees.get("3"))));
        return Gateway.ok().with("id", application.get("id")).with("message", "申请已提交");
    }

    // ---- fee orders

    private static String feeType(Map<String, Object> application) {
        String role = String.valueOf(application.get("role"));
        return "2".equals(role) ? "3" : "4".equals(role) ? "4" : "5".equals(role) ? "5" : null;
    }

    private List<Map<String, Object>> orders(String type, Object subjectId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : gateway.orders) {
            if (type != null && type.equals(order.get("type")) && Orders.same(Orders.products(order).get("subjectId"), subjectId)) {
                found.add(order);
            }
        }
        return found;
    }

    private static boolean paid(Map<String, Object> order) {
        return Orders.PAID.contains(String.valueOf(order.get("status")));
    }

    /**
     * The fee of an application (types 3 president, 4 ambassador, 5 enterprise) or a brand word's year (6). Before
     * approval an application has one fee order, which is given again; an approved one or an owned word gets a renewal
     * order, and an unpaid renewal is given again.
     */
    private Map<String, Object> createOrder(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String type = p.get("type");
        String name;
        BigDecimal price;
        boolean renewing;
        Map<String, Object> subject;
        if ("6".equals(type)) {
            subject = Orders.find(brandWords, p.get("product_id"));
            if (subject == null || !Orders.same(subject.get("userId"), user.get("id"))) {
                return Gateway.fail("-1", "品牌词不存在");
            }
            name = "品牌词：" + subject.get("name");
            price = Orders.number(subject.get("totalPrice"));
            renewing = true;
        } else {
            subject = Orders.find(applications, p.get("product_id"));
            if (subject == null || !Orders.same(subject.get("userId"), user.get("id")) || !type.equals(feeType(subject))) {
                return Gateway.fail("-1", "申请不存在");
            }
            name = "3".equals(type) ? subject.get("name") + "服务费" : "4".equals(type) ? "推广大使服务费" : "企业认证费";
            price = Orders.number(subject.get("totalPrice"));
            renewing = "1".equals(subject.get("auditStatus"));
        }
        for (Map<String, Object> order : orders(type, subject.get("id"))) {
            if (!renewing || "6".equals(order.get("status"))) {
                return Gateway.ok().with("orderInfoEntity", order);
            }
        }
        int id = gateway.nextId();
        long now = System.currentTimeMillis();
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id;
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", id);
        product.put("orderId", id);
        product.put("orderNo", orderNo);
        product.put("subjectId", subject.get("id"));
        product.put("subjectName", name);
        product.put("type", type);
        product.put("number", "1");
        product.put("unitPrice", Orders.money(price));
        product.put("totalPrice", Orders.money(price));
        product.put("expressFee", Orders.money(BigDecimal.ZERO));
        product.put("createTime", now);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("orderNo", orderNo);
        order.put("type", type);
        order.put("status", "6");
        order.put("totalPrice", Orders.money(price));
        order.put("createTime", now);
        order.put("orderProducts", product);
        order.put("userId", user.get("id"));
        gateway.orders.add(order);
        return Gateway.ok().with("orderInfoEntity", order);
    }

    // ---- brand words

    /** The word's owner: the user whose order for it is paid, or null. */
    private Map<String, Object> owned(String name) {
        for (Map<String, Object> word : brandWords) {
            if (name.equals(word.get("name")) && endOf(word) > 0) {
                return word;
            }
        }
        return null;
    }

    /** A year from the word's creation for each paid order; 0 while none is paid. */
    private long endOf(Map<String, Object> word) {
        long years = 0;
        for (Map<String, Object> order : orders("6", word.get("id"))) {
            if (paid(order)) {
                years++;
            }
        }
        return years == 0 ? 0 : ((Number) word.get("creationTime")).longValue() + years * YEAR;
    }

    private Map<String, Object> brandWord(Map<String, String> p) {
        String name = p.get("name") == null ? "" : p.get("name").trim();
        if (name.isEmpty()) {
            return Gateway.fail("-1", "请输入品牌词");
        }
        Map<String, Object> owner = owned(name);
        Map<String, Object> entity = null;
        if (owner != null) {
            entity = new LinkedHashMap<>();
            entity.put("id", owner.get("id"));
            entity.put("name", owner.get("name"));
        }
        return Gateway.ok().with("aDouble", brandWordPrice).with("entity", entity);
    }

    private Map<String, Object> newBrandWord(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String name = p.get("name") == null ? "" : p.get("name").trim();
        if (name.isEmpty()) {
            return Gateway.fail("-1", "请输入品牌词").with("error", "请输入品牌词");
        }
        if (owned(name) != null) {
            return Gateway.fail("-1", "该品牌词已被占用").with("error", "该品牌词已被占用");
        }
        for (Map<String, Object> word : brandWords) {
            if (name.equals(word.get("name")) && Orders.same(word.get("userId"), user.get("id"))) {
                return Gateway.ok().with("id", word.get("id")).with("message", "创建成功");
            }
        }
        Map<String, Object> word = new LinkedHashMap<>();
        word.put("id", gateway.nextId());
        word.put("name", name);
        word.put("userId", user.get("id"));
        word.put("totalPrice", Orders.money(BigDecimal.valueOf(brandWordPrice)));
        word.put("creationTime", System.currentTimeMillis());
        brandWords.add(word);
        return Gateway.ok().with("id", word.get("id")).with("message", "创建成功");
    }

    /** The user's words that are paid for, with the end of their period. */
    private Map<String, Object> brandWords(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> word : brandWords) {
            if (Orders.same(word.get("userId"), user.get("id")) && endOf(word) > 0) {
                Map<String, Object> view = new LinkedHashMap<>(word);
                view.put("endTime", endOf(word));
                mine.add(view);
            }
        }
        return Gateway.ok().with("brandWordEntities", Orders.page(mine, p.get("page"), p.get("limit"), 10));
    }

    private Map<String, Object> deleteBrandWord(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> word = Orders.find(brandWords, p.get("id"));
        if (word == null || !Orders.same(word.get("userId"), user.get("id"))) {
            return Gateway.fail("-1", "品牌词不存在");
        }
        brandWords.remove(word);
        return Gateway.ok().with("message", "删除成功");
    }

    // ---- presidents

    /** The nearest city president (role 2) and district president (role 3) up the user's chain of inviters. */
    private Map<String, Object> presidents(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> city = null;
        Map<String, Object> district = null;
        Ads ads = Ads.of(gateway);
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> up = ads == null ? null : ads.inviterOf(user); up != null && !seen.contains(up.get("id"));
             up = ads.inviterOf(up)) {
            seen.add(up.get("id"));
            if (city == null && "2".equals(up.get("role"))) {
                city = Ads.person(gateway, up);
            }
            if (district == null && "3".equals(up.get("role"))) {
                district = Ads.person(gateway, up);
            }
        }
        return Gateway.ok().with("cityUserEntity", city).with("presidentEntity", district);
    }
}
