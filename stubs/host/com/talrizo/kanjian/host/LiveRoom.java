// Part of the gateway stand-in: the live rooms' sheets. Answers query_room_product, select_hot_list, live_on_hot,
// create_order (type a: hot), live_user_list, live_hours_list, select_pk_list, select_wheat_list, send_invitation,
// random_match, apply_list, agree_reject_match, refuse_wheat and end_pk_wheat; hands pay_order to the wallet and marks a
// room hot when its hot order is paid. Rooms are the live part's (Live.of(gateway).rooms).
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

/**
 * Hot packages (HotMoneyBean.PromoEntityListBean: id, amount nationwide, cityAmount in the city, in 靓币; targetTime in
 * minutes). A hot purchase is a promotion (roomNo, promoId, amount, targetTime, orderId, until once paid) paid by a
 * type "a" order of amount / 10 元, so the wallet takes amount 靓币. Viewers (roomNo, userId, priceSum) join through
 * the live SDK's group, which is not here: tests seat them with watch(). Invitations (type 1 PK, 2 co-host): roomNo
 * (the inviter's room), otherRoomNo (the invited room), status 0 waiting, 1 accepted (the PK runs), 2 refused, 3 ended.
 */
public class LiveRoom {

    private static final Map<Gateway, LiveRoom> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    public static LiveRoom of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    private final Gateway gateway;
    public final List<Map<String, Object>> promos = new ArrayList<>();
    public final List<Map<String, Object>> promotions = new ArrayList<>();
    public final List<Map<String, Object>> viewers = new ArrayList<>();
    public final List<Map<String, Object>> invitations = new ArrayList<>();

    public LiveRoom(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        promo(100, 50, 30);
        promo(180, 90, 60);
        gateway.service("query_room_product", this::roomProducts);
        gateway.service("select_hot_list", p -> Gateway.ok().with("promoEntityList", promos));
        gateway.service("live_on_hot", this::onHot);
        Gateway.Service otherOrders = Orders.earlier(gateway, "create_order");
        gateway.service("create_order", p -> "a".equals(p.get("type")) ? hotOrder(p)
                : otherOrders != null ? otherOrders.call(p) : Accounts.refused("不支持的订单类型"));
        Gateway.Service pay = Orders.earlier(gateway, "pay_order");
        gateway.service("pay_order", p -> {
            Map<String, Object> reply = pay.call(p);
            hotPaid(p.get("order_id"));
            return reply;
        });
        gateway.service("live_user_list", this::onlineViewers);
        gateway.service("live_hours_list", this::hourly);
        gateway.service("select_pk_list", this::anchors);
        gateway.service("select_wheat_list", this::anchors);
        gateway.service("send_invitation", this::invite);
        gateway.service("random_match", this::randomMatch);
        gateway.service("apply_list", this::applyList);
        gateway.service("agree_reject_match", p -> answer(p, "1"));
        gateway.service("refuse_wheat", p -> answer(p, "2"));
        gateway.service("end_pk_wheat", this::endPk);
    }

    private Map<String, Object> promo(double amount, double cityAmount, int minutes) {
        Map<String, Object> promo = new LinkedHashMap<>();
        promo.put("id", gateway.nextId());
        promo.put("amount", amount);
        promo.put("cityAmount", cityAmount);
        promo.put("targetTime", minutes);
        promos.add(promo);
        return promo;
    }

    /** This user watches this room (the live SDK's group join). */
    public synchronized Map<String, Object> watch(Map<String, Object> room, Map<String, Object> user) {
        Map<String, Object> viewer = new LinkedHashMap<>();
        viewer.put("roomNo", room.get("roomNo"));
        viewer.put("userId", user.get("id"));
        viewer.put("priceSum", 0.0);
        viewers.add(viewer);
        room.put("lookNumber", String.valueOf(viewersOf(room.get("roomNo")).size()));
        return viewer;
    }

    private Live live() {
        return Live.of(gateway);
    }

    /** The room, if it is live. */
    private Map<String, Object> liveRoom(Object roomNo) {
        Map<String, Object> room = live().room(roomNo);
        return room != null && Boolean.TRUE.equals(room.get("live")) ? room : null;
    }

    private boolean follows(Object userId, Object byUserId) {
        for (Map<String, Object> follow : gateway.follows) {
            if (Orders.same(follow.get("userId"), userId) && Orders.same(follow.get("byUserId"), byUserId)) {
                return true;
            }
        }
        return false;
    }

    // ---- room products

    private synchronized Map<String, Object> roomProducts(Map<String, String> p) {
        Map<String, Object> room = live().room(p.get("roomNo"));
        if (room == null) {
            return Accounts.refused("直播间不存在");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : String.valueOf(room.get("productIds") == null ? "" : room.get("productIds")).split(",")) {
            Map<String, Object> product = Orders.find(gateway.products, id.trim());
            if (product == null || !"1".equals(product.get("isShow"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productId", product.get("id"));
            row.put("productCover", product.get("cover"));
            row.put("productName", product.get("productName"));
            row.put("status", ((Number) product.get("stock")).intValue() > 0 ? "0" : "2");
            row.put("productPrice", product.get("showPrice"));
            found.add(row);
        }
        return Gateway.ok().with("productEntities", found);
    }

    // ---- hot

    private synchronized Map<String, Object> onHot(Map<String, String> p) {
        Map<String, Object> room = liveRoom(p.get("roomNo"));
        if (room == null) {
            return Accounts.refused("直播已结束");
        }
        if (hotUntil(room.get("roomNo")) > System.currentTimeMillis()) {
            return Accounts.refused("该直播间正在热门中");
        }
        Map<String, Object> promo = Orders.find(promos, p.get("promoId"));
        if (promo == null) {
            return Accounts.refused("请选择热门套餐");
        }
        Map<String, Object> promotion = new LinkedHashMap<>();
        promotion.put("id", gateway.nextId());
        promotion.put("roomNo", room.get("roomNo"));
        promotion.put("promoId", promo.get("id"));
        promotion.put("type", p.get("type"));
        promotion.put("amount", "2".equals(p.get("type")) ? promo.get("cityAmount") : promo.get("amount"));
        promotion.put("targetTime", promo.get("targetTime"));
        promotion.put("longitude", p.get("longitude"));
        promotion.put("latitude", p.get("latitude"));
        promotions.add(promotion);
        return Gateway.ok().with("livePromoteEntity", promotion);
    }

    private long hotUntil(Object roomNo) {
        long until = 0;
        for (Map<String, Object> promotion : promotions) {
            if (Orders.same(promotion.get("roomNo"), roomNo) && promotion.get("until") != null) {
                until = Math.max(until, (Long) promotion.get("until"));
            }
        }
        return until;
    }

    private synchronized Map<String, Object> hotOrder(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> promotion = Orders.find(promotions, p.get("product_id"));
        if (promotion == null || promotion.get("until") != null) {
            return Accounts.refused("热门订单不存在");
        }
        int id = gateway.nextId();
        long now = System.currentTimeMillis();
        String price = Orders.money(Orders.number(promotion.get("amount")).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP));
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", id);
        product.put("orderId", id);
        product.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id);
        product.put("subjectId", promotion.get("id"));
        product.put("subjectName", "直播上热门" + promotion.get("targetTime") + "分钟");
        product.put("type", "a");
        product.put("number", "1");
        product.put("unitPrice", price);
        product.put("totalPrice", price);
        product.put("createTime", now);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("orderNo", product.get("orderNo"));
        order.put("type", "a");
        order.put("status", "6");
        order.put("totalPrice", price);
        order.put("createTime", now);
        order.put("orderProducts", product);
        order.put("userId", user.get("id"));
        order.put("roomNo", promotion.get("roomNo"));
        gateway.orders.add(order);
        promotion.put("orderId", id);
        return Gateway.ok().with("orderInfoEntity", order);
    }

    /** A paid hot order puts its room on hot for the package's minutes. */
    private synchronized void hotPaid(String orderId) {
        Map<String, Object> order = Orders.find(gateway.orders, orderId);
        if (order == null || !"a".equals(order.get("type")) || "6".equals(String.valueOf(order.get("status")))) {
            return;
        }
        for (Map<String, Object> promotion : promotions) {
            if (Orders.same(promotion.get("orderId"), orderId) && promotion.get("until") == null) {
                long from = Math.max(System.currentTimeMillis(), hotUntil(promotion.get("roomNo")));
                promotion.put("until", from + ((Number) promotion.get("targetTime")).longValue() * 60_000);
                Map<String, Object> room = live().room(promotion.get("roomNo"));
                if (room != null) {
                    room.put("promoteStatus", "1");
                }
            }
        }
    }

    // ---- viewers and ranking

    private List<Map<String, Object>> viewersOf(Object roomNo) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> viewer : viewers) {
            if (Orders.same(viewer.get("roomNo"), roomNo)) {
                found.add(viewer);
            }
        }
        return found;
    }

    private synchronized Map<String, Object> onlineViewers(Map<String, String> p) {
        if (liveRoom(p.get("roomNo")) == null) {
            return Accounts.refused("直播已结束");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> viewer : viewersOf(p.get("roomNo"))) {
            Map<String, Object> user = gateway.userById(viewer.get("userId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            row.put("usersig", user.get("phone"));
            row.put("nickname", user.get("nickname"));
            row.put("photo", user.get("headPortrait"));
            row.put("priceSum", viewer.get("priceSum"));
            row.put("attention", follows(p.get("userId"), user.get("id")));
            found.add(row);
        }
        found.sort(Comparator.comparingDouble(row -> -((Number) row.get("priceSum")).doubleValue()));
        return Gateway.ok().with("liveGiftRecordEntities", Live.pageOf(found, p));
    }

    /** Rooms live now, most liked first. */
    private synchronized Map<String, Object> hourly(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> room : live().rooms) {
            if (!Boolean.TRUE.equals(room.get("live"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", room.get("userId"));
            row.put("cover", room.get("cover"));
            row.put("photo", room.get("photo"));
            row.put("nickName", room.get("nickName"));
            row.put("likeNum", (int) Live.orZero(String.valueOf(room.get("likeNum"))));
            row.put("attention", follows(p.get("userId"), room.get("userId")));
            found.add(row);
        }
        found.sort(Comparator.comparingInt(row -> -((Integer) row.get("likeNum"))));
        return Gateway.ok().with("liveRoomEntities", Live.pageOf(found, p));
    }

    // ---- PK and co-host invitations

    /** The PK this room is in (an accepted invitation), or null. */
    private Map<String, Object> pkOf(Object roomNo) {
        for (Map<String, Object> invitation : invitations) {
            if ("1".equals(invitation.get("status")) && "1".equals(invitation.get("type"))
                    && (Orders.same(invitation.get("roomNo"), roomNo) || Orders.same(invitation.get("otherRoomNo"), roomNo))) {
                return invitation;
            }
        }
        return null;
    }

    /** Other live rooms whose anchor's name or room number has the keyword. */
    private synchronized Map<String, Object> anchors(Map<String, String> p) {
        String kw = p.get("kw") == null ? "" : p.get("kw").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> room : live().rooms) {
            if (!Boolean.TRUE.equals(room.get("live")) || Orders.same(room.get("roomNo"), p.get("roomNo"))
                    || !kw.isEmpty() && !(Live.contains(room.get("nickName"), kw) || kw.equals(room.get("roomNo")))) {
                continue;
            }
            Map<String, Object> anchor = gateway.userById(room.get("userId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("roomNo", room.get("roomNo"));
            row.put("phone", anchor.get("phone"));
            row.put("nickname", anchor.get("nickname"));
            row.put("headPortrait", anchor.get("headPortrait"));
            row.put("gender", anchor.get("gender") == null ? "0" : anchor.get("gender"));
            row.put("userCount", viewersOf(room.get("roomNo")).size());
            row.put("likeNumber", (int) Live.orZero(String.valueOf(room.get("likeNum"))));
            found.add(row);
        }
        return Gateway.ok().with("userList", Live.pageOf(found, p)).with("totalCount", found.size());
    }

    private synchronized Map<String, Object> invite(Map<String, String> p) {
        String type = p.get("type");
        Map<String, Object> mine = liveRoom(p.get("roomNo"));
        Map<String, Object> other = liveRoom(p.get("otherRoomNo"));
        if (mine == null || other == null || mine == other) {
            return Accounts.refused("对方不在直播");
        }
        if ("1".equals(type) && (pkOf(mine.get("roomNo")) != null || pkOf(other.get("roomNo")) != null)) {
            return Accounts.refused("对方正在PK中");
        }
        for (Map<String, Object> invitation : invitations) {
            if ("0".equals(invitation.get("status")) && type.equals(invitation.get("type"))
                    && Orders.same(invitation.get("roomNo"), mine.get("roomNo")) && Orders.same(invitation.get("otherRoomNo"), other.get("roomNo"))) {
                return Accounts.refused("已邀请，请等待对方回应");
            }
        }
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("id", gateway.nextId());
        invitation.put("type", type);
        invitation.put("roomNo", mine.get("roomNo"));
        invitation.put("otherRoomNo", other.get("roomNo"));
        invitation.put("status", "0");
        invitations.add(invitation);
        return Gateway.ok();
    }

    /** The first other live room that is in no PK and not yet invited by this one. */
    private synchronized Map<String, Object> randomMatch(Map<String, String> p) {
        if (liveRoom(p.get("roomNo")) == null) {
            return Accounts.refused("直播已结束");
        }
        for (Map<String, Object> room : live().rooms) {
            if (Boolean.TRUE.equals(room.get("live")) && !Orders.same(room.get("roomNo"), p.get("roomNo"))
                    && pkOf(room.get("roomNo")) == null && waiting("1", p.get("roomNo"), room.get("roomNo")) == null) {
                Map<String, Object> found = new LinkedHashMap<>();
                for (String key : new String[]{"roomNo", "photo", "nickName", "accountNumber"}) {
                    found.put(key, room.get(key));
                }
                return Gateway.ok().with("roomEntity", found);
            }
        }
        return Gateway.ok().with("message", "未查询到在线的主播");
    }

    private Map<String, Object> waiting(String type, Object roomNo, Object otherRoomNo) {
        for (Map<String, Object> invitation : invitations) {
            if ("0".equals(invitation.get("status")) && type.equals(invitation.get("type"))
                    && Orders.same(invitation.get("roomNo"), roomNo) && Orders.same(invitation.get("otherRoomNo"), otherRoomNo)) {
                return invitation;
            }
        }
        return null;
    }

    /** Invitations waiting for this room's answer, newest first. */
    private synchronized Map<String, Object> applyList(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = invitations.size() - 1; i >= 0; i--) {
            Map<String, Object> invitation = invitations.get(i);
            Map<String, Object> from = live().room(invitation.get("roomNo"));
            if (!"0".equals(invitation.get("status")) || !String.valueOf(p.get("type")).equals(invitation.get("type"))
                    || !Orders.same(invitation.get("otherRoomNo"), p.get("roomNo")) || from == null) {
                continue;
            }
            Map<String, Object> anchor = gateway.userById(from.get("userId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("roomNo", from.get("roomNo"));
            row.put("usersig", anchor.get("phone"));
            row.put("nickname", anchor.get("nickname"));
            row.put("photo", anchor.get("headPortrait"));
            row.put("gender", anchor.get("gender") == null ? "0" : anchor.get("gender"));
            row.put("lookNumber", viewersOf(from.get("roomNo")).size());
            row.put("likeNumber", (int) Live.orZero(String.valueOf(from.get("likeNum"))));
            found.add(row);
        }
        return Gateway.ok().with("recordEntityList", Live.pageOf(found, p)).with("totalCount", found.size());
    }

    /**
     * Accepts (status "1") or refuses ("2") the PK invitation of room roomNo to room otherRoomNo. (Co-host invitations
     * are never sent: the co-host page is not in the PK sheet, so their answers find none.)
     */
    private synchronized Map<String, Object> answer(Map<String, String> p, String status) {
        Map<String, Object> invitation = waiting(String.valueOf(p.get("type")), p.get("roomNo"), p.get("otherRoomNo"));
        if (invitation == null) {
            return Accounts.refused("邀请已失效");
        }
        if ("1".equals(status) && (liveRoom(invitation.get("roomNo")) == null || liveRoom(invitation.get("otherRoomNo")) == null)) {
            return Accounts.refused("对方已下播");
        }
        if ("1".equals(status) && (pkOf(invitation.get("roomNo")) != null || pkOf(invitation.get("otherRoomNo")) != null)) {
            return Accounts.refused("对方正在PK中");
        }
        invitation.put("status", status);
        return Gateway.ok();
    }

    private synchronized Map<String, Object> endPk(Map<String, String> p) {
        Map<String, Object> pk = pkOf(p.get("roomNo"));
        if (pk == null || !(Orders.same(pk.get("roomNo"), p.get("otherRoomNo")) || Orders.same(pk.get("otherRoomNo"), p.get("otherRoomNo")))) {
            return Accounts.refused("没有进行中的PK");
        }
        pk.put("status", "3");
        return Gateway.ok();
    }
}
