// Part of the gateway stand-in: live streaming. Answers start_live and select_live_lobby; LiveRoom and LiveHost answer
// the rooms' other services. add_attention / unfollow are the people part's (follows in gateway.follows).
package com.talrizo.kanjian.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Rooms keep the fields of LiveListBean.LiveRoomlistBean (roomNo, accountNumber = the anchor's user id, cover, photo,
 * nickName, lookNumber, cityName, likeNum, promoteStatus, topicName, title, isPacket, liveActive "1" while live) plus
 * what only the server keeps: userId, productIds, longitude, latitude, live (true until ended).
 */
public class Live {

    private static final Map<Gateway, Live> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    public static Live of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    /** Nearby rooms (the local tab) are within this many km of the caller. */
    static final double LOCAL_KM = 50;

    private final Gateway gateway;
    /** Live rooms, oldest first. */
    public final List<Map<String, Object>> rooms = new ArrayList<>();

    public Live(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        gateway.service("start_live", this::startLive);
        gateway.service("select_live_lobby", this::lobby);
    }

    /** A room record for this anchor, as start_live makes it. */
    public synchronized Map<String, Object> open(Map<String, Object> anchor, String title, String cover, String city,
                                                 Double latitude, Double longitude) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("roomNo", String.valueOf(gateway.nextId()));
        room.put("accountNumber", String.valueOf(anchor.get("id")));
        room.put("cover", cover);
        room.put("photo", anchor.get("headPortrait"));
        room.put("nickName", anchor.get("nickname"));
        room.put("lookNumber", "0");
        room.put("cityName", city);
        room.put("likeNum", "0");
        room.put("promoteStatus", "0");
        room.put("title", title);
        room.put("isPacket", "0");
        room.put("liveActive", "1");
        room.put("liveStartTime", System.currentTimeMillis());
        room.put("userId", anchor.get("id"));
        room.put("latitude", latitude);
        room.put("longitude", longitude);
        room.put("live", true);
        rooms.add(room);
        return room;
    }

    public synchronized Map<String, Object> room(Object roomNo) {
        for (Map<String, Object> room : rooms) {
            if (String.valueOf(room.get("roomNo")).equals(String.valueOf(roomNo))) {
                return room;
            }
        }
        return null;
    }

    private Map<String, Object> startLive(Map<String, String> p) {
        Map<String, Object> me = gateway.userByUuid(p.get("uuid"));
        if (me == null) {
            return Gateway.expired();
        }
        if (!"2".equals(me.get("isCertification"))) {
            return Gateway.fail("-1", "请先实名认证");
        }
        if (empty(p.get("title")) || empty(p.get("cover"))) {
            return Gateway.fail("-1", "请填写封面和标题");
        }
        for (Map<String, Object> room : rooms) {
            if (Boolean.TRUE.equals(room.get("live")) && String.valueOf(me.get("id")).equals(String.valueOf(room.get("userId")))) {
                room.put("live", false);
                room.put("liveActive", "0");
            }
        }
        Map<String, Object> room = open(me, p.get("title"), p.get("cover"), (String) me.get("city"),
                number(p.get("latitude")), number(p.get("longitude")));
        if (!empty(p.get("productIds"))) {
            room.put("productIds", p.get("productIds"));
        }
        if (!empty(p.get("topicId"))) {
            room.put("topicId", p.get("topicId"));
            room.put("topicName", topicName(p.get("topicId")));
            room.put("promoteStatus", "0");
        }
        return Gateway.ok().with("roomNo", room.get("roomNo"));
    }

    private String topicName(String topicId) {
        Feed feed = Feed.of(gateway);
        if (feed != null) {
            for (Map<String, Object> topic : feed.topics) {
                if (topicId.equals(String.valueOf(topic.get("id")))) {
                    return String.valueOf(topic.get("topicName"));
                }
            }
        }
        return null;
    }

    private synchronized Map<String, Object> lobby(Map<String, String> p) {
        String kw = p.get("kw") == null ? "" : p.get("kw").trim();
        Double lat = number(p.get("latitude"));
        Double lng = number(p.get("longitude"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = rooms.size() - 1; i >= 0; i--) {
            Map<String, Object> room = rooms.get(i);
            if (!Boolean.TRUE.equals(room.get("live"))) {
                continue;
            }
            if (!kw.isEmpty() && !(contains(room.get("title"), kw) || contains(room.get("nickName"), kw) || kw.equals(room.get("roomNo")))) {
                continue;
            }
            if (lat != null && lng != null) {
                Double rlat = (Double) room.get("latitude");
                Double rlng = (Double) room.get("longitude");
                if (rlat == null || rlng == null || km(lat, lng, rlat, rlng) > LOCAL_KM) {
                    continue;
                }
            }
            found.add(room);
        }
        return Gateway.ok().with("liveRoomlist", pageOf(found, p)).with("totalCount", found.size());
    }

    static List<Map<String, Object>> pageOf(List<Map<String, Object>> all, Map<String, String> p) {
        int page = (int) Math.max(1, orZero(p.get("page")));
        int size = (int) (orZero(p.get("pagesize")) > 0 ? orZero(p.get("pagesize")) : orZero(p.get("pageSize")) > 0 ? orZero(p.get("pageSize")) : 10);
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    static boolean contains(Object value, String kw) {
        return value != null && String.valueOf(value).contains(kw);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Double number(String s) {
        try {
            return empty(s) ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double orZero(String s) {
        Double d = number(s);
        return d == null ? 0 : d;
    }
}
