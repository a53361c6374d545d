/*
 * Checks the room screens through Robolectric, both as a viewer entering from the lobby and as an
 * anchor opened straight into the own room. The tests cover buying a room's product, paying for
 * hot promotion, paged viewer and ranking lists, and PK invitations. Helpers seed users and rooms
 * into `gateway`. The tests then tap through screens and check the seeded maps and the gateway's
 * `orders`, `promotions` and `invitations` lists, which the app's requests fill. One test holds
 * back the app's network callbacks so that an SDK event can be posted ahead of them.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.activity.l_activity.AddressOrderActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.host.Live;
import com.talrizo.kanjian.host.LiveRoom;
import com.talrizo.kanjian.host.Mall;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAnchorActivity;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAudienceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class LiveRoomTest extends AppTest {

    /**
     * The phone of the viewer the tests sign in as.
     */
    private static final String ME = "13800000001";

    /**
     * Takes extra fields as alternating key/value pairs, e.g. `"role", "2"`. An odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     */
    private Map<String, Object> user(String phone, String nickname, Object... fields) {
        Map<String, Object> user = gateway.newUser(phone);
        user.put("nickname", nickname);
        for (int i = 0; i < fields.length; i += 2) {
            user.put((String) fields[i], fields[i + 1]);
        }
        return user;
    }

    /**
     * Every room is opened in Hangzhou at the same point, with a cover URL built from its title.
     */
    private Map<String, Object> room(Map<String, Object> anchor, String title) {
        return Live.of(gateway).open(anchor, title, "http://files.example/" + title + ".png", "杭州市", 30.27, 120.15);
    }

    /** Signed in, from the app's start: the live tab, then the room of this anchor in the lobby. */
    private void watch(String anchor) {
        // The room is entered by tapping the anchor's name in the lobby, so that name must be
        // shown there.
        agreed();
        signIn(ME);
        host.launch();
        host.tap("直播");
        host.tap(anchor);
        assertTrue(host.current() instanceof LiveRoomAudienceActivity);
    }

    /** The anchor's own room, as starting a live opens it (LiveRoomAnchorActivity.start). */
    private void anchorRoom(String phone, Map<String, Object> room) {
        // The room number is stored as a string and must parse as an int for the `group_id` extra.
        signIn(phone);
        host.start(new Intent(host.app(), LiveRoomAnchorActivity.class).putExtra("room_title", (String) room.get("title"))
                .putExtra("group_id", Integer.parseInt((String) room.get("roomNo"))));
    }

    /**
     * Settling after the click lets the work the click posted run before the next assertion.
     */
    private void click(int id) {
        host.view(id).performClick();
        host.settle();
    }

    /** The view with this id in the list row that shows this text. */
    private View inRow(String text, int id) {
        return row(text).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /**
     * Invitations are indexed in the order the app created them.
     */
    private Map<String, Object> invitation(int index) {
        return LiveRoom.of(gateway).invitations.get(index);
    }

    @Test
    public void roomProductIsBoughtFromTheProductSheetAndPaidFromTheWallet() {
        Map<String, Object> anchor = user("13900000002", "小美");
        Mall mall = Mall.of(gateway);
        Map<String, Object> cup = mall.product(mall.shop(anchor, "小美的店"), false, 0, "保温杯", 59, 10);
        room(anchor, "春日歌会").put("productIds", String.valueOf(cup.get("id")));
        // The viewer has 1000 coins and pay password "123456", which the payment step types in.
        Map<String, Object> me = user(ME, "看客", "role", "2", "beautifulCoin", 1000.0, "payPassword", "123456");
        Map<String, Object> address = new LinkedHashMap<>();
        // A delivery address for the viewer is seeded so the order screen has one to use.
        address.put("id", gateway.nextId());
        address.put("userId", me.get("id"));
        address.put("userName", "张三");
        address.put("phone", ME);
        address.put("provinceName", "广东省");
        address.put("cityName", "深圳市");
        address.put("countyName", "南山区");
        address.put("location", "科技园1号");
        gateway.addresses.add(address);
        watch("小美");

        host.tap("商品");
        assertTrue(host.screen().containsAll(Arrays.asList("共1件商品", "保温杯", "59.0元")));
        inRow("保温杯", R.id.bt).performClick();
        host.settle();
        assertTrue(host.current() instanceof ShopActivity);
        host.tap("立即购买");
        host.tap("确定");
        assertTrue(host.current() instanceof AddressOrderActivity);
        host.tap("立即付款");
        host.tap("靓币支付");
        host.tap("确认支付");
        typePassword("123456");

        Map<String, Object> order = gateway.orders.get(0);
        assertEquals("1", order.get("status"));
        // The wallet is expected to fall from 1000 to 410, and the stock from 10 to 9.
        assertEquals(410.0, ((Number) me.get("beautifulCoin")).doubleValue(), 0.001);
        assertEquals(9, cup.get("stock"));
    }

    /**
     * Leaves the viewer in 小美's room with the hot sheet open, defaulting to nationwide, 30 minutes
     * at 100.0 coins, with a 60-minute option also offered.
     */
    private Map<String, Object> hotRoom(double coins) {
        Map<String, Object> room = room(user("13900000002", "小美"), "春日歌会");
        user(ME, "看客", "beautifulCoin", coins, "payPassword", "123456");
        watch("小美");
        host.tap("上热门");
        assertTrue(host.screen().containsAll(Arrays.asList("全国", "30分钟", "100.0")));
        assertNotNull(host.find("60分钟"));
        return room;
    }

    @Test
    public void hotIsBoughtForTheRoomWithAnOrderPaidFromTheWallet() {
        Map<String, Object> room = hotRoom(500.0);
        Map<String, Object> me = gateway.users.get(ME);

        host.tap("确定");
        // The payment sheet asks for the default price of 100 coins.
        assertTrue(host.screen().contains("100.00 靓币"));
        typePassword("123456");

        Map<String, Object> order = gateway.orders.get(0);
        assertEquals("a", order.get("type"));
        assertEquals("1", order.get("status"));
        // 500 − 100 leaves 400 coins, and the room is marked promoted with one promotion record
        // for its number.
        assertEquals(400.0, ((Number) me.get("beautifulCoin")).doubleValue(), 0.001);
        assertEquals("1", room.get("promoteStatus"));
        assertEquals(room.get("roomNo"), LiveRoom.of(gateway).promotions.get(0).get("roomNo"));
        // a room on hot is not put on hot again until its time is over
        host.tap("上热门");
        host.tap("确定");
        assertTrue(host.screen().contains("该直播间正在热门中"));
        // The refused second attempt creates no new order.
        assertEquals(1, gateway.orders.size());
        // the anchor's host center counts the paid hot order as the room's promotion
        signIn("13900000002");
        host.launch();
        host.tap("我的");
        host.tap("主播中心");
        // The host center's row for the room is found by its room number.
        assertEquals("10", ((TextView) inRow((String) room.get("roomNo"), R.id.tx_tgje)).getText().toString());
    }

    @Test
    public void hotIsNotPaidWithTooFewCoins() {
        Map<String, Object> room = hotRoom(150.0);

        host.tap("60分钟");
        // The 60-minute option costs 180.0, more than the 150 coins held.
        assertEquals("180.0", text(R.id.tx_lb));
        host.tap("确定");
        typePassword("123456");

        assertEquals("您的靓币余额不足请及时充值~", ShadowToast.getTextOfLatestToast());
        // The order is still created, but it ends with status "6" while the balance and the room's
        // promotion stay unchanged.
        assertEquals("6", gateway.orders.get(0).get("status"));
        assertEquals(150.0, ((Number) gateway.users.get(ME).get("beautifulCoin")).doubleValue(), 0.001);
        assertEquals("0", room.get("promoteStatus"));
    }

    @Test
    public void onlineViewersAndTheHourlyRankingLoadTheirNextPageAtTheBottom() {
        List<Map<String, Object>> anchors = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // `%02d` gives phones 13900000101 to 13900000111 and names 主播01 to 主播11, whose rooms
            // have likes 1 to 11.
            anchors.add(user(String.format("139000001%02d", i), String.format("主播%02d", i)));
            room(anchors.get(i - 1), "房间" + i).put("likeNum", "" + i);
        }
        Map<String, Object> room = room(user("13900000002", "小美"), "春日歌会");
        // With 20 likes 小美's room ranks above all eleven others, whose likes run from 1 to 11.
        room.put("likeNum", "20");
        for (Map<String, Object> anchor : anchors) {
            LiveRoom.of(gateway).watch(room, anchor);
        }
        // 看客 joins last, after the eleven anchors, so that name is expected only once the viewer
        // list has loaded past its first page.
        LiveRoom.of(gateway).watch(room, user(ME, "看客"));
        watch("小美");

        host.tap("在线观众");
        swipeToEnd((RecyclerView) host.view(R.id.rc));
        assertNotNull(host.find("看客"));
        click(R.id.back);
        host.tap("小时榜");
        swipeToEnd((RecyclerView) host.view(R.id.rec));
        assertEquals("小美", text(R.id.name_one));
        // 主播01 has the fewest likes, so it appears only after the ranking's next page has loaded.
        assertNotNull(host.find("主播01"));
    }

    @Test
    public void onlineViewersAndTheHourlyRankingOfRooms() {
        Map<String, Object> room = room(user("13900000002", "小美"), "春日歌会");
        room.put("likeNum", "5");
        Map<String, Object> liu = user("13900000003", "大刘");
        // 大刘's room has 9 likes against 小美's 5, so it is expected first in the ranking.
        room(liu, "夜读时光").put("likeNum", "9");
        Map<String, Object> me = user(ME, "看客");
        LiveRoom.of(gateway).watch(room, user("13900000004", "路人甲"));
        LiveRoom.of(gateway).watch(room, me);
        // 看客 follows 大刘 but not 小美, so the first button reads 已关注 and the second 关注.
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("userId", me.get("id"));
        follow.put("byUserId", liu.get("id"));
        gateway.follows.add(follow);
        watch("小美");

        host.tap("在线观众");
        assertTrue(host.screen().containsAll(Arrays.asList("路人甲", "看客")));
        click(R.id.back);
        host.tap("小时榜");
        assertEquals("大刘", text(R.id.name_one));
        assertEquals("已关注", text(R.id.bt_one));
        assertEquals("小美", text(R.id.name_two));
        assertEquals("关注", text(R.id.bt_two));
    }

    @Test
    public void anchorInvitesASearchedAnchorAndARandomMatchToPk() {
        Map<String, Object> mei = room(user("13900000002", "小美"), "春日歌会");
        Map<String, Object> liu = room(user("13900000003", "大刘"), "夜读时光");
        Map<String, Object> mine = room(user(ME, "看客"), "我的直播");
        anchorRoom(ME, mine);

        host.tap("PK");
        assertNotNull(host.find("小美"));
        // The search runs on the keyboard's search action, after which only the matching anchor's
        // row is left.
        host.type(R.id.ed_text, "大刘");
        ((EditText) host.view(R.id.ed_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertNull(host.find("小美"));
        click(R.id.bt_yq);
        host.settle();
        assertEquals(mine.get("roomNo"), invitation(0).get("roomNo"));
        assertEquals(liu.get("roomNo"), invitation(0).get("otherRoomNo"));
        // inviting the same anchor again is refused
        click(R.id.bt_yq);
        assertEquals("已邀请，请等待对方回应", ShadowToast.getTextOfLatestToast());

        // The random match invites 小美's room, a new invitation with status "0".
        host.tap("开始");
        assertEquals(2, LiveRoom.of(gateway).invitations.size());
        assertEquals(mei.get("roomNo"), invitation(1).get("otherRoomNo"));
        assertEquals("0", invitation(1).get("status"));
    }

    /** This anchor invites 看客's room to a PK from the PK sheet of the own room, then leaves the sheet. */
    private void invite(String phone, Map<String, Object> room) {
        // The dialog is cancelled after inviting so that later taps reach the room screen.
        anchorRoom(phone, room);
        host.tap("PK");
        inRow("看客", R.id.bt_yq).performClick();
        host.settle();
        host.dialog().cancel();
        host.settle();
    }

    @Test
    public void invitedAnchorRefusesOneInvitationAndAcceptsTheOther() {
        Map<String, Object> mei = room(user("13900000002", "小美"), "春日歌会");
        Map<String, Object> liu = room(user("13900000003", "大刘"), "夜读时光");
        Map<String, Object> mine = room(user(ME, "看客"), "我的直播");
        // 小美 invites first and 大刘 second, so their invitations sit at indices 0 and 1.
        invite("13900000002", mei);
        invite("13900000003", liu);

        anchorRoom(ME, mine);
        host.tap("邀请");
        assertTrue(host.screen().containsAll(Arrays.asList("PK邀请", "大刘", "小美")));
        inRow("大刘", R.id.jj_yq).performClick();
        host.settle();
        assertNull(host.find("大刘"));
        // Refusing stores status "2", and accepting stores status "1".
        assertEquals("2", invitation(1).get("status"));
        inRow("小美", R.id.js_yq).performClick();
        host.settle();
        assertNull(host.find("小美"));
        assertEquals("1", invitation(0).get("status"));
        assertEquals(mine.get("roomNo"), invitation(0).get("otherRoomNo"));
    }

    /** Waits until the gateway's answers are back on the main thread's queue, without running it. */
    private void answered() throws Exception {
        // Reads the OkHttp client held by the Httputlis singleton through reflection.
        Field field = com.talrizo.kanjian.utils.Httputlis.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(com.talrizo.kanjian.utils.Httputlis.getInstance());
        // Polls every 5 ms until no call is running or queued, giving up silently after 10
        // seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
    }

    @Test
    public void pkAcceptedWhileTheRoomsPkStateChangesIsEnded() throws Exception {
        Map<String, Object> mei = room(user("13900000002", "小美"), "春日歌会");
        Map<String, Object> mine = room(user(ME, "看客"), "我的直播");
        invite("13900000002", mei);
        anchorRoom(ME, mine);
        host.tap("邀请");

        inRow("小美", R.id.js_yq).performClick();
        // The accept answer has arrived but its callback still waits on the main looper, because
        // `settle()` is not called yet.
        answered();
        // the live SDK's message that the room's PK state changed (6713) comes before the answer is handled
        EventBus.getDefault().post(6713);
        host.settle();

        // The accepted PK is expected to end with status "3", and its row is removed.
        assertEquals("3", invitation(0).get("status"));
        assertNull(host.find("小美"));
    }
}
