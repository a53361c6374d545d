// Part of the gateway stand-in: the me tab, profiles, follows, connections and settings. Answers select_custom_person,
// query_user_message, user_edit_data, select_industry_list, query_position, verification_code (type 10) and
// assignment_number (transferring the account number), select_qr_code (type 1, my card), select_connection_details,
// create_order (type 9, unlocking a contact), insert_attention (when the feed part does not), add_attention, unfollow,
// fan_list, attention_list, select_see_people, connection_list, user_center_media, user_center_like_media,
// media_refresh_top, media_promotion, inquire_version_updating, close_account, log_out, bang_ding_wx,
// update_user_show, select_jin_feng_record, insert_feedBack, save_business and select_business_type.
package com.talrizo.kanjian.host;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * Follows live in gateway.follows, likes in gateway.likes, posts in gateway.posts. Unlocking a contact is an order in
 * gateway.orders (type "9", userId = who unlocks, subjectId = whose contact, totalPrice in 元 = the price in coins / 10,
 * status "6" until pay_order, the wallet's, pays it). User records keep, besides the fields of UserEntityBean, what only the server keeps: provinceCode, cityCode,
 * countyCode and city (where the user is), residueCount (free unlocks left).
 */
public class People {

    private static final Map<Gateway, People> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The part registered on this gateway. */
    public static People of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    /** Statuses of a paid order (as the orders part counts them). */
    static final List<String> PAID = Arrays.asList("1", "2", "3", "8", "9");
    /** The page a card's QR code points at. */
    public static final String CARD = "http://app.example/mobile/person_data.html?userId=";

    private final Gateway gateway;
    /** Industries (HangYeBean.ListBean: id, industryName). */
    public final List<Map<String, Object>> industries = new ArrayList<>();
    /** Positions (ZhiwuBean.PostEntityListBean: id, postName). */
    public final List<Map<String, Object>> positions = new ArrayList<>();
    /** Kinds of business cooperation (BusinCooperBean.ListBean: id, name). */
    public final List<Map<String, Object>> businessTypes = new ArrayList<>();
    /** Cooperation requests: userId, linkName, linkPhone, type, information, createTime. */
    public final List<Map<String, Object>> businessRequests = new ArrayList<>();
    /** Feedback: userId, opinionInformation, createTime. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** Bans (ComplanBean.ComplaintRecordEntitiesBean: cause, banTime, appealTime, processingTime) plus userId. */
    public final List<Map<String, Object>> bans = new ArrayList<>();
    /** Customer service accounts on duty (their IM login names). */
    public final List<String> consultants = new ArrayList<>();
    /** The latest app version (BanBenBean.VersionUpdatingEntityBean: versionNumber, path), or null. */
    public Map<String, Object> version;
    /** What unlocking a contact costs, and pinning a work, in coins. */
    public double unlockPrice = 10;
    public double pinPrice = 30;
    /** SMS codes sent for transferring an account number (verification_code type 10), by phone. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();

    public People(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        String[] industryNames = {"互联网", "金融", "教育", "餐饮", "房地产"};
        for (String name : industryNames) {
            industries.add(row("id", gateway.nextId(), "industryName", name));
        }
        String[] postNames = {"总经理", "销售", "工程师", "设计师"};
        for (String name : postNames) {
            positions.add(row("id", gateway.nextId(), "postName", name));
        }
        String[] kinds = {"广告合作", "渠道合作", "商家入驻"};
        for (String name : kinds) {
            businessTypes.add(row("id", gateway.nextId(), "name", name));
        }

        gateway.service("select_custom_person", p -> Gateway.ok().with("sysUserConsultEntity",
                consultants.isEmpty() ? null : row("loginName", consultants.get(0))));
        gateway.service("query_user_message", p -> {
            Map<String, Object> user = gateway.userById(p.get("id"));
            return user == null ? Gateway.fail("-1", "用户不存在") : Gateway.ok().with("userEntity", user);
        });
        gateway.service("user_edit_data", this::editUser);
        gateway.service("select_industry_list", p -> page(industries, p, "list"));
        gateway.service("query_position", p -> page(positions, p, "postEntityList"));
        Gateway.Service otherCodes = earlier("verification_code");
        gateway.service("verification_code", p -> "10".equals(p.get("type")) ? sendCode(p)
                : otherCodes != null ? otherCodes.call(p) : Gateway.fail("-1", "不支持的验证码类型"));
        gateway.service("assignment_number", this::transferNumber);
        Gateway.Service otherQr = earlier("select_qr_code");
        gateway.service("select_qr_code", p -> "1".equals(p.get("type")) ? card(p)
                : otherQr != null ? otherQr.call(p) : Gateway.fail("-1", "不支持的二维码类型"));
        Gateway.Service otherOrders = earlier("create_order");
        gateway.service("create_order", p -> "9".equals(p.get("type")) ? unlockOrder(p)
                : otherOrders != null ? otherOrders.call(p) : Gateway.fail("-1", "不支持的订单类型"));
        gateway.service("select_connection_details", this::details);
        if (earlier("insert_attention") == null) {
            // the feed part answers it too (same store); this one stands when that part is not there
            gateway.service("insert_attention", p -> {
                Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
                if (me == null) {
                    return Gateway.expired();
                }
                boolean stop = "Y".equals(p.get("isDelete"));
                String refused = stop ? unfollow(me, p.get("userId")) : follow(me, p.get("userId"));
                return refused != null ? Gateway.fail("-1", refused) : Gateway.ok().with("message", stop ? "取消关注成功" : "关注成功");
            });
        }
        gateway.service("add_attention", p -> {
            Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
            if (me == null) {
                return Gateway.expired();
            }
            String refused = follow(me, p.get("byUserId"));
            return refused != null ? Gateway.fail("-1", refused) : Gateway.ok().with("message", "关注成功");
        });
        gateway.service("unfollow", p -> {
            Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
            if (me == null) {
                return Gateway.expired();
            }
            String refused = unfollow(me, p.get("byUserId"));
            return refused != null ? Gateway.fail("-1", refused) : Gateway.ok().with("message", "取消关注成功");
        });
        gateway.service("fan_list", p -> followList(p, false));
        gateway.service("attention_list", p -> followList(p, true));
        gateway.service("select_see_people", this::unlocks);
        gateway.service("connection_list", this::directory);
        gateway.service("user_center_media", this::works);
        gateway.service("user_center_like_media", this::liked);
        gateway.service("media_refresh_top", this::pin);
        gateway.service("media_promotion", this::promote);
        gateway.service("inquire_version_updating", p -> Gateway.ok().with("versionUpdatingEntity", version));
        gateway.service("close_account", p -> {
            Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
            if (me == null) {
                return Gateway.expired();
            }
            gateway.users.remove(String.valueOf(me.get("phone")));
            gateway.follows.removeIf(f -> same(f.get("userId"), me.get("id")) || same(f.get("byUserId"), me.get("id")));
            return Gateway.ok().with("message", "注销成功");
        });
        gateway.service("log_out", p -> {
            Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
            if (me == null) {
                return Gateway.expired();
            }
            me.put("uuid", null);
            return Gateway.ok().with("message", "退出成功");
        });
        gateway.service("bang_ding_wx", this::wechat);
        gateway.service("update_user_show", p -> {
            Map<String, Object> user = gateway.userById(p.get("userId"));
            if (user == null || !("Y".equals(p.get("type")) || "N".equals(p.get("type")))) {
                return Gateway.fail("-1", "参数错误");
            }
            user.put("extPara8", p.get("type"));
            if (p.get("privacy") != null) {
                user.put("privacy", p.get("privacy"));
            }
            return Gateway.ok().with("message", "修改成功");
        });
        gateway.service("select_jin_feng_record", p -> {
            Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
            if (me == null) {
                return Gateway.expired();
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> ban : bans) {
                if (same(ban.get("userId"), me.get("id"))) {
                    mine.add(ban);
                }
            }
            return Gateway.ok().with("complaintRecordEntities", mine);
        });
        gateway.service("insert_feedBack", p -> {
            Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
            if (me == null) {
                return Gateway.expired();
            }
            String text = p.get("opinion_information");
            if (text == null || text.trim().isEmpty()) {
                return Gateway.fail("-1", "请填写内容");
            }
            feedbacks.add(row("userId", me.get("id"), "opinionInformation", text, "createTime", System.currentTimeMillis()));
            return Gateway.ok().with("message", "提交成功");
        });
        gateway.service("select_business_type", p -> Gateway.ok().with("list", businessTypes));
        gateway.service("save_business", p -> {
            Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
            if (me == null) {
                return Gateway.expired();
            }
            if (find(businessTypes, p.get("type")) == null) {
                return Gateway.fail("-1", "请选择合作类型");
            }
            if (blank(p.get("linkName")) || p.get("linkPhone") == null || !p.get("linkPhone").matches("1\\d{10}")) {
                return Gateway.fail("-1", "请填写联系人和手机号");
            }
            businessRequests.add(row("userId", me.get("id"), "linkName", p.get("linkName"), "linkPhone", p.get("linkPhone"),
                    "type", Integer.valueOf(p.get("type")), "information", p.get("information"), "createTime",
                    System.currentTimeMillis()));
            return Gateway.ok().with("message", "提交成功");
        });
    }

    // ---- profile -------------------------------------------------------------------------------------------------

    private Map<String, Object> editUser(Map<String, String> p) {
        Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
        if (me == null) {
            return Gateway.expired();
        }
        if (p.get("nickname") != null && (p.get("nickname").isEmpty() || p.get("nickname").length() > 10)) {
            return Gateway.fail("-1", "昵称长度在1-10位之间").with("error", "昵称长度在1-10位之间");
        }
        if (p.get("gender") != null && !Arrays.asList("0", "1", "2").contains(p.get("gender"))) {
            return Gateway.fail("-1", "性别不正确").with("error", "性别不正确");
        }
        Map<String, Object> industry = p.get("profession") == null ? null : find(industries, p.get("profession"));
        if (p.get("profession") != null && industry == null) {
            return Gateway.fail("-1", "请选择行业").with("error", "请选择行业");
        }
        Map<String, Object> position = p.get("post") == null ? null : find(positions, p.get("post"));
        if (p.get("post") != null && position == null) {
            return Gateway.fail("-1", "请选择职务").with("error", "请选择职务");
        }
        String number = p.get("kanjiaoNo");
        if (number != null) {
            for (Map<String, Object> other : gateway.users.values()) {
                if (other != me && number.equals(other.get("extPara6"))) {
                    return Gateway.fail("-1", "该看角号已被使用").with("error", "该看角号已被使用");
                }
            }
            me.put("extPara6", number);
        }
        for (String key : new String[]{"headPortrait", "nickname", "gender", "signature", "companyName"}) {
            if (p.get(key) != null) {
                me.put(key, p.get(key));
            }
        }
        if (industry != null) {
            me.put("profession", String.valueOf(industry.get("id")));
            me.put("industryName", industry.get("industryName"));
        }
        if (position != null) {
            me.put("post", String.valueOf(position.get("id")));
            me.put("postName", position.get("postName"));
        }
        return Gateway.ok().with("message", "修改成功");
    }

    /** A new 6-digit code for transferring the account number of this phone (the SMS itself can't be sent here). */
    private Map<String, Object> sendCode(Map<String, String> p) {
        if (gateway.users.get(p.get("phone")) == null) {
            return Gateway.fail("-1", "该手机号未注册");
        }
        smsCodes.put(p.get("phone"), String.format("%06d", new java.util.Random().nextInt(1000000)));
        return Gateway.ok().with("message", "验证码已发送");
    }

    /** Gives my account number (看角号) to the account of phoneTwo, checked with the SMS code sent to my phone. */
    private Map<String, Object> transferNumber(Map<String, String> p) {
        Map<String, Object> me = gateway.users.get(p.get("phone"));
        if (me == null) {
            return Gateway.fail("-1", "用户不存在");
        }
        String code = smsCodes.get(p.get("phone"));
        if (code == null || !code.equals(p.get("smsCode"))) {
            return Gateway.fail("-1", "验证码错误");
        }
        Map<String, Object> other = gateway.users.get(p.get("phoneTwo"));
        if (other == null || other == me) {
            return Gateway.fail("-1", "转让的手机号未注册");
        }
        smsCodes.remove(p.get("phone"));
        other.put("extPara6", accountNumber(me));
        me.remove("extPara6");
        accountNumber(me);
        return Gateway.ok().with("message", "转让成功").with("userEntity", me);
    }

    /** Every account has an account number (看角号); one that has none yet gets a new one. */
    private String accountNumber(Map<String, Object> user) {
        if (user.get("extPara6") == null) {
            user.put("extPara6", String.valueOf(10000000 + gateway.nextId()));
        }
        return String.valueOf(user.get("extPara6"));
    }

    /** My card: a QR code (PNG, as a data URL) of the page that shows me. */
    private Map<String, Object> card(Map<String, String> p) {
        if (gateway.userById(p.get("id")) == null) {
            return Gateway.fail("-1", "用户不存在");
        }
        return Gateway.ok().with("img", qrPng(CARD + p.get("id"), 300));
    }

    static String qrPng(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- homepage, follows, unlocking ----------------------------------------------------------------------------

    private Map<String, Object> details(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.fail("-1", "用户不存在");
        }
        Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
        accountNumber(user);
        Map<String, Object> shown = new LinkedHashMap<>(user);
        shown.remove("uuid");
        shown.remove("password");
        shown.remove("payPassword");
        shown.putIfAbsent("gender", "0");
        shown.putIfAbsent("privacy", "0");
        shown.putIfAbsent("extPara8", "Y");
        shown.putIfAbsent("city", "");
        int city = 0;
        for (Map<String, Object> other : gateway.users.values()) {
            if (user.get("cityCode") != null && user.get("cityCode").equals(other.get("cityCode"))) {
                city++;
            }
        }
        boolean related = me != null && (same(me.get("id"), user.get("id")) || unlocked(me.get("id"), user.get("id")));
        int left = me == null ? 0 : number(me.get("residueCount"));
        return Gateway.ok()
                .with("price", unlockPrice)
                .with("isRelation", related ? "1" : "2")
                .with("isAttention", me != null && following(me.get("id"), user.get("id")) ? "1" : "2")
                .with("attentionCount", countFollows("userId", user.get("id")))
                .with("fansCount", countFollows("byUserId", user.get("id")))
                .with("peppleCount", city)
                .with("userEntity", shown)
                .with("equityCountEntity", row("residueCount", left));
    }

    /** The order that unlocks a contact: free while the user has free unlocks left, else unlockPrice. */
    private Map<String, Object> unlockOrder(Map<String, String> p) {
        Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
        if (me == null) {
            return Gateway.expired();
        }
        Map<String, Object> other = gateway.userById(p.get("subject_id"));
        if (other == null || same(other.get("id"), me.get("id"))) {
            return Gateway.fail("-1", "用户不存在");
        }
        if (unlocked(me.get("id"), other.get("id"))) {
            return Gateway.fail("-1", "您已解锁过该用户");
        }
        int left = number(me.get("residueCount"));
        if (left > 0) {
            me.put("residueCount", left - 1);
        }
        int id = gateway.nextId();
        Map<String, Object> order = row("id", id, "orderNo", "KJ" + id, "type", "9", "status", "6",
                "totalPrice", left > 0 ? 0.0 : unlockPrice / 10, "createTime", System.currentTimeMillis(),
                "userId", me.get("id"), "subjectId", other.get("id"));
        gateway.orders.add(order);
        return Gateway.ok().with("orderInfoEntity", row("id", id));
    }

    private boolean unlocked(Object me, Object other) {
        for (Map<String, Object> order : gateway.orders) {
            if ("9".equals(String.valueOf(order.get("type"))) && same(order.get("userId"), me)
                    && same(order.get("subjectId"), other) && PAID.contains(String.valueOf(order.get("status")))) {
                return true;
            }
        }
        return false;
    }

    /** Type 1: whose contacts the user unlocked; type 2: who unlocked the user's contact. Newest first. */
    private Map<String, Object> unlocks(Map<String, String> p) {
        boolean mine = "1".equals(p.get("type"));
        List<Map<String, Object>> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<Map<String, Object>> orders = new ArrayList<>(gateway.orders);
        Collections.reverse(orders);
        for (Map<String, Object> order : orders) {
            if (!"9".equals(String.valueOf(order.get("type"))) || !PAID.contains(String.valueOf(order.get("status")))
                    || !same(order.get(mine ? "userId" : "subjectId"), p.get("userId"))) {
                continue;
            }
            Map<String, Object> other = gateway.userById(order.get(mine ? "subjectId" : "userId"));
            if (other != null && seen.add(String.valueOf(other.get("id")))) {
                found.add(person(other, "id", "nickname", "headPortrait", "phone", "role", "fansCount", "companyName",
                        "postName"));
            }
        }
        return page(found, p, "userEntities");
    }

    /** Refusal text, or null when done. */
    private String follow(Map<String, Object> me, Object whom) {
        Map<String, Object> other = gateway.userById(whom);
        if (other == null) {
            return "用户不存在";
        }
        if (same(other.get("id"), me.get("id"))) {
            return "不能关注自己";
        }
        if (following(me.get("id"), other.get("id"))) {
            return "您已关注过该用户";
        }
        gateway.follows.add(row("userId", me.get("id"), "byUserId", other.get("id"), "createTime", System.currentTimeMillis()));
        other.put("fansCount", countFollows("byUserId", other.get("id")));
        return null;
    }

    private String unfollow(Map<String, Object> me, Object whom) {
        Map<String, Object> other = gateway.userById(whom);
        if (other == null) {
            return "用户不存在";
        }
        if (!gateway.follows.removeIf(f -> same(f.get("userId"), me.get("id")) && same(f.get("byUserId"), other.get("id")))) {
            return "您还未关注该用户";
        }
        other.put("fansCount", countFollows("byUserId", other.get("id")));
        return null;
    }

    private boolean following(Object me, Object other) {
        for (Map<String, Object> follow : gateway.follows) {
            if (same(follow.get("userId"), me) && same(follow.get("byUserId"), other)) {
                return true;
            }
        }
        return false;
    }

    private int countFollows(String side, Object id) {
        int count = 0;
        for (Map<String, Object> follow : gateway.follows) {
            if (same(follow.get(side), id)) {
                count++;
            }
        }
        return count;
    }

    /** Whom a user follows (attention_list) or who follows them (fan_list): byUserId, or the caller when empty. */
    private Map<String, Object> followList(Map<String, String> p, boolean followed) {
        Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
        Object whose = blank(p.get("byUserId")) ? (me == null ? null : me.get("id")) : p.get("byUserId");
        if (whose == null) {
            return p.get("uuid") == null ? Gateway.fail("-1", "请先登录") : Gateway.expired();
        }
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> follows = new ArrayList<>(gateway.follows);
        Collections.reverse(follows);
        for (Map<String, Object> follow : follows) {
            if (!same(follow.get(followed ? "userId" : "byUserId"), whose)) {
                continue;
            }
            Map<String, Object> other = gateway.userById(follow.get(followed ? "byUserId" : "userId"));
            if (other == null) {
                continue;
            }
            Map<String, Object> row = person(other, "id", "nickname", "headPortrait", "phone", "role", "fansCount");
            row.put("isPay", follow.get("isPay"));
            row.put("isAttention", me != null && following(me.get("id"), other.get("id")) ? "1" : null);
            found.add(row);
        }
        return page(found, p, "userEntities");
    }

    // ---- connections ---------------------------------------------------------------------------------------------

    private Map<String, Object> directory(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        String kw = blank(p.get("kw")) ? null : p.get("kw");
        for (Map<String, Object> user : gateway.users.values()) {
            if (same(user.get("id"), p.get("userId"))
                    || !matches(p.get("profession"), user.get("profession"))
                    || !matches(p.get("provinceCode"), user.get("provinceCode"))
                    || !matches(p.get("cityCode"), user.get("cityCode"))
                    || !matches(p.get("countyCode"), user.get("countyCode"))
                    || (p.get("typeId") != null && !NumberPattern.matches(p.get("typeId"), String.valueOf(user.get("phone"))))) {
                continue;
            }
            if (kw != null && !(contains(user.get("nickname"), kw) || contains(user.get("realName"), kw)
                    || contains(user.get("companyName"), kw) || contains(user.get("phone"), kw))) {
                continue;
            }
            found.add(person(user, "id", "headPortrait", "beautifulType", "phone", "realName", "companyName", "role",
                    "fansCount", "gender"));
        }
        int total = found.size();
        if (p.get("list") != null) {
            // the rows the screen already holds are left out; the next ones follow
            Set<String> shown = new HashSet<>(Arrays.asList(p.get("list").split(",")));
            found.removeIf(row -> shown.contains(String.valueOf(row.get("id"))));
            int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
            return Gateway.ok().with("totalCount", total)
                    .with("userEntities", new ArrayList<>(found.subList(0, Math.min(limit, found.size()))));
        }
        return page(found, p, "userEntities");
    }

    // ---- works and likes -----------------------------------------------------------------------------------------

    private Map<String, Object> works(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : gateway.posts) {
            if (same(post.get("userId"), p.get("user_id")) && !deleted(post)) {
                found.add(0, post);
            }
        }
        // the pinned work comes first, the rest newest first
        found.sort((a, b) -> Boolean.compare("1".equals(b.get("isTop")), "1".equals(a.get("isTop"))));
        return page(viewed(found, p.get("login_user_id")), p, "weMediaList")
                .with("constans", row("stringVariable", plain(pinPrice)));
    }

    private Map<String, Object> liked(Map<String, String> p) {
        Map<String, Object> owner = gateway.userById(p.get("user_id"));
        if (owner == null) {
            return Gateway.fail("-1", "用户不存在").with("error", "用户不存在");
        }
        if ("1".equals(owner.get("privacy")) && !same(owner.get("id"), p.get("login_user_id"))) {
            return Gateway.fail("-1", "TA的喜欢不公开").with("error", "TA的喜欢不公开");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> like : gateway.likes) {
            if (!same(like.get("userId"), owner.get("id"))) {
                continue;
            }
            for (Map<String, Object> post : gateway.posts) {
                if (same(post.get("id"), like.get("mediaId")) && !deleted(post)) {
                    found.add(0, post);
                }
            }
        }
        return page(viewed(found, p.get("login_user_id")), p, "weMediaList");
    }

    /** Deleted posts stay in the store marked isDelete "Y" (as the feed part deletes them). */
    private static boolean deleted(Map<String, Object> post) {
        return "Y".equals(post.get("isDelete")) || "1".equals(post.get("isDelete"));
    }

    /** Copies of the posts with what the viewer did to them. */
    private List<Map<String, Object>> viewed(List<Map<String, Object>> posts, Object viewer) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            Map<String, Object> copy = new LinkedHashMap<>(post);
            Map<String, Object> author = gateway.userById(post.get("userId"));
            if (author != null) {
                // the author as the account is now (WeMediaListBean.UserBean)
                copy.put("user", person(author, "id", "phone", "nickname", "headPortrait", "role", "fansCount",
                        "identityName", "liveStatus", "original"));
            }
            boolean liked = false;
            for (Map<String, Object> like : gateway.likes) {
                liked |= same(like.get("mediaId"), post.get("id")) && same(like.get("userId"), viewer);
            }
            copy.put("userIsLiked", liked);
            copy.put("userIsFollowed", viewer != null && following(viewer, post.get("userId")));
            copies.add(copy);
        }
        return copies;
    }

    /** Pins one of my works to the top of my homepage, paid from my coins. */
    private Map<String, Object> pin(Map<String, String> p) {
        Map<String, Object> me = gateway.userById(p.get("user_id"));
        Map<String, Object> post = findPost(p.get("media_id"));
        if (me == null || post == null || !same(post.get("userId"), me.get("id"))) {
            return Gateway.fail("-1", "作品不存在");
        }
        String refused = pay(me, p, pinPrice, "作品置顶");
        if (refused != null) {
            return Gateway.fail("-1", refused);
        }
        for (Map<String, Object> other : gateway.posts) {
            if (same(other.get("userId"), me.get("id"))) {
                other.put("isTop", "0");
            }
        }
        post.put("isTop", "1");
        return Gateway.ok().with("message", "置顶成功").with("user", balance(me));
    }

    /** Promotes one of my works with a package, paid as publishing's promotion. */
    private Map<String, Object> promote(Map<String, String> p) {
        Map<String, Object> me = gateway.userById(p.get("user_id"));
        Map<String, Object> post = findPost(p.get("media_id"));
        if (me == null || post == null || !same(post.get("userId"), me.get("id"))) {
            return Gateway.fail("-1", "作品不存在");
        }
        if (!"Y".equals(post.get("isAllowPromotion"))) {
            return Gateway.fail("-1", "该作品已在推广中");
        }
        // the packages and their payment are the publishing part's
        String refused = Publish.of(gateway).promotionRefused(me, p);
        if (refused != null) {
            return Gateway.fail("-1", refused);
        }
        Publish.of(gateway).promote(me, p, post);
        return Gateway.ok().with("message", "推广成功").with("user", balance(me));
    }

    /** Takes the amount from the coins after the payment password check; the refusal text, or null. */
    private String pay(Map<String, Object> me, Map<String, String> p, double amount, String what) {
        String wrong = Wallet.checkPassword(me, p.get("pay_type"), p.get("pay_password"));
        if (wrong != null) {
            return wrong;
        }
        double coins = ((Number) me.getOrDefault("beautifulCoin", 0.0)).doubleValue();
        if (coins < amount) {
            return "靓币余额不足";
        }
        me.put("beautifulCoin", coins - amount);
        // a wallet record, as the wallet part keeps them: an expense (2) in coins (3)
        long now = System.currentTimeMillis();
        gateway.trades.add(row("tradeNo", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(now))
                + gateway.nextId(), "remark", what, "transactionType", "2", "amountType", "3", "aggregateAmount",
                plain(amount), "createTime", now, "userId", me.get("id")));
        return null;
    }

    private static Map<String, Object> balance(Map<String, Object> me) {
        return row("beautifulCoin", me.get("beautifulCoin"), "specialFundExtend", me.getOrDefault("specialFundExtend", 0.0));
    }

    private Map<String, Object> findPost(Object id) {
        for (Map<String, Object> post : gateway.posts) {
            if (same(post.get("id"), id)) {
                return post;
            }
        }
        return null;
    }

    // ---- settings ------------------------------------------------------------------------------------------------

    /** Type 1 unbinds WeChat; type 2 binds the account that WeChat's sign-in returned. */
    private Map<String, Object> wechat(Map<String, String> p) {
        Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
        if (me == null) {
            return Gateway.expired();
        }
        if ("1".equals(p.get("type"))) {
            if (blank((String) me.get("wxRegisterOpenid"))) {
                return Gateway.fail("-1", "您还没有绑定微信");
            }
            me.put("wxRegisterOpenid", null);
            return Gateway.ok().with("message", "解绑成功");
        }
        if (blank(p.get("openid")) || "null".equals(p.get("openid"))) {
            return Gateway.fail("-1", "微信授权失败");
        }
        for (Map<String, Object> other : gateway.users.values()) {
            if (other != me && p.get("openid").equals(other.get("wxRegisterOpenid"))) {
                return Gateway.fail("-1", "该微信已绑定其他账号");
            }
        }
        me.put("wxRegisterOpenid", p.get("openid"));
        return Gateway.ok().with("message", "绑定成功");
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    /** The service that a part before this one registered under this name, or null. */
    private Gateway.Service earlier(String name) {
        return Orders.earlier(gateway, name);
    }

    private static Gateway.Reply page(List<Map<String, Object>> all, Map<String, String> p, String key) {
        int limit = Math.max(1, number(p.getOrDefault("limit", "10")));
        int page = Math.max(1, number(p.getOrDefault("page", "1")));
        int from = Math.min(all.size(), (page - 1) * limit);
        return Gateway.ok().with("totalCount", all.size())
                .with(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }

    private static Map<String, Object> person(Map<String, Object> user, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, user.get(key));
        }
        return row;
    }

    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, Object id) {
        for (Map<String, Object> row : rows) {
            if (same(row.get("id"), id)) {
                return row;
            }
        }
        return null;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && plain(a).equals(plain(b));
    }

    /** 12, 12.0 and "12" are the same id. */
    private static String plain(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }

    private static int number(Object value) {
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(String.valueOf(value));
    }

    private static boolean matches(String wanted, Object value) {
        return blank(wanted) || same(wanted, value);
    }

    private static boolean contains(Object value, String kw) {
        return value != null && String.valueOf(value).contains(kw);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The number kinds of the connections filter (ScreenActivity's hmid), matched at the end of the phone number. */
    static final class NumberPattern {
        private static final Map<String, String> KINDS = new HashMap<>();

        static {
            KINDS.put("1", "AAAAAA");
            KINDS.put("2", "AAAAA");
            KINDS.put("3", "AAAA");
            KINDS.put("4", "AAABBB");
            KINDS.put("5", "AABB");
            KINDS.put("6", "AAAAAAAA");
            KINDS.put("7", "ABABAB");
            KINDS.put("8", "AAAAAAA");
            KINDS.put("9", "AAAABBBB");
            KINDS.put("10", "ABCD");
            KINDS.put("11", "AAA");
            KINDS.put("12", "ABAB");
            KINDS.put("13", "ABBA");
            KINDS.put("14", "DCBA");
        }

        static boolean matches(String kind, String phone) {
            String shape = KINDS.get(kind);
            if (shape == null || phone.length() < shape.length()) {
                return shape == null;
            }
            String tail = phone.substring(phone.length() - shape.length());
            if ("ABCD".equals(shape) || "DCBA".equals(shape)) {
                int step = "ABCD".equals(shape) ? 1 : -1;
                for (int i = 1; i < tail.length(); i++) {
                    if (tail.charAt(i) - tail.charAt(i - 1) != step) {
                        return false;
                    }
                }
                return true;
            }
            Map<Character, Character> letters = new HashMap<>();
            for (int i = 0; i < shape.length(); i++) {
                Character before = letters.put(shape.charAt(i), tail.charAt(i));
                if (before != null && before != tail.charAt(i)) {
                    return false;
                }
            }
            // different letters stand for different digits
            return new HashSet<>(letters.values()).size() == letters.size();
        }
    }
}
