/*
 * Drives the app end to end under Robolectric through the publishing flow. Each test signs in, may
 * plant a last-known GPS fix, and opens the publish type chooser. It then walks the screens by
 * tapping texts or view ids, and checks what the shared gateway fake recorded (posts, stored
 * objects, trades, raw requests) and what the screen shows. Helpers supply what a device or person
 * would: pick() returns gallery files, editorNext() answers the editor page's script call with
 * JSON, and waitFor() polls a condition while settling the looper for work done on other threads.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talrizo.kanjian.activity.w_activity.IssueActivity;
import com.talrizo.kanjian.activity.w_activity.PublishTypeActivity;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.host.Feed;
import com.talrizo.kanjian.host.Places;
import com.talrizo.kanjian.host.Publish;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Publishing from the home tab's "+": image/text posts through the web editor, videos, a linked product, a place,
 * a topic and paid promotion. The gallery picker is answered through its result Intent, and the editor page (a web
 * page: a WebView runs no JS here) answers its gainData() call with what a person typed in it.
 */
public class PublishTest extends AppTest {

    /**
     * Runs before each test, so a fix left by an earlier test cannot get past the publish screen's
     * location check.
     */
    @Before
    public void freshProcess() {
        // the last fix is kept in static fields: a new app process starts without one
        BaseActivity.latitude = 0;
        BaseActivity.longitude = 0;
    }

    /**
     * Single picture, topic and a place from the Places fake; then checks the recorded post, that
     * its cover was really stored, and that the post is listed in the main feed and again after
     * opening R.id.im_tx from the 我的 tab.
     */
    @Test
    public void imagePostWithTopicAndPlaceShowsInFeedAndWorks() throws Exception {
        agreed();
        signIn("13800000001");
        locatedAt(39.9, 116.4);
        Feed.of(gateway).topic("旅行");
        // The place lies about 0.0005 degrees from the fix planted just above.
        Places.of(gateway).place("故宫博物院", "景山前街4号", "风景名胜;风景名胜;国家级景点", 39.9005, 116.4004, "北京市", "北京市", "东城区");

        openPublishing();
        host.tap("单图");
        pick(file("spring.png", 800));
        host.tap("#话题");
        host.tap("旅行");
        editorNext("春天的北京城", "<p>花开了</p>", "花开了");
        host.tap("添加位置");
        click(R.id.re_dw);
        tapRow("故宫博物院");
        click(R.id.btn_next);
        // Publishing finishes off the main thread, so the test polls until the gateway holds a
        // post.
        waitFor(() -> !gateway.posts.isEmpty());

        Map<String, Object> post = gateway.posts.get(0);
        assertEquals("1", post.get("mediaType"));
        assertEquals("春天的北京城", post.get("title"));
        assertEquals("故宫博物院", post.get("showAddress"));
        assertEquals("旅行", ((Map<?, ?>) post.get("topic")).get("topicName"));
        String key = String.valueOf(post.get("cover")).replace("https://app-bucket.example/", "app-bucket/");
        assertTrue(Publish.of(gateway).objects.containsKey(key));
        assertTrue(host.current() instanceof MainActivity);
        assertNotNull(shown("春天的北京城"));

        host.tap("我的");
        click(R.id.im_tx);
        assertNotNull(shown("春天的北京城"));
    }

    @Test
    public void videoPostShowsInVideoFeed() throws Exception {
        agreed();
        signIn("13800000001");
        locatedAt(39.9, 116.4);
        Feed.of(gateway).topic("旅行");

        openPublishing();
        host.tap("视频");
        // Opens the picker that pick() then answers with the video file.
        click(R.id.video_img);
        pick(file("sunrise.mp4", 4000));
        host.type(R.id.ed_title, "长城日出延时");
        host.tap("#话题");
        host.tap("旅行");
        // Its effect is read back below as isAllowedDownload "1".
        host.tap("允许下载");
        host.tap("下一步");
        click(R.id.btn_next);
        waitFor(() -> !gateway.posts.isEmpty());

        Map<String, Object> post = gateway.posts.get(0);
        assertEquals("2", post.get("mediaType"));
        assertEquals("1", post.get("isAllowedDownload"));
        assertEquals("旅行", ((Map<?, ?>) post.get("topic")).get("topicName"));
        String key = String.valueOf(post.get("content")).replace("https://app-bucket.example/", "app-bucket/");
        // The stored object has the 4000 bytes written by file(), so the whole video was uploaded,
        // not just a part of it.
        assertEquals(4000, Publish.of(gateway).objects.get(key).length);

        tapRow("长城日出延时");
        assertTrue(host.current() instanceof WeMediaDetailsActivity);
        assertNotNull(shown("长城日出延时"));
    }

    @Test
    public void linkedShopProductShowsOnPostDetail() throws Exception {
        agreed();
        Map<String, Object> me = gateway.newUser("13800000002");
        // The store flag on the signed-in user; of the three products below, only this user's one
        // with isShow "1" should be offered, as checked after opening the list.
        me.put("store", "1");
        signIn("13800000002");
        locatedAt(39.9, 116.4);
        product(me.get("id"), "手工茶具", "1");
        product(me.get("id"), "旧款茶盘", "0");
        product(gateway.newUser("13800000009").get("id"), "别家的茶叶", "1");

        openPublishing();
        host.tap("纯文字");
        editorNext("我家小店的茶具", "<p>新到一批茶具</p>", "新到一批茶具");
        host.tap("关联商品");
        click(R.id.re_sp);
        assertNotNull(host.find("手工茶具"));
        assertEquals(null, host.find("旧款茶盘"));
        assertEquals(null, host.find("别家的茶叶"));
        // Picks the offered product with R.id.rbtn, then 确定 confirms it.
        click(R.id.rbtn);
        host.tap("确定");
        click(R.id.btn_next);
        waitFor(() -> !gateway.posts.isEmpty());

        assertEquals("手工茶具", gateway.posts.get(0).get("subjectName"));
        tapRow("我家小店的茶具");
        assertTrue(host.current() instanceof WemediaPicDetailActivity);
        assertNotNull(host.find("手工茶具"));
        // The price comes from product()'s showPrice of 88.0.
        assertNotNull(host.find("￥88.0"));
    }

    /**
     * Checks each refusal in order: empty content, empty title, then a title of 2 characters
     * against the 5-80 rule; two pictures where three are needed; for video, missing title, short
     * title, then no video. No request with media_type may reach the gateway.
     */
    @Test
    public void missingContentTitleOrMediaIsRefusedWithTheScreensMessage() throws Exception {
        agreed();
        signIn("13800000001");
        openPublishing();

        host.tap("纯文字");
        editorNext("春天的北京城", "", "");
        assertEquals("内容不能为空~", ShadowToast.getTextOfLatestToast());
        editorNext("", "<p>花开了</p>", "花开了");
        assertEquals("标题不能为空~", ShadowToast.getTextOfLatestToast());
        editorNext("春天", "<p>花开了</p>", "花开了");
        assertEquals("请输入5-80字的标题~", ShadowToast.getTextOfLatestToast());
        // Leaves the editor for the type chooser so the next type can be tried.
        host.back();

        host.tap("三图");
        pick(file("a.png", 100), file("b.png", 100));
        assertEquals("请选择3张封面图片", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof PublishTypeActivity);

        host.tap("视频");
        host.tap("下一步");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // Two characters, under the five-character minimum.
        host.type(R.id.ed_title, "长城");
        host.tap("下一步");
        assertEquals("请输入至少5字的标题", ShadowToast.getTextOfLatestToast());
        host.type(R.id.ed_title, "长城日出延时");
        host.tap("下一步");
        assertEquals("请选择您要上传的视频", ShadowToast.getTextOfLatestToast());

        assertEquals(0, publishRequests());
    }

    /**
     * Clearing ossTokens makes the fake refuse the upload, so the error text must reach the
     * person, the screen must stay, and neither an object nor a publish call nor a post may
     * appear.
     */
    @Test
    public void failedUploadShowsItsErrorAndPublishesNothing() throws Exception {
        agreed();
        signIn("13800000001");
        locatedAt(39.9, 116.4);
        openPublishing();
        host.tap("单图");
        pick(file("spring.png", 800));
        editorNext("春天的北京城", "<p>花开了</p>", "花开了");

        // the upload credentials handed out at start have expired
        Publish.of(gateway).ossTokens.clear();
        click(R.id.btn_next);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("上传失败: InvalidAccessKeyId", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof IssueActivity);
        assertTrue(Publish.of(gateway).objects.isEmpty());
        assertEquals(0, publishRequests());
        assertTrue(gateway.posts.isEmpty());
    }

    /**
     * Worked numbers: the wallet holds 600, the 5000-people package costs 500 (shown as 500.00 on
     * the payment sheet), leaving 100 both in the gateway's user record and in the app's cached
     * user read by getUserCoins().
     */
    @Test
    public void paidPromotionTakesThePackagePriceFromTheWallet() throws Exception {
        agreed();
        Map<String, Object> me = gateway.newUser("13800000003");
        me.put("beautifulCoin", 600.0);
        me.put("payPassword", "123456");
        signIn("13800000003");
        locatedAt(39.9, 116.4);

        openPublishing();
        host.tap("纯文字");
        editorNext("春天的北京城", "<p>花开了</p>", "花开了");
        chooseNationwidePackage("5000");
        assertEquals("5000", ((TextView) host.view(R.id.tg_number)).getText().toString());
        click(R.id.btn_next);
        assertNotNull(host.find("500.00 靓币"));
        typePassword("123456");
        waitFor(() -> !gateway.posts.isEmpty());

        assertEquals(100.0, (Double) me.get("beautifulCoin"), 0.001);
        assertEquals("1", gateway.posts.get(0).get("isPromotion"));
        // Trades are appended, so the last one is this payment.
        Map<String, Object> trade = gateway.trades.get(gateway.trades.size() - 1);
        assertEquals("2", trade.get("transactionType"));
        assertEquals("500", trade.get("aggregateAmount"));
        assertEquals(100.0, getUserCoins(), 0.001);
    }

    /**
     * The 10000 package is refused against a 600 balance and the count goes back to 0, so
     * publishing asks for a count; then the 5000 package with a wrong password must leave the
     * wallet at 600 and create no post.
     */
    @Test
    public void promotionIsRefusedOnLowBalanceOrWrongPassword() throws Exception {
        agreed();
        Map<String, Object> me = gateway.newUser("13800000003");
        me.put("beautifulCoin", 600.0);
        me.put("payPassword", "123456");
        signIn("13800000003");
        locatedAt(39.9, 116.4);

        openPublishing();
        host.tap("纯文字");
        editorNext("春天的北京城", "<p>花开了</p>", "花开了");
        chooseNationwidePackage("10000");
        assertEquals("靓币不足请及时充值~", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) host.view(R.id.tg_number)).getText().toString());
        click(R.id.btn_next);
        assertEquals("请选择推广人数", ShadowToast.getTextOfLatestToast());

        click(R.id.re_tg);
        tapRow("5000");
        host.tap("确定");
        click(R.id.btn_next);
        typePassword("654321");
        // The wait needs a publish request to have been sent as well as the toast, so the password
        // was turned down after the call went out.
        waitFor(() -> publishRequests() > 0 && "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.posts.isEmpty());
        assertEquals(600.0, (Double) me.get("beautifulCoin"), 0.001);
    }

    /**
     * With the package list emptied, publishing must still go through, with isPromotion "0".
     */
    @Test
    public void withNoPromotionPackageOnSaleAPostIsStillPublished() throws Exception {
        agreed();
        signIn("13800000001");
        locatedAt(39.9, 116.4);
        Publish.of(gateway).packages.clear();

        openPublishing();
        host.tap("纯文字");
        editorNext("春天的北京城", "<p>花开了</p>", "花开了");
        click(R.id.btn_next);
        waitFor(() -> !gateway.posts.isEmpty());

        assertEquals("春天的北京城", gateway.posts.get(0).get("title"));
        assertEquals("0", gateway.posts.get(0).get("isPromotion"));
    }

    /**
     * Tapping 添加位置 or 关联商品 turns that requirement on and tapping again turns it off; each check is
     * met once it is off, leaving the missing fix as the last thing that blocks publishing.
     */
    @Test
    public void publishScreenWantsItsPlaceProductAndLocationFix() throws Exception {
        agreed();
        signIn("13800000001");
        // location not allowed: no fix arrives
        shadowOf(host.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openPublishing();
        host.tap("纯文字");
        editorNext("春天的北京城", "<p>花开了</p>", "花开了");

        host.tap("添加位置");
        click(R.id.btn_next);
        assertEquals("请先选择定位", ShadowToast.getTextOfLatestToast());
        host.tap("添加位置");
        host.tap("关联商品");
        click(R.id.btn_next);
        assertEquals("请先关联商品", ShadowToast.getTextOfLatestToast());
        host.tap("关联商品");
        click(R.id.btn_next);
        assertEquals("定位还未完成哦，请耐心等候...", ShadowToast.getTextOfLatestToast());

        assertEquals(0, publishRequests());
    }

    // ---- a person's steps ----

    /** The device's last fix, with location allowed. */
    private void locatedAt(double latitude, double longitude) {
        // Permission is granted first; the fix is planted on the GPS provider only.
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager manager = (LocationManager) host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Home tab, "+", then its first entry (publish). */
    private void openPublishing() {
        host.launch();
        click(R.id.add);
        // re1 is the first entry under the "+".
        click(R.id.re1);
        assertTrue(host.current() instanceof PublishTypeActivity);
    }

    /** The gallery picker that is open returns these files, as a person picking them. */
    private void pick(File... files) {
        // Each file is given as both path and real path.
        List<LocalMedia> media = new ArrayList<>();
        for (File file : files) {
            LocalMedia one = new LocalMedia();
            one.setPath(file.getAbsolutePath());
            one.setRealPath(file.getAbsolutePath());
            media.add(one);
        }
        // The picker must be the top screen; finishing it with RESULT_OK hands the Intent built by
        // PictureSelector to the screen that opened it once the looper settles.
        Activity picker = host.current();
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        picker.finish();
        host.settle();
    }

    /**
     * A page that answers with nothing, then eleven pictures against a limit of ten, then which
     * pages get the Android bridge.
     */
    @Test
    public void editorRefusesAPageThatGaveNoContentAndMoreThanTenPictures() {
        agreed();
        signIn("13800000001");
        openPublishing();
        host.tap("纯文字");
        host.tap("下一步");
        WebView web = host.current().findViewById(R.id.web);
        // evaluateJavascript hands back the string "null" when the script returns nothing.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        host.settle();
        assertEquals("内容不能为空~", ShadowToast.getTextOfLatestToast());

        StringBuilder pictures = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            // Eleven img tags, numbered 0 to 10, all on the bucket host.
            pictures.append("<img src=\"https://app-bucket.example/user/1/").append(i).append(".png\">");
        }
        editorNext("十一张图", pictures.toString(), "十一张图");
        assertEquals("最多只能上传10张图片哦~", ShadowToast.getTextOfLatestToast());

        // the editor page gets the bridge; a page elsewhere that it links to opens without it
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        // An outside link loaded in the editor must open a new screen with the URL in its weburl
        // extra instead of loading in place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.org/page.html");
        host.settle();
        assertEquals("https://elsewhere.org/page.html", host.current().getIntent().getStringExtra("weburl"));
        assertNull(shadowOf((WebView) host.current().findViewById(R.id.web)).getJavascriptInterface("Android"));
    }

    /** 下一步 in the editor: its page answers gainData() with the typed title, body and plain text. */
    private void editorNext(String title, String html, String plain) {
        // Tapping 下一步 must make the page run gainData(); asserting the exact script confirms that
        // before its callback is fed.
        host.tap("下一步");
        WebView web = host.current().findViewById(R.id.web);
        assertEquals("javascript:gainData()", shadowOf(web).getLastEvaluatedJavascript());
        // The callback gets JSON with the keys title, contents and plain.
        Map<String, String> typed = new LinkedHashMap<>();
        typed.put("title", title);
        typed.put("contents", html);
        typed.put("plain", plain);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(typed));
        host.settle();
    }

    /** Nationwide region, confirm the charge, then the package for this many people. */
    private void chooseNationwidePackage(String people) {
        // R.id.noshare picks the nationwide region, which first shows the 收费提示 dialog.
        click(R.id.noshare);
        assertNotNull(host.find("收费提示"));
        host.tap("确定");
        click(R.id.re_tg);
        tapRow(people);
        host.tap("确定");
    }

    /** Types the six digits into the password sheet. */
    private void click(int id) {
        // performClick only posts follow-up work; settling runs it before the next step.
        host.view(id).performClick();
        host.settle();
    }

    /** Taps the list row that shows this text. */
    private void tapRow(String text) {
        // Tries host.find first, then falls back to shown()'s substring search.
        View view = host.find(text) != null ? host.find(text) : shown(text);
        assertNotNull("no row shows " + text + " on " + host.screen(), view);
        // Climbs to the direct child of the RecyclerView, the row view that receives the click;
        // the text must lie inside a RecyclerView row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }

    // ---- what the screen shows and the gateway holds ----

    /** A shown text of the top screen that contains this (feed rows put the topic before the title). */
    private View shown(String text) {
        return shown(host.current().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that skips hidden subtrees and returns the first TextView whose text
     * contains the string, or null.
     */
    private static View shown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the balance from the app's locally kept user, not from the gateway.
     */
    private double getUserCoins() {
        return com.talrizo.kanjian.utils.SharedObject.getUser(host.app()).getBeautifulCoin();
    }

    /**
     * Counts raw requests that carry media_type, the field sent by a publish call.
     */
    private int publishRequests() {
        List<Map<String, String>> requests;
        // Requests are added from other threads, so they are copied under the gateway's lock
        // before counting.
        synchronized (gateway) {
            requests = new ArrayList<>(gateway.requests);
        }
        int n = 0;
        for (Map<String, String> request : requests) {
            if (request.containsKey("media_type")) {
                n++;
            }
        }
        return n;
    }

    /**
     * Adds a product to the gateway with a fresh id, owner, name, a small name of name plus 一套,
     * price 88.0 and the isShow flag given.
     */
    private Map<String, Object> product(Object owner, String name, String isShow) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", gateway.nextId());
        product.put("userId", owner);
        product.put("productName", name);
        product.put("productSmallName", name + "一套");
        product.put("showPrice", 88.0);
        product.put("isShow", isShow);
        gateway.products.add(product);
        return product;
    }

    /**
     * Writes size zero bytes into the app cache, so a test can compare a stored object's length
     * with it, e.g. 4000 for the video.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(host.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Uploads run on the OSS SDK's own threads: settles until they and the publish call are done. */
    private void waitFor(BooleanSupplier done) throws Exception {
        // At most 200 rounds of 25 ms, about five seconds; on timeout it returns quietly and the
        // assertions that follow report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            host.settle();
        }
    }
}
