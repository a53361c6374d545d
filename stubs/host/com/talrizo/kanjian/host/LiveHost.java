// Part of the gateway stand-in: the anchors' side of live streaming. Answers end_live_host, end_live, host_center_data,
// host_center, exceptional_record, select_live_product, query_invite_product, save_cover_girl, select_cover_girl and
// select_girl_list. Rooms are the live part's (Live.of(gateway).rooms), products the mall's (gateway.products).
package com.talrizo.kanjian.host;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tips (打赏) are wallet records in gateway.trades (fields of TradingBean.TradingRecordEntitiesBean, remark "直播打赏",
 * an expense of 靓币 of the viewer who gave it) plus roomNo and anchorId. A room ended by its anchor gets liveEndTime,
 * likeNum and commentNumber (the counts the room kept). Cover-girl applications are in coverGirls: userId, phone,
 * cover, auditStatus ("0" under review, "1" passed, "2" refused), createTime and, once passed, passTime.
 */
public class LiveHost {

    private static final Map<Gateway, LiveHost> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    public static LiveHost of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    static final String TIP = "直播打赏";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Gateway gateway;
    /** Cover-girl applications, oldest first. */
    public final List<Map<String, Object>> coverGirls = new ArrayList<>();

    public LiveHost(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        gateway.service("end_live_host", this::endLiveHost);
        gateway.service("end_live", this::endLive);
        gateway.service("host_center_data", this::hostCenterData);
        gateway.service("host_center", this::hostCenter);
        gateway.service("exceptional_record", this::exceptionalRecord);
        gateway.service("select_live_product", this::liveProducts);
        gateway.service("query_invite_product", this::inviteProducts);
        gateway.service("save_cover_girl", this::saveCoverGirl);
        gateway.service("select_cover_girl", this::selectCoverGirl);
        gateway.service("select_girl_list", this::girlList);
    }

    /** A viewer's tip of this many 靓币 in a room, as the room's gift panel stores it. */
    public synchronized Map<String, Object> tip(Map<String, Object> room, Map<String, Object> viewer, double coins) {
        long now = System.currentTimeMillis();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + gateway.nextId());
        record.put("remark", TIP);
        record.put("transactionType", "2");
        record.put("amountType", "3");
        record.put("aggregateAmount", plain(BigDecimal.valueOf(coins)));
        record.put("createTime", now);
        record.put("userId", viewer.get("id"));
        record.put("roomNo", room.get("roomNo"));
        record.put("anchorId", room.get("userId"));
        gateway.trades.add(record);
        return record;
    }

    // ---- ending a live ----

    /**
     * The anchor ends the room: it leaves the lobby and keeps the counts it had; the reply sums the live up (fans won
     * since it started, the 靓币 tipped and how many tipped).
     */
    private synchronized Map<String, Object> endLiveHost(Map<String, String> p) {
        Map<String, Object> room = live().room(p.get("roomNo"));
        if (room == null) {
            return Gateway.fail("-1", "直播间不存在");
        }
        if (Boolean.TRUE.equals(room.get("live"))) {
            room.put("live", false);
            room.put("liveActive", "0");
            room.put("liveEndTime", System.currentTimeMillis());
            room.put("likeNum", String.valueOf(Orders.number(p.get("likeNumber")).intValue()));
            room.put("commentNumber", String.valueOf(Orders.number(p.get("commentNumber")).intValue()));
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("liveStartTime", room.get("liveStartTime"));
        entity.put("liveEndTime", room.get("liveEndTime"));
        entity.put("likeNum", room.get("likeNum"));
        entity.put("commentNumber", room.get("commentNumber"));
        entity.put("lookNumber", room.get("lookNumber"));
        Map<Object, BigDecimal> tippers = tippers(room.get("roomNo"));
        return Gateway.ok().with("liveRoomEntity", entity)
                .with("fansCount", fans(room.get("userId"), Orders.number(room.get("liveStartTime")).longValue()))
                .with("giftCount", sum(tippers.values()).intValue())
                .with("userCount", tippers.size());
    }

    /** A viewer's end screen: the room's viewers, and the viewer's tips with their rank among the room's tippers. */
    private synchronized Map<String, Object> endLive(Map<String, String> p) {
        Map<String, Object> room = live().room(p.get("roomNo"));
        if (room == null) {
            return Gateway.fail("-1", "直播间不存在");
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("lookNumber", room.get("lookNumber"));
        Gateway.Reply reply = Gateway.ok().with("liveRoomEntity", entity);
        List<Map.Entry<Object, BigDecimal>> ranked = ranked(tippers(room.get("roomNo")));
        for (int i = 0; i < ranked.size(); i++) {
            if (Orders.same(ranked.get(i).getKey(), p.get("userId"))) {
                Map<String, Object> mine = new LinkedHashMap<>();
                mine.put("giftCount", plain(ranked.get(i).getValue()));
                mine.put("rank", String.valueOf(i + 1));
                reply.with("liveGiftRecordEntity", mine);
            }
        }
        return reply;
    }

    // ---- host center ----

    /** Figures of the anchor's lives started today (type 1), in the last 7 days (2) or the last 30 days (3). */
    private synchronized Map<String, Object> hostCenterData(Map<String, String> p) {
        Map<String, Object> anchor = gateway.userById(p.get("userId"));
        if (anchor == null) {
            return Gateway.fail("-1", "该用户不存在");
        }
        Calendar since = Calendar.getInstance();
        since.set(Calendar.HOUR_OF_DAY, 0);
        since.set(Calendar.MINUTE, 0);
        since.set(Calendar.SECOND, 0);
        since.set(Calendar.MILLISECOND, 0);
        long from = "3".equals(p.get("type")) ? System.currentTimeMillis() - 30 * DAY
                : "2".equals(p.get("type")) ? System.currentTimeMillis() - 7 * DAY : since.getTimeInMillis();
        BigDecimal gifts = BigDecimal.ZERO;
        int viewers = 0;
        int likes = 0;
        int comments = 0;
        for (Map<String, Object> room : roomsOf(anchor)) {
            if (Orders.number(room.get("liveStartTime")).longValue() < from) {
                continue;
            }
            gifts = gifts.add(sum(tippers(room.get("roomNo")).values()));
            viewers += Orders.number(room.get("lookNumber")).intValue();
            likes += Orders.number(room.get("likeNum")).intValue();
            comments += Orders.number(room.get("commentNumber")).intValue();
        }
        return Gateway.ok().with("giftCount", plain(gifts)).with("userCount", String.valueOf(viewers))
                .with("fansCount", String.valueOf(fans(anchor.get("id"), from)))
                .with("likeNumber", String.valueOf(likes)).with("commentNumber", String.valueOf(comments));
    }

    /** The anchor's tips and fans in all, and the anchor's lives newest first, each with its tips and promotion. */
    private synchronized Map<String, Object> hostCenter(Map<String, String> p) {
        Map<String, Object> anchor = gateway.userById(p.get("userId"));
        if (anchor == null) {
            return Gateway.fail("-1", "该用户不存在");
        }
        BigDecimal coins = BigDecimal.ZERO;
        List<Map<String, Object>> lives = new ArrayList<>();
        for (Map<String, Object> room : roomsOf(anchor)) {
            BigDecimal tips = sum(tippers(room.get("roomNo")).values());
            coins = coins.add(tips);
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("roomNo", room.get("roomNo"));
            one.put("priceSum", plain(tips));
            one.put("amount", plain(promotion(room.get("roomNo"))));
            one.put("liveStartTime", room.get("liveStartTime"));
            lives.add(one);
        }
        lives.sort((a, b) -> Long.compare(Orders.number(b.get("liveStartTime")).longValue(), Orders.number(a.get("liveStartTime")).longValue()));
        return Gateway.ok().with("hostCoin", plain(coins)).with("fansCount", String.valueOf(fans(anchor.get("id"), 0)))
                .with("liveRoomlist", Live.pageOf(lives, p));
    }

    /** Who tipped in a room: each viewer once with the sum of their tips, the biggest first. */
    private synchronized Map<String, Object> exceptionalRecord(Map<String, String> p) {
        if (live().room(p.get("roomNo")) == null) {
            return Gateway.fail("-1", "直播间不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Object, BigDecimal> tipper : ranked(tippers(p.get("roomNo")))) {
            Map<String, Object> user = gateway.userById(tipper.getKey());
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("nickname", user == null ? null : user.get("nickname"));
            one.put("photo", user == null ? null : user.get("headPortrait"));
            one.put("priceSum", plain(tipper.getValue()));
            list.add(one);
        }
        return Gateway.ok().with("list", Live.pageOf(list, p));
    }

    // ---- goods of lives ----

    /** The products an anchor can sell in a live: the listed products of the mall and its shops, newest first. */
    private synchronized Map<String, Object> liveProducts(Map<String, String> p) {
        if (gateway.userById(p.get("userId")) == null) {
            return Gateway.fail("-1", "该用户不存在");
        }
        List<Map<String, Object>> listed = new ArrayList<>();
        for (Map<String, Object> product : gateway.products) {
            if ("1".equals(String.valueOf(product.get("isShow")))) {
                Map<String, Object> one = new LinkedHashMap<>();
                for (String key : new String[]{"id", "productName", "productSmallName", "showPrice", "cover"}) {
                    one.put(key, product.get(key));
                }
                listed.add(0, one);
            }
        }
        return Gateway.ok().with("product", Live.pageOf(listed, p)).with("totalCount", listed.size());
    }

    /** The user's products that anchors sell in their lives: one row per room and product, newest room first. */
    private synchronized Map<String, Object> inviteProducts(Map<String, String> p) {
        Map<String, Object> owner = gateway.userById(p.get("userId"));
        if (owner == null) {
            return Gateway.fail("-1", "该用户不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> rooms = live().rooms;
        for (int i = rooms.size() - 1; i >= 0; i--) {
            Map<String, Object> room = rooms.get(i);
            if (room.get("productIds") == null) {
                continue;
            }
            Map<String, Object> anchor = gateway.userById(room.get("userId"));
            for (String id : String.valueOf(room.get("productIds")).split(",")) {
                Map<String, Object> product = Orders.find(gateway.products, id.trim());
                if (product == null || !Orders.same(product.get("userId"), owner.get("id"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", room.get("userId"));
                row.put("nickName", anchor == null ? room.get("nickName") : anchor.get("nickname"));
                row.put("phone", anchor == null ? null : anchor.get("phone"));
                row.put("photo", anchor == null ? room.get("photo") : anchor.get("headPortrait"));
                row.put("roomNo", room.get("roomNo"));
                row.put("liveStatus", Boolean.TRUE.equals(room.get("live")) ? "1" : "0");
                row.put("productId", product.get("id"));
                row.put("productName", product.get("productName"));
                row.put("totalPrice", product.get("showPrice"));
                rows.add(row);
            }
        }
        return Gateway.ok().with("productList", Live.pageOf(rows, p));
    }

    // ---- cover girls ----

    private synchronized Map<String, Object> saveCoverGirl(Map<String, String> p) {
        Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
        if (me == null) {
            return Gateway.expired();
        }
        if (Live.empty(p.get("cover")) || "null".equals(p.get("cover"))) {
            return Gateway.fail("-1", "请上传图片");
        }
        Map<String, Object> application = applicationOf(me);
        if (application != null && !"2".equals(application.get("auditStatus"))) {
            return Gateway.fail("-1", "0".equals(application.get("auditStatus")) ? "申请正在审核中" : "您已是封面女郎");
        }
        if (application == null) {
            application = new LinkedHashMap<>();
            application.put("userId", me.get("id"));
            coverGirls.add(application);
        }
        application.put("phone", me.get("phone"));
        application.put("cover", p.get("cover"));
        application.put("auditStatus", "0");
        application.put("createTime", System.currentTimeMillis());
        return Gateway.ok();
    }

    /** The caller's application (cover and review state), or none. */
    private synchronized Map<String, Object> selectCoverGirl(Map<String, String> p) {
        Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
        if (me == null) {
            return Gateway.expired();
        }
        Map<String, Object> application = applicationOf(me);
        Gateway.Reply reply = Gateway.ok();
        if (application != null) {
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("cover", application.get("cover"));
            entity.put("auditStatus", application.get("auditStatus"));
            reply.with("coverGirlEntity", entity);
        }
        return reply;
    }

    /** The cover girls, by the month they passed (newest month first), each month's in the order they passed. */
    private synchronized Map<String, Object> girlList(Map<String, String> p) {
        Map<String, List<Map<String, Object>>> months = new LinkedHashMap<>();
        List<Map<String, Object>> passed = new ArrayList<>();
        for (Map<String, Object> application : coverGirls) {
            if ("1".equals(application.get("auditStatus"))) {
                passed.add(application);
            }
        }
        passed.sort((a, b) -> Long.compare(passTime(a), passTime(b)));
        for (Map<String, Object> application : passed) {
            String month = new SimpleDateFormat("yyyy年MM月").format(new Date(passTime(application)));
            Map<String, Object> girl = new LinkedHashMap<>();
            girl.put("cover", application.get("cover"));
            girl.put("days", String.valueOf((System.currentTimeMillis() - passTime(application)) / DAY + 1));
            girl.put("phone", application.get("phone"));
            months.computeIfAbsent(month, m -> new ArrayList<>()).add(girl);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> month : months.entrySet()) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("time", month.getKey());
            one.put("girlList", month.getValue());
            list.add(0, one);
        }
        return Gateway.ok().with("girlEntityList", list);
    }

    private Map<String, Object> applicationOf(Map<String, Object> user) {
        for (Map<String, Object> application : coverGirls) {
            if (Orders.same(application.get("userId"), user.get("id"))) {
                return application;
            }
        }
        return null;
    }

    private static long passTime(Map<String, Object> application) {
        Object time = application.get("passTime") != null ? application.get("passTime") : application.get("createTime");
        return Orders.number(time).longValue();
    }

    // ---- figures ----

    private Live live() {
        return Live.of(gateway);
    }

    /** The anchor's rooms, oldest first. */
    private List<Map<String, Object>> roomsOf(Map<String, Object> anchor) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> room : live().rooms) {
            if (Orders.same(room.get("userId"), anchor.get("id"))) {
                mine.add(room);
            }
        }
        return mine;
    }

    /** The tippers of a room (user id to the 靓币 they gave), in the order they first tipped. */
    private Map<Object, BigDecimal> tippers(Object roomNo) {
        Map<Object, BigDecimal> tippers = new LinkedHashMap<>();
        for (Map<String, Object> trade : gateway.trades) {
            if (TIP.equals(trade.get("remark")) && Orders.same(trade.get("roomNo"), roomNo)) {
                Object who = String.valueOf(trade.get("userId"));
                tippers.put(who, tippers.getOrDefault(who, BigDecimal.ZERO).add(Orders.number(trade.get("aggregateAmount"))));
            }
        }
        return tippers;
    }

    private static List<Map.Entry<Object, BigDecimal>> ranked(Map<Object, BigDecimal> tippers) {
        List<Map.Entry<Object, BigDecimal>> ranked = new ArrayList<>(tippers.entrySet());
        ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        return ranked;
    }

    /** What was paid to promote the room (hot orders, type "a", that name the room). */
    private BigDecimal promotion(Object roomNo) {
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> order : gateway.orders) {
            if ("a".equals(order.get("type")) && Orders.same(order.get("roomNo"), roomNo) && Orders.PAID.contains(String.valueOf(order.get("status")))) {
                paid = paid.add(Orders.number(order.get("totalPrice")));
            }
        }
        return paid;
    }

    /** The user's followers since this time (0: all of them). */
    private int fans(Object userId, long since) {
        int count = 0;
        for (Map<String, Object> follow : gateway.follows) {
            if (Orders.same(follow.get("byUserId"), userId) && Orders.number(follow.get("createTime")).longValue() >= since) {
                count++;
            }
        }
        return count;
    }

    private static BigDecimal sum(Iterable<BigDecimal> values) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal value : values) {
            total = total.add(value);
        }
        return total;
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
