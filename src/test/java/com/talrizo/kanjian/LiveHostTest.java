/*
 * Checks the anchor side of live streaming by driving the app in Robolectric. Each test first
 * seeds records into the shared `gateway` through the Places, Live, LiveHost and Mall helpers, and
 * most then go through `agreed()`, `signIn()` and `host.launch()` before tapping through screens.
 * Assertions read both the visible texts and the seeded maps, which the app's requests change,
 * such as a room's `live` flag or a cover-girl application. Static location state in BaseActivity
 * outlives a test, so it is cleared after each one.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.activity.w_activity.LiveGoodsActivity;
import com.talrizo.kanjian.activity.w_activity.live.AnchorEndLiveActivity;
import com.talrizo.kanjian.activity.w_activity.live.CoverGirlActivity;
import com.talrizo.kanjian.activity.w_activity.live.EndLiveActivity;
import com.talrizo.kanjian.activity.w_activity.live.ExceptionalActivity;
import com.talrizo.kanjian.activity.w_activity.live.GirlCoverActivity;
import com.talrizo.kanjian.activity.w_activity.live.HostCenterActivity;
import com.talrizo.kanjian.activity.w_activity.live.SellGoodsActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.fragment.w_fragment.LiveFragment;
import com.talrizo.kanjian.host.Live;
import com.talrizo.kanjian.host.LiveHost;
import com.talrizo.kanjian.host.Mall;
import com.talrizo.kanjian.host.Places;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAnchorActivity;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAudienceActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The anchors' side of live streaming: the local lobby tab, ending a live, the host center, cover girls, goods. */
public class LiveHostTest extends AppTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to backdate a live's start
     * time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Runs after every test, including failed ones, so a later test cannot see the coordinates or
     * city left by `locatedAt()` and the app.
     */
    @After
    public void forgetTheFix() {
        // the last fix is kept for the whole process; the next test starts on a device that never located
        BaseActivity.latitude = 0;
        BaseActivity.longitude = 0;
        BaseActivity.city = null;
    }

    @Test
    public void localTabListsTheRoomsAroundTheUsersCity() {
        // Registers a scenic place in Hangzhou close to the rooms' coordinates, next to the
        // Hangzhou room and the Beijing room opened below.
        Places.of(gateway).place("西湖", "龙井路1号", "风景名胜;风景名胜", 30.25, 120.14, "浙江省", "杭州市", "西湖区");
        Live.of(gateway).open(user("13900000002", "小美"), "春日歌会", "http://files.example/c1.png", "杭州市", 30.27, 120.15);
        Live.of(gateway).open(user("13900000003", "大刘"), "夜读时光", "http://files.example/c2.png", "北京市", 39.9, 116.4);
        // The device fix (30.26, 120.16) lies in Hangzhou, so only 小美's room at 30.27, 120.15
        // belongs in the local list, while 大刘's Beijing room at 39.9, 116.4 does not.
        locatedAt(30.26, 120.16);
        agreed();
        signIn("13800000001");
        host.launch();

        host.tap("直播");
        // The lobby's city tab carries the located city's name, so tapping it opens the local
        // page.
        host.tap("杭州市");

        // The list is read from the fragment tree rather than `host.screen()`, because the
        // nationwide page is on screen at the same time.
        List<String> local = localTab();
        assertTrue(local.toString(), local.contains("小美"));
        assertFalse(local.contains("大刘"));
    }

    @Test
    public void endingALiveSumsItUpForTheAnchorAndForEachViewer() {
        Map<String, Object> anchor = user("13900000002", "小美");
        Map<String, Object> room = Live.of(gateway).open(anchor, "春日歌会", "http://files.example/c1.png", "杭州市", 30.27, 120.15);
        // The viewer count is set by hand, and both end screens are expected to show this 3.
        room.put("lookNumber", "3");
        Map<String, Object> fan = user("13800000001", "阿青");
        Map<String, Object> other = user("13800000009", "阿白");
        // Tips total 30 + 50 + 10 = 90 for the anchor, of which 阿青 gave 30 + 10 = 40 and 阿白 gave
        // 50.
        LiveHost.of(gateway).tip(room, fan, 30);
        LiveHost.of(gateway).tip(room, other, 50);
        LiveHost.of(gateway).tip(room, fan, 10);
        // Records 阿青 following 小美, which is the shape the `follow()` helper builds.
        gateway.follows.add(follow(fan, anchor, System.currentTimeMillis()));
        agreed();
        signIn("13900000002");
        host.launch();

        // the anchor ends the live from the room (which counts no comments or likes): the summary shows the figures
        int roomNo = Integer.parseInt((String) room.get("roomNo"));
        // Opens the anchor's room as starting a live does, with the room number parsed from the
        // seeded string.
        LiveRoomAnchorActivity.start(host.current(), "春日歌会", roomNo);
        host.settle();
        host.tap("结束直播");
        assertTrue(host.current() instanceof AnchorEndLiveActivity);
        assertEquals("0", text(R.id.zannum));
        assertEquals("3", text(R.id.persennum));
        // 90 is the sum of all three tips.
        assertEquals("90", text(R.id.gxnum));
        assertEquals("2", text(R.id.ffnum));
        assertEquals("1", text(R.id.paiming));
        assertNotNull(host.find("小美"));
        // Ending the live clears the seeded room's `live` flag to Boolean false, not a string.
        assertEquals(false, room.get("live"));

        // a viewer in the room when it ends (the anchor's device dismisses the room's IM group): the room opens the
        // app's end screen through ISkill
        signIn("13800000001");
        // The audience room needs the group id, the anchor's id as a string and the viewer's phone
        // as extras.
        host.start(new Intent(host.app(), LiveRoomAudienceActivity.class).putExtra("group_id", roomNo)
                .putExtra("anchor_id", String.valueOf(anchor.get("id"))).putExtra("myphon", "13800000001"));
        // Dismissing the IM group from the test stands for the anchor's device closing the room.
        V2TIMManager.getInstance().dismissGroup(String.valueOf(roomNo));
        host.settle();
        assertTrue(host.current() instanceof EndLiveActivity);
        assertEquals("3", text(R.id.persennum));
        // 40 is 阿青's own 30 + 10, and rank 2 follows from 阿白's 50 being higher.
        assertEquals("40", text(R.id.gxnum));
        assertEquals("2", text(R.id.paiming));
    }

    @Test
    public void hostCenterShowsTheFiguresOfEachPeriodAndTheTipsOfAPastLive() {
        Map<String, Object> anchor = user("13900000002", "小美");
        Map<String, Object> today = Live.of(gateway).open(anchor, "今天", "http://files.example/c.png", "杭州市", 30.27, 120.15);
        Map<String, Object> lastWeek = Live.of(gateway).open(anchor, "三天前", "http://files.example/c.png", "杭州市", 30.27, 120.15);
        Map<String, Object> lastMonth = Live.of(gateway).open(anchor, "二十天前", "http://files.example/c.png", "杭州市", 30.27, 120.15);
        // Backdating the start times puts one live three days back and one twenty days back, so
        // each period filter below takes in one more live.
        lastWeek.put("liveStartTime", System.currentTimeMillis() - 3 * DAY);
        lastMonth.put("liveStartTime", System.currentTimeMillis() - 20 * DAY);
        Map<String, Object> fan = user("13800000001", "阿青");
        Map<String, Object> other = user("13800000009", "阿白");
        LiveHost.of(gateway).tip(today, fan, 30);
        LiveHost.of(gateway).tip(today, other, 50);
        LiveHost.of(gateway).tip(lastWeek, fan, 100);
        LiveHost.of(gateway).tip(lastMonth, fan, 1000);
        agreed();
        signIn("13900000002");
        host.launch();
        host.tap("我的");

        host.tap("主播中心");

        assertTrue(host.current() instanceof HostCenterActivity);
        // The default period counts only today's live: 30 + 50 = 80.
        assertEquals("80", text(R.id.tx_shlb));
        host.tap("前七天");
        // The seven-day window adds the three-day-old live: 80 + 100 = 180.
        assertEquals("180", text(R.id.tx_shlb));
        host.tap("前30天");
        // The thirty-day window adds the twenty-day-old live: 180 + 1000 = 1180, which the running
        // total also shows.
        assertEquals("1180", text(R.id.tx_shlb));
        assertTrue(text(R.id.tx_user_money).startsWith("累计靓币：1180"));
        assertNotNull(host.find("80 靓币"));
        // the newest live comes first: its tips, the biggest tipper first
        host.tap("打赏明细");
        assertTrue(host.current() instanceof ExceptionalActivity);
        List<String> tips = host.screen();
        assertTrue(tips.toString(), tips.indexOf("本场直播贡献了50靓币") >= 0);
        // 阿白 gave 50 and 阿青 30, so 阿白 is expected higher up the screen.
        assertTrue(tips.indexOf("阿白") < tips.indexOf("阿青"));
        assertNotNull(host.find("本场直播贡献了30靓币"));
    }

    @Test
    public void aCoverGirlAppliesWithAPhotoSeesTheReviewAndThenTheList() throws IOException {
        // The user record carries `isCertification` "2" before sign-in, as the cover-girl flow
        // starts from it.
        gateway.newUser("13800000001").put("isCertification", "2");
        agreed();
        signIn("13800000001");
        host.launch();
        host.tap("我的");

        host.tap("封面认证");
        assertTrue(host.current() instanceof CoverGirlActivity);
        // Clicking the photo view opens the image chooser, and `pick()` then answers it with the
        // file.
        host.view(R.id.im).performClick();
        host.settle();
        pick("me.png");
        host.tap("提交申请");

        // The submit request stores exactly one application, which stays pending with
        // `auditStatus` "0".
        assertEquals(1, LiveHost.of(gateway).coverGirls.size());
        Map<String, Object> application = LiveHost.of(gateway).coverGirls.get(0);
        assertEquals("0", application.get("auditStatus"));
        assertTrue(String.valueOf(application.get("cover")).endsWith(".png"));
        assertNotNull(host.find("审核中，请耐心等待"));
        host.back();
        host.tap("封面认证");
        assertNotNull(host.find("审核中，请耐心等待"));
        // Reopening the page shows the pending review again and no submit button, so a second
        // application cannot be filed.
        assertNull(host.find("提交申请"));
        host.back();

        // the review passes: she is on the cover-girl list (a long press on the name opens it)
        application.put("auditStatus", "1");
        application.put("passTime", System.currentTimeMillis());
        host.view(R.id.tx_mz).performLongClick();
        host.settle();
        assertTrue(host.current() instanceof GirlCoverActivity);
        // The list masks the phone 13800000001 down to its first three and last four digits,
        // giving 138****0001.
        assertNotNull(host.find("138****0001"));
    }

    @Test
    public void submittingWithoutAPhotoStoresNoApplication() {
        gateway.newUser("13800000001").put("isCertification", "2");
        agreed();
        signIn("13800000001");
        host.launch();
        host.tap("我的");
        host.tap("封面认证");

        host.tap("提交申请");

        // Without a picked photo the app only shows this toast, and the assertion below checks
        // that nothing was stored.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveHost.of(gateway).coverGirls.isEmpty());
    }

    @Test
    public void goodsPickersListTheMallsProductsAndTheLivesSellingMine() {
        Map<String, Object> owner = user("13800000001", "老板");
        // The owner gets a store flag and certification, then a shop with 山茶花油 at 12.5 and a stock
        // of 10.
        owner.put("store", "1");
        owner.put("isCertification", "2");
        Map<String, Object> shop = Mall.of(gateway).shop(owner, "老板的小铺");
        Map<String, Object> oil = Mall.of(gateway).product(shop, false, 1, "山茶花油", 12.5, 10);
        Map<String, Object> room = Live.of(gateway).open(user("13900000002", "小美"), "春日歌会", "http://files.example/c1.png", "杭州市", 30.27, 120.15);
        // A room sells a product when that product's id appears in its `productIds` string.
        room.put("productIds", String.valueOf(oil.get("id")));
        agreed();
        signIn("13800000001");
        host.launch();
        host.tap("我的");

        // 直播带货: which lives sell my goods
        host.tap("直播带货");
        assertTrue(host.current() instanceof SellGoodsActivity);
        assertTrue(host.screen().contains("山茶花油"));
        assertNotNull(host.find("小美"));
        // The selling live is still open, so its row carries the live marker.
        assertNotNull(host.find("•直播中"));
        host.back();

        // the goods picker of a new live lists the products to sell
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        host.tap("直播");
        host.tap("开播");
        host.view(R.id.rl_sp).performClick();
        host.settle();
        assertTrue(host.current() instanceof LiveGoodsActivity);
        assertNotNull(host.find("￥12.5"));
        // Selecting the product's radio button and confirming returns one chosen product, which
        // the count below shows as "1".
        row("山茶花油").findViewById(R.id.rbtn).performClick();
        host.tap("确定");
        assertEquals("1", text(R.id.listnumber));
    }

    // ---- a person's steps and what the screen shows ----

    private Map<String, Object> user(String phone, String nickname) {
        // Builds the user through `gateway.newUser()` and sets the nickname that the screens show
        // and the taps look for.
        Map<String, Object> user = gateway.newUser(phone);
        user.put("nickname", nickname);
        return user;
    }

    /**
     * A follow record where `userId` is the follower and `byUserId` the one followed, stamped with
     * the given time.
     */
    private static Map<String, Object> follow(Map<String, Object> fan, Map<String, Object> anchor, long time) {
        Map<String, Object> follow = new java.util.LinkedHashMap<>();
        follow.put("userId", fan.get("id"));
        follow.put("byUserId", anchor.get("id"));
        follow.put("createTime", time);
        return follow;
    }

    private String text(int id) {
        // Fails with a ClassCastException if the id does not belong to a TextView or one of its
        // subclasses.
        return ((TextView) host.view(id)).getText().toString();
    }

    /** The device's last fix, with location allowed. */
    private void locatedAt(double latitude, double longitude) {
        // Fine location is granted first, then the shadow LocationManager is given this GPS fix,
        // which it returns as the last known location.
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager manager = (LocationManager) host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** What the rooms list of the local tab (the lobby page without the nationwide argument) shows. */
    private List<String> localTab() {
        // Assumes the current activity is MainActivity with the live tab already opened.
        MainActivity main = (MainActivity) host.current();
        List<String> texts = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof LiveFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // The nationwide page carries arguments, so a page without any is the local
                    // one, and a page without a view has nothing to read.
                    if (page.getArguments() == null && page.getView() != null) {
                        RecyclerView list = page.getView().findViewById(R.id.recycel);
                        // A RecyclerView makes no row views until it is measured and laid out, so
                        // it is given an exact 1080 × 1920 size first.
                        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                        list.layout(0, 0, 1080, 1920);
                        collect(list, texts);
                    }
                }
            }
        }
        return texts;
    }

    /**
     * Walks the view tree depth-first, adding a parent's text before its children's, and takes any
     * TextView subclass such as a button.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
