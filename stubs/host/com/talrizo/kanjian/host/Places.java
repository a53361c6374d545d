// Part of the gateway stand-in: delivery addresses and places. Answers shop_address_list, add_shop_address,
// update_shop_address, delete_shop_address and set_default_address, and the place web service the map SDK's POI
// search asks (paths v3/place/text and v3/place/around), and its reverse geocoding (v3/geocode/regeo) that the location
// client asks for a fix's address.
package com.talrizo.kanjian.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Addresses live in gateway.addresses with the fields of the app's AddressListBeans.AddressListBean (id, userName,
 * phone, provinceName, cityName, countyName, location) plus what only the server keeps: userId and isDefault. A
 * user's first address is the default; the list puts the default first, then the others newest first.
 * Places (for POI search) are in the field below, in the shape of the place web service: id, name, address, type
 * ("大类;中类;小类"), location ("longitude,latitude"), pname, cityname, adname.
 */
public class Places {

    private static final Map<Gateway, Places> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The places part of this gateway (tests reach its state through it). */
    public static Places of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Points of interest the POI search finds. */
    public final List<Map<String, Object>> places = new ArrayList<>();

    private final Gateway gateway;

    public Places(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        gateway.service("shop_address_list", this::list);
        gateway.service("add_shop_address", this::add);
        gateway.service("update_shop_address", this::update);
        gateway.service("delete_shop_address", this::delete);
        gateway.service("set_default_address", this::setDefault);
        gateway.path("v3/place/text", p -> search(p, false));
        gateway.path("v3/place/around", p -> search(p, true));
        gateway.path("v3/geocode/regeo", this::regeo);
    }

    /** Adds a place the POI search can find; type is the place's category ("餐饮服务;中餐厅"). */
    public synchronized Map<String, Object> place(String name, String address, String type, double latitude, double longitude,
                                                  String province, String city, String district) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("id", "B0" + gateway.nextId());
        place.put("name", name);
        place.put("address", address);
        place.put("type", type);
        place.put("location", longitude + "," + latitude);
        place.put("pname", province);
        place.put("cityname", city);
        place.put("adname", district);
        places.add(place);
        return place;
    }

    // ---- addresses

    /** A user's addresses: the default first, then the others newest first. */
    private Map<String, Object> list(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("user_id"));
        if (user == null) {
            return Gateway.expired();
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = gateway.addresses.size() - 1; i >= 0; i--) {
            Map<String, Object> address = gateway.addresses.get(i);
            if (Orders.same(address.get("userId"), user.get("id"))) {
                if (Boolean.TRUE.equals(address.get("isDefault"))) {
                    mine.add(0, address);
                } else {
                    mine.add(address);
                }
            }
        }
        return Gateway.ok().with("addressList", mine);
    }

    private Map<String, Object> add(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("user_id"));
        if (user == null) {
            return Gateway.expired();
        }
        String refused = refusal(p);
        if (refused != null) {
            return Gateway.fail("-1", refused);
        }
        boolean first = true;
        for (Map<String, Object> address : gateway.addresses) {
            first &= !Orders.same(address.get("userId"), user.get("id"));
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", gateway.nextId());
        fill(address, p);
        address.put("userId", user.get("id"));
        address.put("isDefault", first);
        gateway.addresses.add(address);
        return Gateway.ok().with("message", "添加成功");
    }

    private Map<String, Object> update(Map<String, String> p) {
        Map<String, Object> address = Orders.find(gateway.addresses, p.get("address_id"));
        if (address == null) {
            return Gateway.fail("-1", "收货地址不存在");
        }
        String refused = refusal(p);
        if (refused != null) {
            return Gateway.fail("-1", refused);
        }
        fill(address, p);
        return Gateway.ok().with("message", "修改成功");
    }

    private Map<String, Object> delete(Map<String, String> p) {
        Map<String, Object> address = Orders.find(gateway.addresses, p.get("address_id"));
        if (address == null) {
            return Gateway.fail("-1", "收货地址不存在");
        }
        gateway.addresses.remove(address);
        if (Boolean.TRUE.equals(address.get("isDefault"))) {
            // the user's newest remaining address becomes the default
            for (int i = gateway.addresses.size() - 1; i >= 0; i--) {
                if (Orders.same(gateway.addresses.get(i).get("userId"), address.get("userId"))) {
                    gateway.addresses.get(i).put("isDefault", true);
                    break;
                }
            }
        }
        return Gateway.ok().with("message", "删除成功");
    }

    private Map<String, Object> setDefault(Map<String, String> p) {
        Map<String, Object> address = Orders.find(gateway.addresses, p.get("address_id"));
        if (address == null) {
            return Gateway.fail("-1", "收货地址不存在");
        }
        for (Map<String, Object> other : gateway.addresses) {
            if (Orders.same(other.get("userId"), address.get("userId"))) {
                other.put("isDefault", other == address);
            }
        }
        return Gateway.ok().with("message", "设置成功");
    }

    /**
     * Why the address can't be stored, or null. "null" is what the app sends for a region never picked; a city without
     * districts has an empty county.
     */
    private static String refusal(Map<String, String> p) {
        if (blank(p.get("user_name"))) {
            return "请填写收货人姓名";
        }
        if (blank(p.get("phone"))) {
            return "请填写收货人手机号";
        }
        if (!MOBILE.matcher(p.get("phone").trim()).matches()) {
            return "手机号格式有误";
        }
        if (blank(p.get("province_name")) || blank(p.get("city_name"))) {
            return "请选择所在地区";
        }
        if (blank(p.get("location"))) {
            return "填写详细地址";
        }
        return null;
    }

    private static void fill(Map<String, Object> address, Map<String, String> p) {
        address.put("userName", p.get("user_name").trim());
        address.put("phone", p.get("phone").trim());
        address.put("provinceName", p.get("province_name"));
        address.put("cityName", p.get("city_name"));
        address.put("countyName", blank(p.get("county_name")) ? "" : p.get("county_name"));
        address.put("location", p.get("location").trim());
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }

    // ---- places

    /**
     * The place web service: keywords ("|" between alternatives) match a place's name, address, category or region;
     * types ("|" between them) keep places whose category starts with one of them; around searches keep places within
     * radius metres of location ("longitude,latitude") and sort them by distance. One page of offset places.
     */
    private synchronized Map<String, Object> search(Map<String, String> p, boolean around) {
        double[] center = null;
        int radius = 3000;
        if (around) {
            String[] at = p.getOrDefault("location", "").split(",");
            if (at.length != 2) {
                return new Gateway.Reply().with("status", "0").with("info", "INVALID_PARAMS").with("count", "0");
            }
            center = new double[]{Double.parseDouble(at[1]), Double.parseDouble(at[0])};
            if (!blank(p.get("radius"))) {
                radius = Integer.parseInt(p.get("radius"));
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> place : places) {
            if (!matches(place, p.get("keywords")) || !ofType(place, p.get("types"))) {
                continue;
            }
            Map<String, Object> one = new LinkedHashMap<>(place);
            if (center != null) {
                String[] at = String.valueOf(place.get("location")).split(",");
                long distance = Math.round(distance(center[0], center[1], Double.parseDouble(at[1]), Double.parseDouble(at[0])));
                if (distance > radius) {
                    continue;
                }
                one.put("distance", "" + distance);
            }
            found.add(one);
        }
        if (center != null) {
            found.sort(Comparator.comparingLong(one -> Long.parseLong((String) one.get("distance"))));
        }
        return new Gateway.Reply().with("status", "1").with("info", "OK").with("count", "" + found.size())
                .with("pois", Orders.page(found, p.get("page"), p.get("offset"), 20));
    }

    /** The region of a point ("longitude,latitude"): that of the nearest known place within 50 km, else none. */
    private synchronized Map<String, Object> regeo(Map<String, String> p) {
        String[] at = p.getOrDefault("location", "").split(",");
        if (at.length != 2) {
            return new Gateway.Reply().with("status", "0").with("info", "INVALID_PARAMS");
        }
        Map<String, Object> nearest = nearest(Double.parseDouble(at[1]), Double.parseDouble(at[0]));
        Map<String, Object> component = new LinkedHashMap<>();
        component.put("province", nearest == null ? "" : nearest.get("pname"));
        component.put("city", nearest == null ? "" : nearest.get("cityname"));
        component.put("district", nearest == null ? "" : nearest.get("adname"));
        Map<String, Object> regeocode = new LinkedHashMap<>();
        regeocode.put("formatted_address", nearest == null ? "" : "" + nearest.get("pname") + nearest.get("cityname") + nearest.get("adname"));
        regeocode.put("addressComponent", component);
        return new Gateway.Reply().with("status", "1").with("info", "OK").with("regeocode", regeocode);
    }

    /** The nearest known place within 50 km of the point, or null. */
    synchronized Map<String, Object> nearest(double latitude, double longitude) {
        Map<String, Object> nearest = null;
        double best = 50_000;
        for (Map<String, Object> place : places) {
            String[] there = String.valueOf(place.get("location")).split(",");
            double d = distance(latitude, longitude, Double.parseDouble(there[1]), Double.parseDouble(there[0]));
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    private static boolean matches(Map<String, Object> place, String keywords) {
        if (blank(keywords)) {
            return true;
        }
        String text = place.get("name") + " " + place.get("address") + " " + place.get("type") + " "
                + place.get("pname") + place.get("cityname") + place.get("adname");
        for (String keyword : keywords.split("\\|")) {
            if (!keyword.trim().isEmpty() && text.contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean ofType(Map<String, Object> place, String types) {
        if (blank(types)) {
            return true;
        }
        for (String type : types.split("\\|")) {
            if (!type.isEmpty() && String.valueOf(place.get("type")).startsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
