/*
 * Drives the app's "我的" tab end to end to check its ad lists, invitation pages, business
 * statistics and work promotion against records seeded into the gateway. Each test first fills
 * gateway lists (ads, open-screen ads, invitations, follows, products, orders, posts) through the
 * small builders below. It then calls openMe to sign in, launch and reach the tab, taps through
 * screens, and asserts on visible text, the current activity's intent extras, toasts, or the
 * gateway maps the app wrote back to. JUnit runs AppTest's @Before before signedIn, so gateway and
 * host already exist when signedIn creates the account.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.talrizo.kanjian.activity.l_activity.BusinessStatisticsActivity;
import com.talrizo.kanjian.activity.l_activity.my.MyPromotionActivity;
import com.talrizo.kanjian.activity.w_activity.ChairmanActivity;
import com.talrizo.kanjian.activity.w_activity.MarketingActivity;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.adapter.w_adapter.MyLiangAdapter;
import com.google.gson.Gson;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.bean.LiangBean;
import com.talrizo.kanjian.host.Ads;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdsTest extends AppTest {

    /**
     * Phone of the account every test acts as; the invitation tests also use it to check that
     * inviting oneself is refused and that an invitation naming it gives this account an inviter.
     */
    private static final String ME = "13800000001";
    /**
     * Milliseconds in a day. Order ages are multiples of it: 3 days falls inside both the 7- and
     * 30-day windows, 20 days only inside the 30-day one, and 40 days inside neither.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The gateway's own user map for ME. Tests put coins and a pay password into it before openMe
     * and read the same map back after a payment to see what the app charged.
     */
    private Map<String, Object> me;

    @Before
    public void signedIn() {
        // The agreement flag must be stored before any launch so the first-start agreement does
        // not cover the tab; newUser only registers the account, and signing in waits for openMe.
        agreed();
        me = gateway.newUser(ME);
    }

    /**
     * Saves the account as signed in before launching, so the app starts logged in and the "我的"
     * tab shows this user's entries.
     */
    private void openMe() {
        signIn(ME);
        host.launch();
        host.tap("我的");
    }

    /**
     * Builds an ad owned by userId with fixed money, count and view figures and returns the live
     * map, so callers can add display and link fields afterwards, as long as they do so before
     * openMe.
     */
    private Map<String, Object> ad(Object userId, String type, String title) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", gateway.nextId());
        ad.put("userId", userId);
        ad.put("type", type);
        ad.put("title", title);
        ad.put("isShow", "0");
        ad.put("displayUrl", "http://files.example/ad.png");
        ad.put("showTime", System.currentTimeMillis());
        ad.put("publishMoney", 500);
        ad.put("publishNumber", 3);
        ad.put("views", 120);
        // Type "2" ads go to the gateway's openAds list; every other type goes to the Ads list.
        if ("2".equals(type)) {
            gateway.openAds.add(ad);
        } else {
            Ads.of(gateway).ads.add(ad);
        }
        return ad;
    }

    private Map<String, Object> user(String phone, String nickname) {
        Map<String, Object> user = gateway.newUser(phone);
        user.put("nickname", nickname);
        return user;
    }

    /**
     * Records that inviter invited this phone; the phone need not belong to a registered user, as
     * 13900000003 shows.
     */
    private void invite(Map<String, Object> inviter, String phone) {
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("phone", phone);
        invitation.put("userId", inviter.get("id"));
        Ads.of(gateway).invitations.add(invitation);
    }

    @Test
    public void myAdListsShowWhatTheGatewayHoldsAndOpenTheirPages() {
        Map<String, Object> takeover = ad(me.get("id"), "1", "春季新品霸屏");
        takeover.put("displayModel", "1");
        takeover.put("displayType", "1");
        // An ad of another user, so the list must filter by owner rather than show everything the
        // gateway holds.
        ad(gateway.newUser("13800000009").get("id"), "1", "别人的霸屏");
        Map<String, Object> shop = user("13900000007", "合作商家");
        Map<String, Object> splash = ad(me.get("id"), "2", "开屏推荐商家");
        splash.put("linkType", "1");
        splash.put("displayType", "1");
        // linkId is stored as a string, yet the opened page is expected to receive the same id as
        // an int extra "userid".
        splash.put("linkId", "" + shop.get("id"));
        Map<String, Object> media = ad(me.get("id"), "4", "自媒体外链推广");
        media.put("displayModel", "2");
        media.put("displayType", "1");
        media.put("linkUrlAndroid", "http://shop.example/android");
        media.put("linkUrlIos", "http://shop.example/ios");
        openMe();
        // the open-screen ad of the start is the one the gateway holds
        assertEquals("" + shop.get("id"), MyApplication.iid);

        host.tap("霸屏广告");
        assertTrue(host.screen().contains("春季新品霸屏"));
        assertFalse(host.screen().contains("别人的霸屏"));
        host.tap("春季新品霸屏");
        assertEquals("https://api.example/mobile/ad_details.html?id=" + takeover.get("id"),
                ((MyWebviewActivity) host.current()).getIntent().getStringExtra("weburl"));
        // The first back leaves the web page and the second leaves the ad list, returning to the
        // tab for the next kind.
        host.back();
        host.back();

        host.tap("开屏广告");
        host.tap("开屏推荐商家");
        assertTrue(host.current() instanceof MyZyActivity);
        assertEquals(shop.get("id"), host.current().getIntent().getIntExtra("userid", 0));
        host.back();
        host.back();

        host.tap("自媒体广告");
        host.tap("自媒体外链推广");
        // host.outside keeps the intents that left the app; the last one must be the view intent
        // for the Android link, not the iOS one.
        Intent browser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/android", String.valueOf(browser.getData()));
    }

    @Test
    public void myWeMediaAdsLoadTheirNextPageAndEachOpensItsOwnPage() {
        Map<String, Object> oldest = null;
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> media = ad(me.get("id"), "4", String.format("第%02d条推广", i));
            media.put("displayModel", "1");
            media.put("displayType", "1");
            // Keeps the first ad created ("第01条推广") so its id can be checked once the list has
            // been scrolled.
            oldest = oldest == null ? media : oldest;
        }
        openMe();
        host.tap("自媒体广告");

        RecyclerView list = (RecyclerView) host.view(R.id.rc);
        // Scrolls to the last row to reach the next page, then idles the main looper in 100 ms
        // steps, at most 20 times (2 s), until scrolling stops; these are the same steps as
        // swipeToEnd.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 20 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        host.settle();
        // "第01条推广" is expected to be reachable once the list has scrolled to its end and settled,
        // and its page must carry its own id.
        host.tap("第01条推广");
        assertEquals("https://api.example/mobile/ad_details.html?id=" + oldest.get("id"),
                ((MyWebviewActivity) host.current()).getIntent().getStringExtra("weburl"));
    }

    @Test
    public void emptyAdListsOpenTheIntroOfEachKind() {
        // Another user's ad, so each of my lists is empty even though the gateway is not.
        ad(gateway.newUser("13800000009").get("id"), "4", "别人的自媒体");
        openMe();
        // Each pair holds the label to tap and the type value the intro URL must carry for that
        // kind.
        String[][] kinds = {{"霸屏广告", "17"}, {"开屏广告", "18"}, {"自媒体广告", "5"}};
        for (String[] kind : kinds) {
            host.tap(kind[0]);
            assertEquals("https://app.example/mobile/ad_k_intro.html?type=" + kind[1],
                    ((MyWebviewActivity) host.current()).getIntent().getStringExtra("weburl"));
            host.back();
        }
    }

    @Test
    public void peopleIInvitedCanBeFollowedUnfollowedAndOpened() {
        Map<String, Object> friend = user("13900000002", "小李");
        invite(me, "13900000002");
        invite(me, "13900000003");
        user("13900000004", "别人邀请的");
        // An invitation made by someone else, whose invitee must not appear in my list.
        invite(gateway.newUser("13800000009"), "13900000004");
        openMe();

        host.tap("我推广的人");
        assertTrue(host.current() instanceof MyPromotionActivity);
        assertTrue(host.screen().contains("小李"));
        // The phone is shown masked: 13900000002 keeps its first three and last four digits,
        // giving 139****0002.
        assertTrue(host.screen().contains("139****0002"));
        assertFalse(host.screen().contains("别人邀请的"));

        // Following must add one record with userId as me and byUserId as the friend, and
        // unfollowing must remove it again.
        host.tap("关注");
        assertEquals(1, gateway.follows.size());
        assertEquals(me.get("id"), gateway.follows.get(0).get("userId"));
        assertEquals(friend.get("id"), gateway.follows.get(0).get("byUserId"));
        host.tap("取消关注");
        assertTrue(gateway.follows.isEmpty());

        host.tap("小李");
        assertTrue(host.current() instanceof MyZyActivity);
        assertEquals(friend.get("id"), host.current().getIntent().getIntExtra("userid", 0));
    }

    @Test
    public void myInvitersPageShowsTheirShopAndFans() {
        Map<String, Object> inviter = user("13900000005", "王会长");
        invite(inviter, ME);
        Map<String, Object> fan = new LinkedHashMap<>();
        fan.put("userId", gateway.newUser("13900000006").get("id"));
        fan.put("byUserId", inviter.get("id"));
        // One follow record pointing at the inviter, so the page is expected to show "粉丝：1".
        gateway.follows.add(fan);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", gateway.nextId());
        product.put("userId", inviter.get("id"));
        product.put("productName", "手工茶叶");
        product.put("showPrice", "88.00");
        product.put("isShow", "1");
        gateway.products.add(product);
        openMe();

        host.tap("我的推广大使");
        assertTrue(host.current() instanceof MarketingActivity);
        assertTrue(host.screen().contains("王会长"));
        assertTrue(host.screen().contains("粉丝：1"));
        assertTrue(host.screen().contains("手工茶叶"));
    }

    @Test
    public void withoutAnInviterThePageDoesNotOpen() {
        openMe();
        host.tap("我的推广大使");
        // With no invitation naming ME, a toast is expected and MarketingActivity must not open.
        assertEquals("您不是被邀请进来的哦～～～", ShadowToast.getTextOfLatestToast());
        assertFalse(host.current() instanceof MarketingActivity);
    }

    @Test
    public void withoutAPresidentTheFollowAndFanCountsOfMyPresidentsPageStayPut() {
        openMe();
        host.tap("我的会长");
        assertTrue(host.current() instanceof ChairmanActivity);
        // Only fragments that have created their view are clicked; fragments whose view is still
        // null are skipped.
        for (Fragment page : ((ChairmanActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (page.getView() != null) {
                page.getView().findViewById(R.id.guanzhu).performClick();
                page.getView().findViewById(R.id.fensi).performClick();
            }
        }
        // After settling, any reaction to those clicks must still leave ChairmanActivity on top.
        host.settle();
        assertTrue(host.current() instanceof ChairmanActivity);
    }

    @Test
    public void invitingAPhoneNumberStoresTheInvitation() {
        openMe();
        host.tap("邀请注册");
        host.type(R.id.et, "13911112222");
        host.tap("发送邀请");
        assertEquals("邀请成功，对方注册后将成为您推广的人", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Ads.of(gateway).invitations.size());
        assertEquals("13911112222", Ads.of(gateway).invitations.get(0).get("phone"));
        assertEquals(me.get("id"), Ads.of(gateway).invitations.get(0).get("userId"));
    }

    @Test
    public void malformedOwnOrRegisteredNumbersAreNotInvited() {
        // A registered number, used for the third refusal below.
        gateway.newUser("13933334444");
        openMe();
        host.tap("邀请注册");
        // Ten digits, so it fails the format check before the self and registered checks are
        // reached.
        host.type(R.id.et, "1391111222");
        host.tap("发送邀请");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et, ME);
        host.tap("发送邀请");
        assertEquals("不能邀请自己哦", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et, "13933334444");
        host.tap("发送邀请");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(Ads.of(gateway).invitations.isEmpty());
    }

    /**
     * Builds an order of sellerId created age milliseconds ago; orderProducts holds a single map
     * whose item count is a string, and refund may be null.
     */
    private void order(Object sellerId, String status, String refund, int number, String total, long age) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("number", "" + number);
        product.put("refundStatus", refund);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", gateway.nextId());
        order.put("type", "1");
        order.put("status", status);
        order.put("totalPrice", total);
        order.put("createTime", System.currentTimeMillis() - age);
        order.put("orderProducts", product);
        order.put("sellerId", sellerId);
        gateway.orders.add(order);
    }

    @Test
    public void businessStatisticsShowTheFiguresOfMyOrders() {
        order(me.get("id"), "1", null, 2, "100.00", 0);
        order(me.get("id"), "4", "1", 1, "30.00", 0);
        order(me.get("id"), "6", null, 5, "999.00", 0);
        order(me.get("id"), "3", null, 3, "60.50", 3 * DAY);
        order(me.get("id"), "9", null, 1, "20.00", 20 * DAY);
        order(me.get("id"), "3", null, 1, "500.00", 40 * DAY);
        // Another seller's order today, which must not count toward my figures.
        order(gateway.newUser("13800000009").get("id"), "1", null, 9, "800.00", 0);
        openMe();

        host.tap("经营统计");
        assertTrue(host.current() instanceof BusinessStatisticsActivity);
        // By these expected figures, today's status 1 and 4 orders count (2), only the status 1
        // order adds amount and items (¥100.00, 2), the refunded one counts as a refund (1), and
        // status 6 is left out. The 7-day view adds the status 3 order (3, ¥160.50, 5) and the
        // 30-day view adds status 9 (4, ¥180.50, 6); the 40-day order is never counted.
        assertFigures("2", "¥100.00", "2", "1");
        host.tap("近7天");
        assertFigures("3", "¥160.50", "5", "1");
        host.tap("近30天");
        assertFigures("4", "¥180.50", "6", "1");
    }

    private void assertFigures(String orders, String amount, String sold, String refunds) {
        assertEquals(orders, text(R.id.tx_order_count));
        assertEquals(amount, text(R.id.tx_sales_amount));
        assertEquals(sold, text(R.id.tx_sales_num));
        assertEquals(refunds, text(R.id.tx_refund_count));
    }

    /**
     * Reads a figure by view id from the screen that is currently open.
     */
    private String text(int id) {
        return ((android.widget.TextView) host.view(id)).getText().toString();
    }

    /**
     * A text work of mine, unlike AppTest's post: mediaType "0", isAllowPromotion "Y", and
     * isPromotion set by the caller.
     */
    private Map<String, Object> work(String title, String promoted) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", gateway.nextId());
        post.put("userId", me.get("id"));
        post.put("type", "1");
        post.put("mediaType", "0");
        post.put("publishType", "0");
        post.put("title", title);
        post.put("content", title);
        post.put("createTime", System.currentTimeMillis());
        post.put("isPromotion", promoted);
        post.put("isAllowPromotion", "Y");
        gateway.posts.add(post);
        return post;
    }

    @Test
    public void promotionListsMyWorksWithTheirStateAndTheGatewaysPackages() {
        work("已在推广的作品", "1");
        Map<String, Object> fresh = work("新发布的作品", "0");
        me.put("beautifulCoin", 30.0);
        me.put("specialFundExtend", 10.0);
        me.put("payPassword", "123456");
        openMe();

        host.tap("推广");
        java.util.List<String> shown = host.screen();
        assertTrue(shown.contains("新发布的作品"));
        assertTrue(shown.contains("已在推广的作品"));
        // Exactly one "推广中" label is expected, matching the single work already promoted.
        assertEquals(1, java.util.Collections.frequency(shown, "推广中"));

        host.tap("推广");
        assertTrue(host.screen().contains("选择推广区域"));
        assertTrue(host.screen().containsAll(java.util.Arrays.asList("全国", "省区", "市级")));
        host.tap("市级");
        android.view.View packages = org.robolectric.Shadows.shadowOf(host.app()).getLatestPopupWindow().getContentView();
        java.util.List<String> offered = new java.util.ArrayList<>();
        collect(packages, offered);
        // Each package the gateway offers with region "2" must appear in the popup shown after
        // tapping "市级", both its target number and its amount written as "(amount靓币)".
        for (Map<String, Object> offer : com.talrizo.kanjian.host.Publish.of(gateway).packages) {
            if ("2".equals(offer.get("region"))) {
                assertTrue(offered.contains("" + offer.get("targetNum")));
                assertTrue(offered.contains("(" + offer.get("amount") + "靓币)"));
            }
        }

        // 30 coins and 10 special fund pay for the 35 package, coins first
        host.tap("1000");
        host.tap("确定");
        typePassword("123456");
        // Paying marks the fresh work as promoted and takes all 30 coins plus 5 of the special
        // fund, 35 in total.
        assertEquals("1", fresh.get("isPromotion"));
        assertEquals(0.0, (Double) me.get("beautifulCoin"), 0.001);
        assertEquals(5.0, (Double) me.get("specialFundExtend"), 0.001);
    }

    @Test
    public void aPackageBoughtForOneWorkIsNotPaidAgainForTheNextWorkOnMyPage() {
        work("第一部作品", "0");
        Map<String, Object> second = work("第二部作品", "0");
        me.put("beautifulCoin", 100.0);
        me.put("payPassword", "123456");
        signIn(ME);
        // Opens my own page directly by user id instead of going through the tab.
        host.start(new Intent(host.app(), MyZyActivity.class).putExtra("userid", (int) me.get("id")));

        // Chooses a package for the first work and pays it with the password; the 35 paid leaves
        // 100 − 35 = 65 coins.
        row("第一部作品").findViewById(R.id.liangjia).performClick();
        host.settle();
        host.view(R.id.crty).performClick();
        host.settle();
        host.tap("确定");
        host.view(R.id.re_tg).performClick();
        host.settle();
        host.tap("1000");
        host.tap("确定");
        host.tap("提交");
        typePassword("123456");
        assertEquals(65.0, ((Number) me.get("beautifulCoin")).doubleValue(), 0.001);
        // Closes the sheet still showing so the second work's row can be tapped.
        host.dialog().dismiss();

        row("第二部作品").findViewById(R.id.liangjia).performClick();
        host.settle();
        host.tap("提交");
        // Submitting for the second work without choosing again must ask for a target count and
        // leave it unpromoted, so nothing is charged twice.
        assertEquals("请选择推广人数", ShadowToast.getTextOfLatestToast());
        assertEquals("0", second.get("isPromotion"));
    }

    /**
     * Builds a promotion record of mine around a post and an optional user and turns it into a
     * RecordListBean through a JSON round trip, so the map keys must match the bean's field names.
     */
    private LiangBean.RecordListBean promoted(Map<String, Object> media, Map<String, Object> user, String amount) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", gateway.nextId());
        record.put("userId", me.get("id"));
        record.put("createTime", System.currentTimeMillis());
        record.put("media", media);
        record.put("user", user);
        record.put("promotion", Map.of("amount", amount, "targetNum", "1000"));
        return new Gson().fromJson(new Gson().toJson(record), LiangBean.RecordListBean.class);
    }

    @Test
    public void promotionRowsShowTheirAmountsAndTheCommentButtonOpensThePostsMedia() {
        Map<String, Object> single = post(ME, "单图推广");
        Map<String, Object> three = post(ME, "三图推广");
        three.put("extPara11", "http://files.example/a.png,http://files.example/b.png,http://files.example/c.png");
        List<LiangBean.RecordListBean> records = new ArrayList<>();
        records.add(promoted(single, null, "20"));
        // The only record with a user map; the other two pass null.
        records.add(promoted(three, Map.of("role", "1", "fansCount", 3), "35"));
        // not an original post, with one picture and a text of three comma-separated parts
        Map<String, Object> other = post(ME, "转载推广");
        other.put("publishType", "1");
        other.put("content", "<p>一,二,三</p>");
        records.add(promoted(other, null, "50"));
        openMe();

        // the promotion list, shown over the screen that is open
        RecyclerView list = showOver(new MyLiangAdapter(records, host.current()));

        // The expected view types follow the picture count: 2 for one picture and 1 for three. The
        // third record has one picture, so the comma-separated parts of its text do not change its
        // type.
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        assertEquals(2, list.getAdapter().getItemViewType(2));
        assertNotNull(host.find("￥20"));
        assertNotNull(host.find("￥50"));
        // The comment button of the ¥35 row must open the three-picture post's detail page with
        // its id as "wid" and typepl 1.
        row("￥35").findViewById(R.id.recomment).performClick();
        host.settle();
        assertTrue(host.current() instanceof WemediaPicDetailActivity);
        assertEquals(three.get("id"), host.current().getIntent().getIntExtra("wid", -1));
        assertEquals(1, host.current().getIntent().getIntExtra("typepl", 0));
    }

    /**
     * Gathers the text of every TextView, Buttons included, depth first with parents before
     * children, so a popup's offered labels can be checked.
     */
    private static void collect(android.view.View view, java.util.List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
