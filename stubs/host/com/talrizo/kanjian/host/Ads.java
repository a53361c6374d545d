// Part of the gateway stand-in: advertising, invitations and shop statistics. Answers query_my_advertising (the
// open-screen ads of type 2 are the gateway's openAds, which query_open_advertising shows), send_an_invitation,
// select_invite_people, select_user_inviter and business_statistics. Follows (add_attention, unfollow) and a shop's
// products (shop_mall_products) are the other parts' (People, Publish).
package com.talrizo.kanjian.host;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Ads {

    private static final Map<Gateway, Ads> PARTS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The advertising part of this gateway (tests put ads up through it). */
    public static Ads of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    private final Gateway gateway;

    /**
     * Takeover ads (type 1) and we-media promotions (type 4), oldest first, with the fields of the app's AdverBean and
     * WeMediaBean AdvertisingEntityListBean (id, title, isShow, displayType, displayModel, displayUrl, linkUrlAndroid,
     * linkType, extPara7 the promoted post, showTime, publishMoney, publishNumber, redPacketNumber, redPacketSurplus,
     * views) plus userId (who placed it) and type. Open-screen ads (type 2) are gateway.openAds, listed here with the
     * fields of TailAdverBean (title, isShow, displayType, displayUrl, linkType, linkId, showTime, publishNumber,
     * publishMoney) and userId.
     */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    /** Invitations to register, oldest first: phone (invited), userId (the inviter), createTime. */
    public final List<Map<String, Object>> invitations = new ArrayList<>();

    public Ads(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        gateway.service("query_my_advertising", this::myAds);
        gateway.service("send_an_invitation", this::invite);
        gateway.service("select_invite_people", this::invited);
        gateway.service("select_user_inviter", this::inviter);
        gateway.service("business_statistics", this::statistics);
    }

    // ---- ads

    /** The user's ads of one type, newest first. */
    private Map<String, Object> myAds(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String type = p.get("type");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> ad : "2".equals(type) ? gateway.openAds : ads) {
            if (Orders.same(ad.get("userId"), user.get("id")) && ("2".equals(type) || String.valueOf(type).equals(ad.get("type")))) {
                mine.add(0, ad);
            }
        }
        return Gateway.ok().with("advertisingEntityList", Orders.page(mine, p.get("page"), p.get("pagesize"), 10));
    }

    // ---- invitations

    /** Who invited this user to register (the first invitation of the user's phone), or null. */
    public Map<String, Object> inviterOf(Map<String, Object> user) {
        for (Map<String, Object> invitation : invitations) {
            if (String.valueOf(user.get("phone")).equals(invitation.get("phone"))) {
                return gateway.userById(invitation.get("userId"));
            }
        }
        return null;
    }

    private Map<String, Object> invite(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String phone = p.get("phone") == null ? "" : p.get("phone").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            return Gateway.fail("-1", "手机号格式不正确");
        }
        if (phone.equals(user.get("phone"))) {
            return Gateway.fail("-1", "不能邀请自己哦");
        }
        if (gateway.users.containsKey(phone)) {
            return Gateway.fail("-1", "该手机号已注册");
        }
        for (Map<String, Object> invitation : invitations) {
            if (phone.equals(invitation.get("phone"))) {
                return Gateway.fail("-1", "该手机号已被邀请");
            }
        }
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("phone", phone);
        invitation.put("userId", user.get("id"));
        invitation.put("createTime", System.currentTimeMillis());
        invitations.add(invitation);
        return Gateway.ok().with("message", "邀请成功，对方注册后将成为您推广的人");
    }

    /** The people who registered from the user's invitations, with whether the user follows them. */
    private Map<String, Object> invited(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> invitation : invitations) {
            Map<String, Object> joined = gateway.users.get(String.valueOf(invitation.get("phone")));
            if (joined != null && Orders.same(invitation.get("userId"), user.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "nickname", "headPortrait", "phone", "role"}) {
                    row.put(key, joined.get(key));
                }
                Map<String, Object> follow = follow(user.get("id"), joined.get("id"));
                row.put("isAttention", follow == null ? null : "1");
                row.put("isPay", follow == null ? null : follow.get("isPay"));
                people.add(row);
            }
        }
        return Gateway.ok().with("userEntities", Orders.page(people, p.get("page"), p.get("limit"), 20));
    }

    private Map<String, Object> inviter(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> inviter = inviterOf(user);
        return Gateway.ok().with("userEntity", inviter == null ? null : person(gateway, inviter));
    }

    /** A user's public card: who they are, how many they follow (attention) and how many follow them (fansCount). */
    static Map<String, Object> person(Gateway gateway, Map<String, Object> user) {
        Map<String, Object> card = new LinkedHashMap<>();
        for (String key : new String[]{"id", "nickname", "headPortrait", "phone", "gender", "role", "postName",
                "industryName", "companyName", "signature"}) {
            card.put(key, user.get(key));
        }
        int attention = 0;
        int fans = 0;
        for (Map<String, Object> follow : gateway.follows) {
            if (Orders.same(follow.get("userId"), user.get("id"))) {
                attention++;
            }
            if (Orders.same(follow.get("byUserId"), user.get("id"))) {
                fans++;
            }
        }
        card.put("attention", attention);
        card.put("fansCount", fans);
        return card;
    }

    private Map<String, Object> follow(Object userId, Object byUserId) {
        for (Map<String, Object> follow : gateway.follows) {
            if (Orders.same(follow.get("userId"), userId) && Orders.same(follow.get("byUserId"), byUserId)) {
                return follow;
            }
        }
        return null;
    }

    // ---- statistics

    /**
     * The seller's goods orders placed today (type 1), in the last 7 days (2) or the last 30 days (3): the paid ones
     * (refunded included) count as orders, the refunded ones as refunds, the rest make the sales amount and number.
     */
    private Map<String, Object> statistics(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        long now = System.currentTimeMillis();
        long from;
        if ("2".equals(p.get("type"))) {
            from = now - 7 * DAY;
        } else if ("3".equals(p.get("type"))) {
            from = now - 30 * DAY;
        } else {
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            from = midnight.getTimeInMillis();
        }
        int orders = 0;
        int refunds = 0;
        int sold = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> order : gateway.orders) {
            Object time = order.get("createTime");
            if (!"1".equals(order.get("type")) || !Orders.same(order.get("sellerId"), user.get("id"))
                    || !(time instanceof Number) || ((Number) time).longValue() < from) {
                continue;
            }
            Map<String, Object> product = Orders.products(order);
            if ("1".equals(product.get("refundStatus"))) {
                orders++;
                refunds++;
            } else if (Orders.PAID.contains(String.valueOf(order.get("status")))) {
                orders++;
                sold += Orders.number(product.get("number")).intValue();
                amount = amount.add(Orders.number(order.get("totalPrice")));
            }
        }
        return Gateway.ok().with("orderCount", orders).with("salesAmount", Orders.money(amount))
                .with("salesNum", sold).with("refundCount", refunds);
    }
}
