/*
 * Robolectric tests that drive the address and place-search screens through the real activities,
 * with host starting, tapping and reading screens and gateway holding users, addresses, posts and
 * every request the app sends. Each test marks agreement and signs in as PHONE before opening a
 * screen, then asserts on both what is shown and what gateway stored or received. Address tests
 * either fill forms through the UI or seed gateway.addresses with address(); place tests add
 * Places entries and a simulated GPS fix first, since the nearby list depends on that fix.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;


import com.talrizo.kanjian.activity.l_activity.AddressOrderActivity;
import com.talrizo.kanjian.activity.w_activity.AddAddressActivity;
import com.talrizo.kanjian.activity.w_activity.AddressListActivity;
import com.talrizo.kanjian.activity.w_activity.AddressSerchActivity;
import com.talrizo.kanjian.activity.w_activity.MapActivity;
import com.talrizo.kanjian.activity.w_activity.OpenShopActivity;
import com.talrizo.kanjian.host.Places;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressTest extends AppTest {

    /**
     * address() looks the user id up in gateway.users under this number, so each test signs in
     * with it before seeding.
     */
    private static final String PHONE = "13800000001";

    /** The address list as the order screen opens it (to pick one). */
    private void openAddressList() {
        agreed();
        signIn(PHONE);
        host.launch();
        // The "name" extra of "1" is repeated inline wherever a test reopens the list after
        // back().
        host.start(new Intent(host.app(), AddressListActivity.class).putExtra("name", "1"));
    }

    private void click(View view) {
        view.performClick();
        // Every click is followed by settle() so assertions see the state after its queued
        // effects.
        host.settle();
    }

    private void pickRegion(String province, String city, String district) {
        // Region levels are tapped by visible text, so each name must match a picker entry
        // exactly.
        click(host.view(R.id.xz1));
        host.tap(province);
        host.tap(city);
        host.tap(district);
        host.tap("确定");
    }

    private void fill(String name, String phone, String street) {
        // ed1, ed2, ed3 take name, phone and street; the refusal test leaves exactly one of them
        // wrong per attempt.
        host.type(R.id.ed1, name);
        host.type(R.id.ed2, phone);
        host.type(R.id.ed3, street);
    }

    /**
     * Seeds an address directly in gateway.addresses and returns that same map, so later reads on
     * it see edits the app makes through the gateway.
     */
    private Map<String, Object> address(String name, String phone, String province, String city, String county, String street,
                                        boolean isDefault) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", gateway.nextId());
        address.put("userName", name);
        address.put("phone", phone);
        address.put("provinceName", province);
        address.put("cityName", city);
        address.put("countyName", county);
        address.put("location", street);
        address.put("userId", gateway.users.get(PHONE).get("id"));
        address.put("isDefault", isDefault);
        gateway.addresses.add(address);
        return address;
    }

    private Map<String, String> lastRequest(String service) {
        // Scans from the newest request back, so with several calls to one service the latest
        // wins; null if the service was never called.
        for (int i = gateway.requests.size() - 1; i >= 0; i--) {
            if (service.equals(gateway.requests.get(i).get("service"))) {
                return gateway.requests.get(i);
            }
        }
        return null;
    }

    @Test
    public void addTwoAddressesAndTheListShowsBoth() {
        openAddressList();
        // Before any add the list shows its empty text.
        assertNotNull(host.find("暂无收货地址"));

        host.tap("添加");
        assertTrue(host.current() instanceof AddAddressActivity);
        fill("张三", "13912345678", "科技园南区1栋");
        pickRegion("广东省", "深圳市", "南山区");
        // The form shows the picked levels joined with no separator.
        assertNotNull(host.find("广东省深圳市南山区"));
        // This second 确定 saves the form; the one inside pickRegion confirmed the region.
        host.tap("确定");

        host.tap("添加");
        fill("李四", "13787654321", "长安街1号");
        pickRegion("北京市", "北京市", "东城区");
        host.tap("确定");

        assertTrue(host.current() instanceof AddressListActivity);
        List<String> shown = host.screen();
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("李四"));
        // The list joins province, city, county and street with '-', e.g. 广东省-深圳市-南山区-科技园南区1栋.
        assertTrue(shown.contains("广东省-深圳市-南山区-科技园南区1栋"));
        assertTrue(shown.contains("北京市-北京市-东城区-长安街1号"));
        assertEquals(2, gateway.addresses.size());
        Map<String, Object> first = gateway.addresses.get(0);
        assertEquals("13912345678", first.get("phone"));
        assertEquals("深圳市", first.get("cityName"));
        assertEquals("南山区", first.get("countyName"));
        // The first address saved becomes the default; the second one does not.
        assertEquals(Boolean.TRUE, first.get("isDefault"));
        assertEquals(Boolean.FALSE, gateway.addresses.get(1).get("isDefault"));
    }

    @Test
    public void aBadPhoneAnEmptyFieldOrNoRegionIsRefusedWithItsMessage() {
        openAddressList();
        host.tap("添加");

        fill("", "13912345678", "科技园南区1栋");
        host.tap("确定");
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());

        // Ten digits, one short of 13912345678's eleven, so the phone check rejects it.
        fill("张三", "1391234567", "科技园南区1栋");
        host.tap("确定");
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());

        fill("张三", "13912345678", "");
        host.tap("确定");
        assertEquals("填写详细地址", ShadowToast.getTextOfLatestToast());

        // the app sends a region never picked as "null": the gateway refuses it
        fill("张三", "13912345678", "科技园南区1栋");
        host.tap("确定");
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        // After four refusals the form is still open and no address reached the gateway.
        assertTrue(host.current() instanceof AddAddressActivity);
        assertTrue(gateway.addresses.isEmpty());
    }

    @Test
    public void editSetTheOtherDefaultAndDeleteEachShowAfterReload() {
        agreed();
        signIn(PHONE);
        Map<String, Object> home = address("张三", "13912345678", "广东省", "深圳市", "南山区", "科技园南区1栋", true);
        Map<String, Object> office = address("李四", "13787654321", "北京市", "北京市", "东城区", "长安街1号", false);
        openAddressList();
        // The ck checkbox reflects isDefault: the seeded home starts checked.
        assertTrue(((CheckBox) row("张三").findViewById(R.id.ck)).isChecked());

        // edit the street only: the region stays as it was
        click(row("张三").findViewById(R.id.rebj));
        // The title switching to the edit text shows the form opened in edit mode.
        assertEquals("修改收货地址", ((android.widget.TextView) host.view(R.id.toolbar_tv)).getText().toString());
        host.type(R.id.ed3, "科技园北区8栋");
        host.tap("确定");
        assertNotNull(host.find("广东省-深圳市-南山区-科技园北区8栋"));
        // home is the gateway's own map, so these reads see what the edit stored.
        assertEquals("深圳市", home.get("cityName"));
        assertEquals("南山区", home.get("countyName"));

        // the other becomes the default: after a reload it comes first, checked
        click(row("李四").findViewById(R.id.ck));
        // Checking the other box moves the default on the gateway: office true, home false.
        assertEquals(Boolean.TRUE, office.get("isDefault"));
        assertEquals(Boolean.FALSE, home.get("isDefault"));
        host.back();
        // Reopening reloads from the gateway, so the checkboxes reflect stored state rather than
        // the old screen's.
        host.start(new Intent(host.app(), AddressListActivity.class).putExtra("name", "1"));
        assertTrue(((CheckBox) row("李四").findViewById(R.id.ck)).isChecked());
        assertFalse(((CheckBox) row("张三").findViewById(R.id.ck)).isChecked());

        // delete the default: it is gone after a reload and the remaining one is the default
        click(row("李四").findViewById(R.id.resc));
        // The row leaves the open list at once, before any reload.
        assertNull(host.find("李四"));
        host.back();
        host.start(new Intent(host.app(), AddressListActivity.class).putExtra("name", "1"));
        assertNull(host.find("李四"));
        assertTrue(((CheckBox) row("张三").findViewById(R.id.ck)).isChecked());
        assertEquals(1, gateway.addresses.size());
        // home was false before the delete, so the gateway made the one remaining address default
        // again.
        assertEquals(Boolean.TRUE, home.get("isDefault"));
    }

    @Test
    public void theAddressPickedFromTheOrderScreenIsShownAndSent() {
        agreed();
        signIn(PHONE);
        address("张三", "13912345678", "广东省", "深圳市", "南山区", "科技园南区1栋", true);
        Map<String, Object> office = address("李四", "13787654321", "北京市", "北京市", "东城区", "长安街1号", false);
        host.launch();
        // the order screen as a product's detail opens it
        host.start(new Intent(host.app(), AddressOrderActivity.class).putExtra("name", "保温杯").putExtra("Price", "59.00")
                .putExtra("id", "77").putExtra("sp_id", "78").putExtra("sp_name", "红色").putExtra("mall_id", "0")
                .putExtra("num", "1").putExtra("type", "1").putExtra("freight", "0.0").putExtra("status", "3,4"));
        // With no pick yet, the order screen shows the seeded default, 张三.
        assertNotNull(host.find("张三"));

        // rl_address1 opens the address list; clicking a row there picks it, and back() returns to
        // the order.
        click(host.view(R.id.rl_address1));
        assertTrue(host.current() instanceof AddressListActivity);
        click(row("李四"));
        host.back();

        assertTrue(host.current() instanceof AddressOrderActivity);
        assertNotNull(host.find("李四"));
        // On the order screen the parts are joined with no separator, unlike the list's '-'.
        assertNotNull(host.find("北京市北京市东城区长安街1号"));
        assertNull(host.find("张三"));
        host.tap("立即付款");
        // create_order sends address_id as a string, so the seeded id is converted before
        // comparing.
        assertEquals(String.valueOf(office.get("id")), lastRequest("create_order").get("address_id"));
    }

    /** The device's location fix, as its GPS would report it. */
    private void locatedAt(double latitude, double longitude) {
        // Grants fine location, enables GPS and pushes one fix stamped with the current time
        // through Robolectric's LocationManager shadow.
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) host.app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The place search as the shop-opening screen opens it, from the app's start. */
    private AddressSerchActivity openPlaceSearch() {
        agreed();
        signIn(PHONE);
        host.launch();
        host.start(new Intent(host.app(), OpenShopActivity.class));
        // Tapping readdress opens the search screen, which the cast then requires.
        click(host.view(R.id.readdress));
        return (AddressSerchActivity) host.current();
    }

    @Test
    public void nearbyAndKeywordPlacesAreListedAndThePickedOneGoesBackToTheCaller() {
        Places places = Places.of(gateway);
        places.place("王府井百货", "王府井大街255号", "购物服务;商场", 39.9140, 116.4110, "北京市", "北京市", "东城区");
        places.place("东方广场咖啡", "东长安街1号", "餐饮服务;咖啡厅", 39.9090, 116.4140, "北京市", "北京市", "东城区");
        places.place("颐和园", "新建宫门路19号", "风景名胜;公园", 39.9990, 116.2750, "北京市", "北京市", "海淀区");
        places.place("外滩咖啡", "中山东一路1号", "餐饮服务;咖啡厅", 31.2400, 121.4900, "上海市", "上海市", "黄浦区");
        // From this fix 王府井百货 is about 0.24 km away (0.002° north ≈ 222 m, 0.001° east ≈ 85 m) and
        // 东方广场咖啡 about 0.37 km; 颐和园 is roughly 15 km off and 外滩咖啡 in another city.
        locatedAt(39.9120, 116.4120);
        agreed();
        signIn(PHONE);
        host.launch();
        // a screen that asks for a place: opening a shop
        OpenShopActivity shop = (OpenShopActivity) host.start(new Intent(host.app(), OpenShopActivity.class));
        click(host.view(R.id.readdress));
        AddressSerchActivity search = (AddressSerchActivity) host.current();

        // nearby (within 1 km of the fix), nearest first
        List<String> shown = host.screen();
        assertTrue(shown.toString(), shown.contains("王府井百货") && shown.contains("东方广场咖啡"));
        // 颐和园 is excluded by distance alone, since no keyword is typed yet.
        assertFalse(shown.contains("颐和园"));

        host.type(R.id.ed_search, "咖啡");
        host.settle();
        // 外滩咖啡 lies far from the fix, so keyword results are not limited by location.
        assertNotNull(host.find("外滩咖啡"));
        assertNotNull(host.find("中山东一路1号"));

        host.tap("外滩咖啡");
        // The search finishes with result code 1000 and the picked title under the extra key
        // "postion".
        assertEquals(1000, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("外滩咖啡", picked.getStringExtra("postion"));
        // The double 31.2400 prints as 31.24, so coordinates travel in their shortest decimal
        // form.
        assertEquals("31.24", picked.getStringExtra("latitude"));
        assertEquals("121.49", picked.getStringExtra("longitude"));
        // The search has closed and the shop screen shows the picked name.
        assertTrue(host.current() == shop);
        assertNotNull(host.find("外滩咖啡"));
    }

    @Test
    public void awayFromTheCapitalNearbyPlacesAreListedAndTheirNextPageFollowsAfterTheKeywordListWasPaged() {
        Places places = Places.of(gateway);
        for (int i = 1; i <= 25; i++) {
            // %02d pads to 静安咖啡01 through 静安咖啡25; place i is i × 0.0003° ≈ i × 33 m north of the
            // fix, so even i = 25 is about 833 m away and distance order equals number order.
            places.place(String.format("静安咖啡%02d", i), "南京西路" + i + "号", "餐饮服务;咖啡厅", 31.2300 + i * 0.0003, 121.4500,
                    "上海市", "上海市", "静安区");
        }
        locatedAt(31.2300, 121.4500);
        openPlaceSearch();
        // The first nearby page opens with the nearest, 01.
        assertTrue(host.screen().toString(), host.screen().contains("静安咖啡01"));

        // the keyword list is paged once, then the box is cleared
        host.type(R.id.ed_search, "咖啡");
        host.settle();
        // Paging the keyword list moves its page; clearing the box then brings the nearby list
        // back.
        swipeToEnd((RecyclerView) host.view(R.id.recycel1));
        host.type(R.id.ed_search, "");
        host.settle();

        // the nearby list's next page holds the 11th to 20th nearest
        swipeToEnd((RecyclerView) host.view(R.id.recycel));
        // Nearest first in pages of ten, so the second page runs from 11 to 20.
        assertNotNull(host.find("静安咖啡11"));
        assertNotNull(host.find("静安咖啡20"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNearbyResultThatArrivesAfterAKeywordSearchStartedNeverFillsTheKeywordList() throws Exception {
        Places places = Places.of(gateway);
        places.place("王府井百货", "王府井大街255号", "购物服务;商场", 39.9140, 116.4110, "北京市", "北京市", "东城区");
        places.place("外滩咖啡", "中山东一路1号", "餐饮服务;咖啡厅", 31.2400, 121.4900, "上海市", "上海市", "黄浦区");
        locatedAt(39.9120, 116.4120);
        AddressSerchActivity search = openPlaceSearch();
        host.type(R.id.ed_search, "咖啡");
        host.settle();

        // the box is cleared and a new keyword typed before the nearby search clearing started has answered
        host.type(R.id.ed_search, "");
        host.type(R.id.ed_search, "外滩");
        // Reads the private pois1 list by reflection to inspect the keyword list's data between
        // single tasks.
        Field field = AddressSerchActivity.class.getDeclaredField("pois1");
        field.setAccessible(true);
        List<PoiItem> keywordList = (List<PoiItem>) field.get(search);
        // Running the main looper one task at a time and checking after each catches a nearby
        // result written into pois1 even if a later task would overwrite it.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Only 外滩咖啡 matches 外滩; 王府井百货, the sole nearby place, showing up would mean a nearby
            // result landed here.
            for (PoiItem item : keywordList) {
                assertEquals("外滩咖啡", item.getTitle());
            }
        }
        host.settle();
        assertNotNull(host.find("外滩咖啡"));
    }

    @Test
    public void withoutLocationTheNearbyListStaysEmptyAndAnUnknownKeywordFindsNothing() {
        // No locatedAt call, so location permission is never granted in this test.
        Places.of(gateway).place("王府井百货", "王府井大街255号", "购物服务;商场", 39.9140, 116.4110, "北京市", "北京市", "东城区");
        openPlaceSearch();

        // no permission: the banner asks for it and no place is listed
        assertNotNull(host.find("开启定位后才能看到附近的地点"));
        assertNull(host.find("王府井百货"));

        // An unknown keyword shows the empty text 暂无地点, and a later match clears it.
        host.type(R.id.ed_search, "不存在的地方");
        host.settle();
        assertNotNull(host.find("暂无地点"));
        host.type(R.id.ed_search, "王府井");
        host.settle();
        assertNotNull(host.find("王府井百货"));
        assertNull(host.find("暂无地点"));

        // a search that can't reach the place service leaves the screen with what it showed
        Activity search = host.current();
        gateway.host(gateway.base().substring("http://".length()), exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        host.type(R.id.ed_search, "王府井百");
        host.settle();
        // The failure neither leaves the screen nor clears the earlier 王府井百货 result.
        assertSame(search, host.current());
        assertNotNull(host.find("王府井百货"));
    }

    @Test
    public void aPostsPlaceOpensOnTheMapWithNavigation() {
        // The post belongs to a second user, so it is someone else's post seen from PHONE's
        // account.
        Map<String, Object> author = gateway.newUser("13700000002");
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", gateway.nextId());
        post.put("userId", author.get("id"));
        post.put("type", "1");
        post.put("mediaType", "0");
        post.put("publishType", "0");
        post.put("title", "周末去逛王府井");
        post.put("content", "人很多");
        post.put("isTop", "N");
        post.put("isDelete", "N");
        post.put("isPromotion", "N");
        post.put("showAddress", "王府井百货");
        post.put("showLocation", "北京市东城区王府井大街255号");
        // Coordinates are stored as strings; the map must parse them to 39.914 and 116.411.
        post.put("showLatitude", "39.914");
        post.put("showLongitude", "116.411");
        post.put("createTime", System.currentTimeMillis());
        gateway.posts.add(post);
        agreed();
        signIn(PHONE);
        host.launch();

        // re_position on the post's row opens the map.
        click(row("王府井百货").findViewById(R.id.re_position));

        MapActivity map = (MapActivity) host.current();
        assertNotNull(host.find("王府井百货"));
        assertNotNull(host.find("北京市东城区王府井大街255号"));
        com.amap.api.maps.model.CameraPosition camera = ((com.amap.api.maps.MapView) map.findViewById(R.id.map)).getMap().getCameraPosition();
        // The camera must be centred on the post's coordinates to within 1e-9 degrees.
        assertEquals(39.914, camera.target.latitude, 1e-9);
        assertEquals(116.411, camera.target.longitude, 1e-9);

        click(host.view(R.id.daohang));
        // host.outside collects intents sent outside the app; the last one is the navigation
        // request.
        Intent navigation = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The destination is written longitude first, to=116.411,39.914, the reverse of the post's
        // latitude-then-longitude order.
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("to=116.411,39.914,"));
    }
}
