/*
 * Robolectric tests of the mall: category tabs and pages, keyword search and its sorting, and the
 * product detail with specs, reviews and collecting. Further tests cover the order screen, the
 * buying rules, the shop application, a president taking warehouse goods into his own shop, and
 * the poster with its QR code and gallery save. goods() seeds a warehouse shop with categories and
 * four products through Mall.of(gateway). The tests treat the maps it returns as the gateway's
 * live data and change fields on them mid-test. Helpers read what is shown by walking view trees,
 * tap through the nearest clickable ancestor and compare the positions of two texts.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talrizo.kanjian.activity.l_activity.AddressOrderActivity;
import com.talrizo.kanjian.activity.l_activity.CollectActivity;
import com.talrizo.kanjian.activity.l_activity.my.HouseActivity;
import com.talrizo.kanjian.activity.l_activity.my.WarehouseGoods;
import com.talrizo.kanjian.activity.l_activity.shop.SelectShopActivity;
import com.talrizo.kanjian.activity.l_activity.shop.ShopDetailActivity;
import com.talrizo.kanjian.activity.w_activity.OpenShopActivity;
import com.talrizo.kanjian.activity.w_activity.SavePicActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.host.Mall;
import com.talrizo.kanjian.host.Places;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MallTest extends AppTest {

    /**
     * The signed-in account's phone number, which account(), president() and myShop() look up.
     */
    private static final String ME = "13800000001";

    /**
     * Filled by goods(). It stays null in tests that skip goods(), which is why the missing-field
     * test calls mall() instead.
     */
    private Mall mall;
    private Map<String, Object> warehouse;
    private Map<String, Object> cup;
    private Map<String, Object> glass;
    private Map<String, Object> nuts;
    private Map<String, Object> box;

    /**
     * The platform's cloud warehouse and its goods: 家居 (杯具, 收纳) and 食品, each product with its sales and listing
     * time.
     */
    private void goods() {
        mall = Mall.of(gateway);
        // The warehouse belongs to a separate account, so ME can buy its goods. The own-product
        // test gives ME a shop of his own for that case.
        warehouse = mall.shop(gateway.newUser("13600000009"), "看见云货仓");
        // A parent id of 0 makes the top-level tabs 家居 and 食品. The sub-categories take 家居's id as
        // their parent.
        Map<String, Object> home = mall.category(0, "家居", "https://files.example/c/home.png");
        Map<String, Object> food = mall.category(0, "食品", "https://files.example/c/food.png");
        Map<String, Object> cups = mall.category(((Number) home.get("id")).intValue(), "杯具", "https://files.example/c/cups.png");
        Map<String, Object> boxes = mall.category(((Number) home.get("id")).intValue(), "收纳", "https://files.example/c/boxes.png");
        // Price 59, stock 100. The spec strings give 红色 at 59 with 300ml or 500ml and 蓝色 at 69
        // with 500ml, as the detail test expects.
        cup = mall.product(warehouse, true, cups.get("id"), "保温杯", 59, 100, "红色:59|容量=300ml,500ml", "蓝色:69|容量=500ml");
        // The detail shows these 30 sales and the 6.0 freight as "30" and "￥6.00".
        cup.put("salesNum", 30);
        cup.put("freight", 6.0);
        cup.put("content", "<p>316不锈钢内胆, 保温12小时</p>");
        glass = mall.product(warehouse, true, cups.get("id"), "玻璃杯", 19, 50);
        // With 80 sales against the cup's 30, sorting by 销量 puts the glass first.
        glass.put("salesNum", 80);
        nuts = mall.product(warehouse, true, food.get("id"), "坚果礼盒", 128, 20);
        nuts.put("salesNum", 10);
        box = mall.product(warehouse, true, boxes.get("id"), "收纳盒", 35, 40);
    }

    /** A signed-in account with these fields (kept on the gateway and on the device). */
    private UserEntityBean account(Object... fields) {
        // fields alternate key and value. An odd count makes fields[i + 1] throw, and a non-String
        // key fails the cast.
        Map<String, Object> user = gateway.newUser(ME);
        for (int i = 0; i < fields.length; i += 2) {
            user.put((String) fields[i], fields[i + 1]);
        }
        // Returns the device's user bean. The poster test uses its id in the expected link.
        return signIn(ME);
    }

    private void click(View view) {
        view.performClick();
        host.settle();
    }

    /** Taps the text as a finger does: the touch goes to the nearest clickable view holding it. */
    private void press(String text) {
        View view = host.find(text);
        assertNotNull("nothing shows " + text + " on " + host.screen(), view);
        // Climbs to the first clickable ancestor. If none is clickable it stops at the root and
        // clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The texts shown inside this view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        // A hidden view drops its whole subtree, so texts in hidden rows or pages are not
        // collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            // Texts are trimmed so padding spaces do not break equality checks.
            into.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** What the mall's current category page shows. */
    private List<String> page() {
        ViewPager pager = (ViewPager) host.view(R.id.vp);
        // Reads the view of the fragment for the pager's current item, so only the selected tab's
        // page is listed.
        return texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    private void enter(int id, String text) {
        host.type(id, text);
        // Sends a down and up Enter pair, the way a hardware key reaches the field's key listener.
        host.view(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.view(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        host.settle();
    }

    private static int before(List<String> shown, String first, String second) {
        assertTrue(shown + " lacks " + first + " or " + second, shown.contains(first) && shown.contains(second));
        // Compares first occurrences: -1 when first is shown above second, 1 when below. The
        // assertion fails first if either text is absent.
        return Integer.compare(shown.indexOf(first), shown.indexOf(second));
    }

    /** The text of the latest toast, also of one drawn with its own view. */
    private static String toast() {
        // A null text with a toast present means the toast uses its own view. That view's first
        // non-empty TextView, found depth-first, is returned instead.
        if (ShadowToast.getTextOfLatestToast() != null || ShadowToast.getLatestToast() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<TextView> views = new ArrayList<>();
        textViews(ShadowToast.getLatestToast().getView(), views);
        return views.isEmpty() ? null : views.get(0).getText().toString();
    }

    private static void textViews(View view, List<TextView> into) {
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private void openMall() {
        host.launch();
        press("商城");
    }

    private void openProduct(String name) {
        openMall();
        click(row(name));
        assertTrue(host.current() instanceof ShopActivity);
    }

    @Test
    public void theMallShowsCategoriesAsTabsWithTheirSubCategoriesAndGoodsAndScrollsItsTextAds() {
        goods();
        // The two ads are expected together in the marquee text view at the bottom.
        mall.textAd("新用户首单立减10元");
        mall.textAd("满99包邮");
        agreed();
        account();
        openMall();

        // Takes three texts starting at 全部: the all tab, then the top-level categories in creation
        // order.
        assertEquals(Arrays.asList("全部", "家居", "食品"), host.screen().subList(host.screen().indexOf("全部"), host.screen().indexOf("全部") + 3));
        List<String> all = page();
        // Prices show two decimals (￥59.00), and sales show as 销量30.
        assertTrue(all.containsAll(Arrays.asList("保温杯", "玻璃杯", "坚果礼盒", "收纳盒", "￥59.00", "销量30")));

        press("家居");
        List<String> home = page();
        assertTrue(home.toString(), home.containsAll(Arrays.asList("杯具", "收纳", "保温杯", "玻璃杯", "收纳盒")));
        assertFalse(home.contains("坚果礼盒"));
        press("食品");
        assertTrue(page().contains("坚果礼盒"));
        assertFalse(page().contains("保温杯"));

        // a sub-category lists its own goods
        press("家居");
        // A sub-category opens ShopDetailActivity listing only its own goods, so 收纳盒 is shown and
        // 保温杯 is not.
        press("收纳");
        assertTrue(host.current() instanceof ShopDetailActivity);
        assertTrue(host.screen().contains("收纳盒"));
        assertFalse(host.screen().contains("保温杯"));
        host.back();

        TextView ads = (TextView) host.view(R.id.tx_bootom);
        assertTrue(ads.getText().toString().contains("新用户首单立减10元"));
        assertTrue(ads.getText().toString().contains("满99包邮"));
        assertEquals(TextUtils.TruncateAt.MARQUEE, ads.getEllipsize());
    }

    @Test
    public void aKeywordSearchIsKeptInTheHistoryAndItsResultsSortThreeWays() {
        goods();
        agreed();
        account();
        openMall();
        click(host.view(R.id.et));
        assertTrue(host.current() instanceof SelectShopActivity);

        // 杯 matches both cups but not 坚果礼盒.
        enter(R.id.et, "杯");
        assertTrue(host.current() instanceof ShopDetailActivity);
        List<String> shown = host.screen();
        assertTrue(shown.containsAll(Arrays.asList("保温杯", "玻璃杯")));
        assertFalse(shown.contains("坚果礼盒"));

        // By sales the glass (80) leads the cup (30). By price the glass (19) also leads the cup
        // (59).
        press("销量");
        assertEquals(-1, before(host.screen(), "玻璃杯", "保温杯"));
        press("价格");
        assertEquals(-1, before(host.screen(), "玻璃杯", "保温杯"));
        // Lowering the cup's showPrice to 9.9, below the glass's 19, before pressing 价格 again
        // flips the expected order.
        cup.put("showPrice", 9.9);
        press("价格");
        assertEquals(-1, before(host.screen(), "保温杯", "玻璃杯"));
        press("综合");
        assertEquals(-1, before(host.screen(), "保温杯", "玻璃杯"));

        // the keyword stays in the history, also when the search is opened again
        host.back();
        // The keyword shows as a history entry, and tapping it later reruns the search.
        assertNotNull(host.find("杯"));
        host.back();
        click(host.view(R.id.et));
        press("杯");
        assertTrue(host.current() instanceof ShopDetailActivity);
        assertTrue(host.screen().contains("玻璃杯"));
    }

    @Test
    public void aSearchWithoutResultsSaysSoAndCannotBeSorted() {
        goods();
        agreed();
        account();
        openMall();
        click(host.view(R.id.et));
        enter(R.id.et, "冰箱");
        assertNotNull(host.find("暂无商品"));
        press("销量");
        assertEquals("暂无商品", toast());
    }

    /** A buyer's review of the product, made through the orders part as a received order is reviewed. */
    private void reviewed(Map<String, Object> product, String text) throws Exception {
        // The buyer is a separate account with a nickname, so the review is not written by ME.
        Map<String, Object> buyer = gateway.newUser("13500000005");
        buyer.put("nickname", "老顾客");
        Map<String, Object> bought = new LinkedHashMap<>();
        bought.put("subjectId", product.get("id"));
        Map<String, Object> order = new LinkedHashMap<>();
        // The order is added straight to gateway.orders with the product under orderProducts, so
        // the comment's parentId can point at it.
        order.put("id", gateway.nextId());
        order.put("type", "1");
        order.put("status", "9");
        order.put("userId", buyer.get("id"));
        order.put("orderProducts", bought);
        gateway.orders.add(order);
        FormBody form = new FormBody.Builder().add("service", "create_comment").add("type", "2")
                .add("userId", "" + buyer.get("id")).add("parentId", "" + order.get("id")).add("content", text)
                .add("degreeOfPraise", "5").build();
        // The create_comment form is posted over HTTP to the gateway. execute is synchronous, so
        // the review is stored before the detail opens, and close releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(gateway.base() + "/base/gateway/").post(form).build()).execute().close();
    }

    @Test
    public void theDetailShowsPriceSpecsDescriptionAndReviewsAndCollectingFollowsInTheCollections() throws Exception {
        goods();
        reviewed(cup, "很保温, 冬天也烫嘴");
        agreed();
        account();
        openProduct("保温杯");

        List<String> shown = host.screen();
        // The detail shows price, freight, sales, stock and the description text without its <p>
        // tags.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("保温杯", "￥59.00", "￥6.00", "30", "100", "316不锈钢内胆, 保温12小时")));
        press("评论");
        assertNotNull(host.find("很保温, 冬天也烫嘴"));
        press("选择规格");
        // Opening the specs preselects the first value of each option, giving 已选：红色,300ml.
        assertTrue(host.screen().containsAll(Arrays.asList("红色", "蓝色", "300ml", "500ml", "已选：红色,300ml")));
        press("蓝色");
        assertNotNull(host.find("￥69.00"));
        host.dialog().dismiss();

        // Collecting turns the button into 已收藏 and lists the product under 商品 in 我的收藏.
        host.tap("收藏");
        assertNotNull(host.find("已收藏"));
        host.back();
        press("我的");
        press("我的收藏");
        assertTrue(host.current() instanceof CollectActivity);
        press("商品");
        assertTrue(host.screen().contains("保温杯"));

        // Uncollecting from the collected product's detail removes it, so the reopened collection
        // no longer lists it.
        click(row("保温杯"));
        assertNotNull(host.find("已收藏"));
        host.tap("已收藏");
        assertNotNull(host.find("收藏"));
        host.back();
        host.back();
        press("我的收藏");
        press("商品");
        assertNull(host.find("保温杯"));
    }

    @Test
    public void aSpecAndQuantityChosenOnTheDetailLeadToTheOrderScreen() {
        goods();
        agreed();
        account();
        openProduct("保温杯");

        host.tap("立即购买");
        press("蓝色");
        host.tap("+");
        host.tap("+");
        host.tap("确定");

        assertTrue(host.current() instanceof AddressOrderActivity);
        List<String> order = host.screen();
        // Blue at 69 with two taps on + gives quantity 3. That is 69 × 3 = 207 plus freight 6, so
        // 213. After one tap on -, 69 × 2 + 6 = 144.
        assertTrue(order.toString(), order.containsAll(Arrays.asList("保温杯", "蓝色,500ml", "¥ 69.00", "x 3", "¥ 6.0", "¥213.0")));
        host.tap("-");
        assertTrue(host.screen().containsAll(Arrays.asList("x 2", "¥144.0")));
        host.tap("+");
        assertTrue(host.screen().containsAll(Arrays.asList("x 3", "¥213.0")));
        Activity screen = host.current();
        assertEquals(String.valueOf(cup.get("id")), screen.getIntent().getStringExtra("id"));
        // The extras carry the product id and the id of specList index 1, the blue spec.
        assertEquals(String.valueOf(((Map<?, ?>) ((List<?>) cup.get("specList")).get(1)).get("id")), screen.getIntent().getStringExtra("sp_id"));
    }

    @Test
    public void theSpecsOpenedAgainStartOnTheFirstAndOrderIt() {
        goods();
        agreed();
        account();
        openProduct("保温杯");

        host.tap("立即购买");
        press("蓝色");
        host.dialog().dismiss();
        // Reopening resets the choice to the first spec, so the order shows ¥ 59.00 and sp_id is
        // index 0.
        host.tap("立即购买");
        host.tap("确定");

        assertTrue(host.current() instanceof AddressOrderActivity);
        assertTrue(host.screen().contains("¥ 59.00"));
        assertEquals(String.valueOf(((Map<?, ?>) ((List<?>) cup.get("specList")).get(0)).get("id")), host.current().getIntent().getStringExtra("sp_id"));
    }

    @Test
    public void onesOwnOrAnUnlistedProductCannotBeBought() {
        goods();
        agreed();
        account();
        // A product in ME's own shop, under category 0.
        mall.product(mall.shop(gateway.users.get(ME), "我的小铺"), true, 0, "自家茶叶", 88, 5);
        // isShow "0" takes 坚果礼盒 off the shelf.
        nuts.put("isShow", "0");
        openProduct("自家茶叶");
        host.tap("立即购买");
        host.tap("确定");
        assertEquals("不能购买自己的商品哦~", toast());
        assertTrue(host.current() instanceof ShopActivity);

        // an unlisted product is no longer in the mall; its detail opens from an older link (a collection, a post)
        host.start(new Intent(host.app(), ShopActivity.class).putExtra("pid", ((Number) nuts.get("id")).intValue()));
        host.tap("立即购买");
        host.tap("确定");
        assertEquals("商品未上架暂时不能购买~", toast());
        assertTrue(host.current() instanceof ShopActivity);
        // Neither refused purchase stores an order.
        assertTrue(gateway.orders.isEmpty());
    }

    /**
     * Starts at 0, so the first wait computed below is negative and nothing sleeps.
     */
    private long lastPick;

    /**
     * Adds a picture through the list's add cell. The picture selector ignores an opening within 0.8 s (wall clock) of
     * the last one, as a double tap; a person takes longer than that between two pictures, so the test does too.
     */
    private void addPicture(int list, String name) throws Exception {
        // Example: if the last pick was 300 ms ago, wait is 900 - 300 = 600 ms of sleep.
        long wait = lastPick + 900 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastPick = System.currentTimeMillis();
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // Child 0 of the picture list is the add cell that opens the selector.
        click(((RecyclerView) host.view(list)).getChildAt(0));
        pick(name);
    }

    private Map<String, Object> myShop() {
        for (Map<String, Object> one : mall.malls) {
            // Compares with Object.equals, so the two ids must be the same boxed type. Returns
            // null when ME has no shop.
            if (one.get("userId").equals(gateway.users.get(ME).get("id"))) {
                return one;
            }
        }
        return null;
    }

    @Test
    public void anApplicationToOpenAShopIsStoredWithItsLicenceAndARefusedOneIsEditedAndSentAgain() throws Exception {
        goods();
        // Seeds a place so the address search for 王府井 has a result to pick.
        Places.of(gateway).place("王府井百货", "王府井大街255号", "购物服务;商场", 39.9140, 116.4110, "北京市", "北京市", "东城区");
        agreed();
        account("isCertification", "2");
        host.launch();
        press("我的");
        press("靓小铺");
        assertTrue(host.current() instanceof OpenShopActivity);

        host.type(R.id.ed_name, "小王杂货铺");
        host.type(R.id.ed_phone, "13912345678");
        host.type(R.id.content, "日用百货");
        click(host.view(R.id.readdress));
        host.type(R.id.ed_search, "王府井");
        host.settle();
        press("王府井百货");
        host.type(R.id.xxdz, "1层A12");
        addPicture(R.id.recycel, "licence.png");
        addPicture(R.id.recycel1, "evidence.png");
        click(host.view(R.id.noshare));
        host.tap("提交申请");

        assertNotNull(host.find("审核中"));
        Map<String, Object> shop = myShop();
        assertEquals("0", shop.get("status"));
        assertEquals("小王杂货铺", shop.get("mallName"));
        // Coordinates are stored as strings without the trailing zero: 39.9140 becomes "39.914"
        // and 116.4110 becomes "116.411".
        assertEquals("39.914", shop.get("extPara1"));
        assertEquals("116.411", shop.get("extPara2"));
        assertEquals("北京市", shop.get("provinceName"));
        // Both pictures are stored as uploaded URLs under the bucket prefix.
        assertTrue(String.valueOf(shop.get("businessLicences")).startsWith("https://app-bucket.example/"));
        assertTrue(String.valueOf(shop.get("relevantEvidences")).startsWith("https://app-bucket.example/"));

        // the platform refuses it: the form comes back filled in, is changed and goes again
        shop.put("status", "2");
        shop.put("failReason", "营业执照不清晰");
        host.back();
        press("靓小铺");
        assertNotNull(host.find("审核失败"));
        assertNotNull(host.find("营业执照不清晰"));
        host.tap("重新编辑");
        // The refused form comes back filled with the earlier name.
        assertEquals("小王杂货铺", ((EditText) host.view(R.id.ed_name)).getText().toString());
        host.type(R.id.ed_name, "老王杂货铺");
        host.tap("提交申请");
        assertNotNull(host.find("审核中"));
        assertEquals("0", shop.get("status"));
        assertEquals("老王杂货铺", shop.get("mallName"));
        // Sending again sets status back to "0" and clears failReason.
        assertNull(shop.get("failReason"));
        // Two malls remain, the warehouse and this one, so the resend updated the same record.
        assertEquals(2, mall.malls.size());
    }

    @Test
    public void anApplicationMissingAFieldOrPictureIsRefused() throws Exception {
        agreed();
        account("isCertification", "2");
        host.launch();
        press("我的");
        press("靓小铺");

        // Each tap reports only the first missing item, in this order: name, phone format,
        // licence, evidence, address. The 10-digit phone fails the format check.
        host.tap("提交申请");
        assertEquals("请输入店铺名称", toast());
        host.type(R.id.ed_name, "小王杂货铺");
        host.type(R.id.ed_phone, "1391234567");
        host.tap("提交申请");
        assertEquals("手机号格式有误", toast());
        host.type(R.id.ed_phone, "13912345678");
        host.type(R.id.content, "日用百货");
        host.tap("提交申请");
        assertEquals("请选择营业执照", toast());
        addPicture(R.id.recycel, "licence.png");
        host.tap("提交申请");
        assertEquals("请选择资质证明", toast());
        addPicture(R.id.recycel1, "evidence.png");
        host.tap("提交申请");
        assertEquals("请选择店铺地址", toast());
        // Uses mall() because goods() was not called here, so the mall field is null.
        assertTrue(mall().malls.isEmpty());
    }

    private Mall mall() {
        return Mall.of(gateway);
    }

    /** A city president with an open shop, 10000 靓币 and a pay password. */
    private Map<String, Object> president() {
        goods();
        agreed();
        // A certified account with role "2", 10000.0 coins and a pay password, plus its own shop.
        account("isCertification", "2", "role", "2", "beautifulCoin", 10000.0, "payPassword", "123456");
        Map<String, Object> me = gateway.users.get(ME);
        mall.shop(me, "会长小铺");
        return me;
    }

    @Test
    public void aPresidentTakesGoodsFromTheWarehouseIntoHisShopWhereTheySortSearchAndGoOnAndOffTheShelf() {
        Map<String, Object> me = president();
        host.launch();
        press("我的");
        press("靓小铺");
        // For this account 靓小铺 opens WarehouseGoods, showing the shop as empty.
        assertTrue(host.current() instanceof WarehouseGoods);
        assertNotNull(host.find("会长小铺"));
        assertNotNull(host.find("暂无商品"));

        host.tap("拿货");
        assertTrue(host.current() instanceof HouseActivity);
        click(row("保温杯"));
        host.tap("拿货");
        press("蓝色");
        host.tap("+");
        host.tap("去拿货");
        typePassword("123456");
        // Blue at 69, quantity 2 after one tap on +, times 10: 10000 - 1380 leaves 8620 coins.
        // Stock drops from 100 to 98.
        assertEquals(10000 - 69 * 2 * 10, ((Number) me.get("beautifulCoin")).doubleValue(), 0.001);
        assertEquals(98, cup.get("stock"));
        host.back();
        click(row("玻璃杯"));
        host.tap("拿货");
        host.tap("去拿货");
        typePassword("123456");

        host.back();
        host.back();
        host.back();
        press("靓小铺");
        List<String> shop = host.screen();
        assertTrue(shop.toString(), shop.containsAll(Arrays.asList("保温杯", "玻璃杯")));
        assertNull(host.find("暂无商品"));

        // best-selling and newest first
        gateway.products.get(gateway.products.size() - 1).put("salesNum", 5);
        press("销量");
        assertEquals(-1, before(host.screen(), "玻璃杯", "保温杯"));
        press("上架时间");
        // The glass was taken later, so by 上架时间 it is expected first too.
        assertEquals(-1, before(host.screen(), "玻璃杯", "保温杯"));
        enter(R.id.et, "保温");
        assertNotNull(host.find("保温杯"));
        assertNull(host.find("玻璃杯"));

        // off the shelf: the owner still sees it, others no longer do
        click(row("保温杯"));
        host.tap("下架");
        assertNotNull(host.find("上架"));
        // Finds the shop's copy of the cup through sourceId. If several match, the last one is
        // kept.
        Map<String, Object> mine = null;
        for (Map<String, Object> product : gateway.products) {
            if (cup.get("id").equals(product.get("sourceId"))) {
                mine = product;
            }
        }
        assertEquals("0", mine.get("isShow"));
        // Taking it off the shelf stores isShow "0", and the copy holds the 2 units taken.
        assertEquals(2, mine.get("stock"));
        host.tap("上架");
        assertEquals("1", mine.get("isShow"));
    }

    @Test
    public void takingGoodsNeedsTheRightPasswordAndEnoughCoins() {
        Map<String, Object> me = president();
        // The cup's first spec at 59 × 1 × 10 = 590 coins is more than the 500 left.
        me.put("beautifulCoin", 500.0);
        host.launch();
        press("我的");
        press("靓小铺");
        host.tap("拿货");
        click(row("保温杯"));
        host.tap("拿货");
        host.tap("去拿货");
        // A wrong pay password leaves the coins untouched.
        typePassword("654321");
        assertEquals(500.0, ((Number) me.get("beautifulCoin")).doubleValue(), 0.001);

        host.tap("拿货");
        host.tap("去拿货");
        typePassword("123456");
        assertEquals(500.0, ((Number) me.get("beautifulCoin")).doubleValue(), 0.001);
        assertEquals(100, cup.get("stock"));
        // Neither attempt creates a copy, so no product has a sourceId.
        for (Map<String, Object> product : gateway.products) {
            assertNull(product.get("sourceId"));
        }
    }

    @Test
    public void thePosterShowsTheProductAndAQrCodeToItAndSavingKeepsTheImage() throws Exception {
        goods();
        agreed();
        UserEntityBean me = account();
        openProduct("保温杯");
        click(host.view(R.id.toolbar_right));
        press("保存图片");

        assertTrue(host.current() instanceof SavePicActivity);
        // The poster shows the price with one decimal (￥59.0), unlike ￥59.00 on the detail.
        assertTrue(host.screen().containsAll(Arrays.asList("保温杯", "￥59.0")));
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.view(R.id.erwm)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The QR image's pixels are decoded with ZXing to recover the encoded link.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link carries type=4, the product id and the signed-in user's id.
        assertEquals("https://shop.example/mobile/shop_details.html?type=4&id=" + cup.get("id") + "&userId=" + me.getId(), link);

        // the gallery of the device keeps what is saved
        ContentResolver resolver = host.app().getContentResolver();
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The same stream is registered for image ids 1 to 20, so whichever id the insert gets,
        // the saved bytes land in gallery.
        for (int id = 1; id <= 20; id++) {
            shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), gallery);
        }
        host.tap("保存");
        assertEquals("图片保存成功", toast());
        Bitmap saved = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size());
        assertNotNull(saved);
        View poster = host.view(R.id.rezw);
        // The saved image has the same size as the poster view.
        assertEquals(poster.getWidth(), saved.getWidth());
        assertEquals(poster.getHeight(), saved.getHeight());
        // The first insert went to the external images collection.
        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()),
                shadowOf(resolver).getInsertStatements().get(0).getUri());
    }
}
