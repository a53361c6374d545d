/*
 * Robolectric tests of the product order life cycle as buyer and seller see it: placing an order,
 * paying from the wallet, shipping, confirming receipt, reviewing, cancelling, deleting and asking
 * for refunds or exchanges. Before each test, mall puts one seller, one buyer and a white cup into
 * the fake gateway. The steps then run through real screens, while some state changes are written
 * straight into the stored order maps, just as the wallet or another device would make them. The
 * helpers switch accounts, open order tabs, find and tap views by their text, and feed pictures to
 * the picture selector. They also wait for uploads that finish on other threads.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.talrizo.kanjian.activity.l_activity.AddressOrderActivity;
import com.talrizo.kanjian.activity.l_activity.ArefundActivity;
import com.talrizo.kanjian.activity.l_activity.ArerundDetailActivity;
import com.talrizo.kanjian.activity.l_activity.OrderPlActivity;
import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.activity.l_activity.ReturnActivity;
import com.talrizo.kanjian.activity.l_activity.my.EvaluationActivity;
import com.talrizo.kanjian.activity.w_activity.LogisticsActivity;
import com.talrizo.kanjian.activity.w_activity.OrderActivity;
import com.talrizo.kanjian.activity.w_activity.OrderDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.host.Orders;
import com.talrizo.kanjian.host.Publish;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class OrderTest extends AppTest {

    /**
     * The two accounts are kept as constants because signIn, the stored address and the dial
     * assertion all use the same phone strings.
     */
    private static final String BUYER = "13800000001";
    private static final String SELLER = "13900000002";

    /**
     * Stored maps that the gateway shares with the screens, so assertions on them see every change
     * the app makes.
     */
    private Map<String, Object> seller;
    private Map<String, Object> buyer;
    private Map<String, Object> cup;
    private Map<String, Object> white;

    /** A seller's cup in white (12.50 元, freight 3 元, 10 in stock), and a buyer. */
    @Before
    public void mall() {
        // Each test starts with the agreement already accepted, so any launch goes straight in.
        agreed();
        seller = gateway.newUser(SELLER);
        buyer = gateway.newUser(BUYER);
        white = new LinkedHashMap<>();
        white.put("id", gateway.nextId());
        white.put("name", "白色");
        white.put("value", "{}");
        white.put("price", 12.5);
        cup = new LinkedHashMap<>();
        cup.put("id", gateway.nextId());
        cup.put("userId", seller.get("id"));
        cup.put("mallId", gateway.nextId());
        cup.put("mallName", "杯子小店");
        cup.put("productName", "保温杯");
        cup.put("cover", "http://files.example/cup.png");
        cup.put("atlas", "http://files.example/cup.png");
        cup.put("content", "<p>保温12小时</p>");
        cup.put("isShow", "1");
        cup.put("showPrice", 12.5);
        cup.put("freight", 3.0);
        cup.put("salesNum", 0);
        cup.put("stock", 10);
        cup.put("paramterList", new ArrayList<>());
        // The one spec list holds the white map itself, so changing white later, as the 19.9 price
        // test does, changes what the gateway serves.
        cup.put("specList", new ArrayList<>(Arrays.asList(white)));
        gateway.products.add(cup);
    }

    /**
     * Gives the buyer one stored address; without it the order screen refuses to place an order.
     */
    private void address() {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", gateway.nextId());
        address.put("userId", buyer.get("id"));
        address.put("userName", "张三");
        address.put("phone", BUYER);
        address.put("provinceName", "广东省");
        address.put("cityName", "深圳市");
        address.put("countyName", "南山区");
        address.put("location", "科技园1号");
        gateway.addresses.add(address);
    }

    /** The order screen as the product detail opens it for one cup of the white spec. */
    private Activity confirm(String status) {
        // Uses the cup's normal price as text, for one white cup.
        return confirm(status, "12.50");
    }

    private Activity confirm(String status, String price) {
        // Starts the order screen directly with the extras the product detail would pass, so no
        // product page is involved.
        Intent intent = new Intent(host.app(), AddressOrderActivity.class);
        intent.putExtra("name", "保温杯");
        intent.putExtra("Price", price);
        intent.putExtra("id", cup.get("id") + "");
        intent.putExtra("sp_id", "" + white.get("id"));
        intent.putExtra("sp_name", "白色");
        intent.putExtra("sp_img", "http://files.example/cup.png");
        intent.putExtra("mall_id", "" + cup.get("mallId"));
        intent.putExtra("num", "1");
        intent.putExtra("type", "1");
        intent.putExtra("freight", "3.0");
        intent.putExtra("status", status);
        return host.start(intent);
    }

    /** The buyer orders cups from the order screen and leaves the payment screen; the order as stored. */
    private Map<String, Object> order(String cups) {
        // Signs in as the buyer first, because the order is stored under whoever is signed in.
        signIn(BUYER);
        confirm("3,4");
        host.type(R.id.pay_num, cups);
        host.tap("立即付款");
        // Leaves PayActivity unpaid; the order is the last one stored, created when pay was
        // tapped.
        host.back();
        return gateway.orders.get(gateway.orders.size() - 1);
    }

    /** What the wallet's pay_order stores for an order paid with 靓币. */
    private static void paid(Map<String, Object> order) {
        // Sets the stored order to paid the way the wallet does, without going through the payment
        // screens.
        order.put("status", "1");
        order.put("payType", "3");
    }

    private static Map<String, Object> products(Map<String, Object> order) {
        // orderProducts is stored as one nested map per order, holding the product line's fields.
        @SuppressWarnings("unchecked")
        Map<String, Object> products = (Map<String, Object>) order.get("orderProducts");
        return products;
    }

    /** Leaves the app, signs this account in, starts the app and opens 我的订单 or 订单管理 from the me tab. */
    private void orders(String phone, String entry) {
        // Finishes every open activity, so that launching next starts a fresh task as the newly
        // signed-in account.
        while (host.current() != null) {
            host.current().finish();
            host.settle();
        }
        signIn(phone);
        host.launch();
        host.tap("我的");
        host.tap(entry);
        assertTrue(host.current() instanceof OrderActivity);
    }

    /** Opens the tab at this position of the order screen; the texts its page shows. */
    private List<String> tab(int position) {
        TabLayout tabs = (TabLayout) host.view(R.id.tab);
        // Clicks the tab's own view, the way a user selects it, then settles so the page loads.
        tabs.getTabAt(position).view.performClick();
        host.settle();
        return texts(page());
    }

    private View page() {
        ViewPager pager = (ViewPager) host.view(R.id.contentViewPager);
        // Takes the fragment of the current pager item and uses its view, so lookups see only the
        // open tab's page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Taps the view showing this text on the open page, as a finger lands on it. */
    private void tapOnPage(String text) {
        // Searches only the open page, so equal texts on other tabs or on the screen around it
        // never match.
        View view = find(page(), text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + texts(page()));
        }
        // The text is often a plain label inside a clickable row or button, so the search climbs
        // to the nearest clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }

    private static View find(View view, String text) {
        // Views that are not shown are skipped together with their subtrees, so hidden buttons
        // never match.
        if (!view.isShown()) {
            return null;
        }
        // Text is trimmed before comparing, so labels with padding spaces still match.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Empty or blank texts are left out, so a page with no orders gives an empty list.
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the add cell of a photo grid and picks a new picture of this name in the picture selector; its path. */
    private String addPhoto(int grid, String name) throws Exception {
        // Grants storage and camera permissions, so the selector opens its picker instead of
        // asking for them.
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the selector ignores a tap within 800 ms of its last one, kept in a static field that outlives a test
        // while the test's clock starts again: a fresh app has no last tap
        java.lang.reflect.Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        ((RecyclerView) host.view(grid)).getChildAt(0).performClick();
        host.settle();
        Activity selector = host.current();
        // The picture selector library's own activity must now be in front.
        assertTrue(String.valueOf(selector), selector.getClass().getName().startsWith("com.luck.picture.lib."));
        File photo = new File(host.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a small real PNG, so the app can read and upload an actual file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getAbsolutePath());
        picked.setRealPath(photo.getAbsolutePath());
        // Returns the picked file the way the selector reports a result, then finishes it so the
        // screen receives it.
        selector.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        selector.finish();
        host.settle();
        return photo.getAbsolutePath();
    }

    /**
     * Adds a photo and removes it (its delete mark, last in the grid) while the object store still holds its upload,
     * then lets the upload end and its screen hear of it.
     */
    private void addPhotoRemovedWhileItUploads(int grid, String name) throws Exception {
        RecyclerView photos = (RecyclerView) host.view(grid);
        // Counts rows before adding, so the new photo's position is known and its removal can be
        // checked.
        int before = photos.getAdapter().getItemCount();
        int stored = Publish.of(gateway).objects.size();
        // Holding the gateway's lock keeps the object store from finishing the upload until the
        // photo has been removed.
        synchronized (gateway) {
            // the upload waits for the store; adding the photo gives up waiting for it after a while
            addPhoto(grid, name);
            RecyclerView.Adapter adapter = photos.getAdapter();
            // Creates and binds a holder for the new photo's position by hand and clicks its
            // delete mark on that holder.
            RecyclerView.ViewHolder row = adapter.createViewHolder(photos, adapter.getItemViewType(before));
            adapter.bindViewHolder(row, before);
            row.itemView.findViewById(R.id.close).performClick();
        }
        // The grid is back to its earlier size, so the photo was removed while its upload was
        // still pending.
        assertEquals(before, photos.getAdapter().getItemCount());
        // Once the lock is released the upload still lands in the store, one more object than
        // before, and the screen is then settled so it hears of it.
        waitFor(() -> Publish.of(gateway).objects.size() == stored + 1);
        host.settle();
    }

    /** Uploads run on the OSS SDK's own threads: settles until this holds. */
    private void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 200 times at 25 ms, about five seconds, settling the main looper between
        // checks so callbacks posted from the upload threads run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            host.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The addresses of the photos this screen has uploaded so far (the review screen's url1, the refund's url). */
    private static String uploaded(Activity screen, String name) {
        try {
            // Reads a private field of the screen by name, wrapping any reflection failure in an
            // unchecked exception so lambdas can call it.
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (String) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pick(int row) {
        // The wheel sits inside the open dialog, so it is searched from the dialog's decor view.
        NumberPicker wheel = picker(host.dialog().getWindow().getDecorView());
        wheel.setValue(row);
        host.tap("确定");
    }

    /**
     * Depth-first search that returns the first NumberPicker it finds, or null if there is none.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void orderedProductIsPaidFromTheWalletAndWaitsForShippingOnBothSides() {
        address();
        // Gives the buyer a pay password and 1000 coins to pay from.
        buyer.put("role", "2");
        buyer.put("payPassword", "123456");
        buyer.put("beautifulCoin", 1000.0);
        signIn(BUYER);
        host.launch();
        confirm("3");
        assertTrue(host.screen().containsAll(Arrays.asList("张三", BUYER, "广东省深圳市南山区科技园1号", "保温杯", "白色")));

        // Two cups at 12.50 plus 3 freight make 28, and the screen shows ¥28.0 before any order
        // exists.
        host.type(R.id.pay_num, "2");
        host.type(R.id.et, "请尽快发货");
        assertTrue(host.screen().contains("¥28.0"));
        host.tap("立即付款");

        assertTrue(host.current() instanceof PayActivity);
        assertTrue(host.screen().contains("¥28.0"));
        // Tapping pay stores the order with 28.00 and the message, and takes 2 of the 10 cups from
        // stock.
        Map<String, Object> order = gateway.orders.get(0);
        assertEquals("6", order.get("status"));
        assertEquals("28.00", order.get("totalPrice"));
        assertEquals("2", products(order).get("number"));
        assertEquals("请尽快发货", products(order).get("buyerMessage"));
        assertEquals(8, cup.get("stock"));

        host.tap("靓币支付");
        host.tap("确认支付");
        typePassword("123456");
        assertEquals("1", order.get("status"));
        // 28 yuan is taken as 280 coins, leaving 720 of 1000, and the order's status changes from
        // 6 to 1.
        assertEquals(720.0, ((Number) buyer.get("beautifulCoin")).doubleValue(), 0.001);

        orders(BUYER, "我的订单");
        List<String> toShip = tab(2);
        assertTrue(toShip.containsAll(Arrays.asList("保温杯", "待发货", "申请退款", "¥ 28.00")));
        orders(SELLER, "订单管理");
        assertTrue(tab(2).containsAll(Arrays.asList("保温杯", "待发货", "发货")));
        // On the seller's tab 1 the paid order no longer appears.
        assertTrue(tab(1).isEmpty());
    }

    @Test
    public void orderWithoutAnAddressIsRefused() {
        signIn(BUYER);
        host.launch();
        confirm("3,4");
        // With no stored address the screen offers to add one.
        assertTrue(host.screen().contains("添加收货地址"));

        host.tap("立即付款");

        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof AddressOrderActivity);
        assertTrue(gateway.orders.isEmpty());
    }

    @Test
    public void quantityAndStockAreCheckedWhenOrdering() {
        address();
        signIn(BUYER);
        host.launch();
        confirm("3,4");
        // 120 is out of range, so the toast appears as soon as it is typed.
        host.type(R.id.pay_num, "120");
        assertEquals("请输入1-99之间的数量", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast, so the next assertion proves that tapping pay raised it
        // again.
        ShadowToast.reset();
        host.tap("立即付款");
        assertEquals("请输入1-99之间的数量", ShadowToast.getTextOfLatestToast());

        // 11 lies within 1 to 99 but is more than the 10 in stock, so nothing is stored and stock
        // stays 10.
        host.type(R.id.pay_num, "11");
        host.tap("立即付款");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof AddressOrderActivity);
        assertTrue(gateway.orders.isEmpty());
        assertEquals(10, cup.get("stock"));
    }

    @Test
    public void aClearedQuantityStepsToOneAndAPriceInTenthsIsTotalledExactly() {
        // A price of 19.9, whose floating point sum is not exact, shows whether the total is
        // rounded correctly.
        white.put("price", 19.9);
        address();
        signIn(BUYER);
        host.launch();
        confirm("3,4", "19.90");
        host.type(R.id.pay_num, "");
        // A cleared field counts as zero, so + gives 1 rather than failing on empty text.
        host.tap("+");
        assertEquals("1", ((TextView) host.view(R.id.pay_num)).getText().toString());

        host.type(R.id.pay_num, "3");
        // Three at 19.90 plus 3 freight is 62.70, shown as ¥62.7 and stored as 62.70.
        assertTrue(host.screen().contains("¥62.7"));
        host.tap("立即付款");
        assertTrue(host.current() instanceof PayActivity);
        assertTrue(host.screen().contains("¥62.7"));
        assertEquals("62.70", gateway.orders.get(0).get("totalPrice"));
    }

    @Test
    public void sellerShipsAndTheBuyerFollowsTheParcelAndConfirmsReceipt() {
        address();
        Map<String, Object> order = order("1");
        paid(order);

        orders(SELLER, "订单管理");
        tab(2);
        tapOnPage("发货");
        host.tap("确定");
        // Confirming with an empty waybill number is refused.
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et, "SF1234567890");
        host.tap("确定");
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // Shipping sets the status to 2 and records the waybill number on the product line.
        assertEquals("2", order.get("status"));
        assertEquals("SF1234567890", products(order).get("sendNo"));

        orders(BUYER, "我的订单");
        assertTrue(tab(3).containsAll(Arrays.asList("保温杯", "已发货", "确认收货", "退换货", "查看物流")));
        tapOnPage("查看物流");
        assertTrue(host.current() instanceof LogisticsActivity);
        // The carrier name shown, 顺丰速运, goes with the SF prefix of the waybill number.
        assertTrue(host.screen().contains("顺丰速运"));
        assertTrue(host.screen().contains("卖家已发货，顺丰速运运单号 SF1234567890"));
        host.back();

        tapOnPage("确认收货");
        host.tap("确认");
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt sets the status to 9, and the order then shows under tab 4 with 立即评价.
        assertEquals("9", order.get("status"));
        orders(BUYER, "我的订单");
        assertTrue(tab(4).containsAll(Arrays.asList("保温杯", "待评价", "立即评价")));
    }

    /** The buyer's finished cup order, to be reviewed: 我的订单, its 待评价 tab, 立即评价. */
    private Map<String, Object> openReview() {
        address();
        Map<String, Object> order = order("1");
        // Sets status 9, the status a confirmed receipt leaves, so the order shows on tab 4.
        order.put("status", "9");
        orders(BUYER, "我的订单");
        tab(4);
        tapOnPage("立即评价");
        assertTrue(host.current() instanceof EvaluationActivity);
        return order;
    }

    @Test
    public void reviewWithStarsTextAndPhotosShowsWithTheProduct() throws Exception {
        Map<String, Object> order = openReview();
        ((RatingBar) host.view(R.id.rating)).setRating(4);
        // Four stars show the rating word 好.
        assertTrue(host.screen().contains("好"));
        host.type(R.id.et_pl, "杯子保温很好");
        addPhoto(R.id.rc, "review.png");
        Activity review = host.current();
        // Waits for the upload to finish and fill url1 before submitting, so the picture is sent
        // with the review.
        waitFor(() -> !uploaded(review, "url1").isEmpty());
        host.tap("提交");

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The review sets the order's status to 3 and stores one comment.
        assertEquals("3", order.get("status"));
        Map<String, Object> stored = Orders.of(gateway).comments.get(0);
        assertEquals("4", stored.get("degreeOfPraise"));
        assertEquals("杯子保温很好", stored.get("content"));
        String picture = (String) stored.get("contentPicture");
        // The stored picture address ends in the object key after example/, so the key is rebuilt
        // with the bucket prefix and looked up in the store.
        assertTrue(picture, Publish.of(gateway).objects.containsKey("app-bucket/" + picture.substring(picture.indexOf("example/") + 8)));
        orders(BUYER, "我的订单");
        // The reviewed order leaves the buyer's 待评价 tab.
        assertFalse(tab(4).contains("保温杯"));

        orders(SELLER, "订单管理");
        List<String> all = tab(0);
        assertTrue(all.containsAll(Arrays.asList("保温杯", "已完成", "查看评价")));
        tapOnPage("查看评价");
        assertTrue(host.current() instanceof OrderPlActivity);
        assertTrue(host.screen().containsAll(Arrays.asList("杯子保温很好", "用户0001", "好")));
        // The cup's shop page shows the same review under 评论.
        host.start(new Intent(host.app(), ShopActivity.class).putExtra("pid", ((Number) cup.get("id")).intValue()));
        host.tap("评论");
        assertTrue(host.screen().containsAll(Arrays.asList("杯子保温很好", "用户0001")));
    }

    @Test
    public void aPictureRemovedFromTheReviewIsNotSentWithIt() throws Exception {
        openReview();
        Activity review = host.current();
        addPhoto(R.id.rc, "front.png");
        // Waits for both the store and the screen's url1, so the two lists of keys can be split by
        // upload.
        waitFor(() -> Publish.of(gateway).objects.size() == 1 && !uploaded(review, "url1").isEmpty());
        List<String> stored = new ArrayList<>(Publish.of(gateway).objects.keySet());
        addPhoto(R.id.rc, "back.png");
        waitFor(() -> Publish.of(gateway).objects.size() == 2 && uploaded(review, "url1").split(",").length == 2);
        List<String> second = new ArrayList<>(Publish.of(gateway).objects.keySet());
        // The keys new since the first upload leave only the second picture's key.
        second.removeAll(stored);
        // the delete mark of the first picture (the add cell comes first)
        RecyclerView grid = (RecyclerView) host.view(R.id.rc);
        // Child 0 is the add cell, so child 1 is the first picture; its delete mark leaves the add
        // cell and the second picture, two items.
        grid.getChildAt(1).findViewById(R.id.close).performClick();
        host.settle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // a picture removed before its upload ends is not sent either
        addPhotoRemovedWhileItUploads(R.id.rc, "late.png");
        ((RatingBar) host.view(R.id.rating)).setRating(5);
        host.type(R.id.et_pl, "杯子不错");
        host.tap("提交");

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        String sent = null;
        // Keeps the contentPicture of the last create_comment request sent.
        for (Map<String, String> request : gateway.requests) {
            if ("create_comment".equals(request.get("service"))) {
                sent = request.get("contentPicture");
            }
        }
        // Only the second picture's address is sent: the removed first one and the one removed
        // during upload are both left out.
        assertEquals("https://app-bucket.example/" + second.get(0).substring("app-bucket/".length()), sent);
    }

    @Test
    public void callingTheShopOfAnOrderDialsTheShopsPhone() {
        address();
        order("1");

        orders(BUYER, "我的订单");
        tab(1);
        // textView69 on the first order row of tab 1 opens the call dialog.
        page().findViewById(R.id.textView69).performClick();
        host.settle();
        assertTrue(host.screen().containsAll(Arrays.asList("拨打电话", SELLER)));
        host.tap("确定");
        assertTrue(host.screen().toString(), host.screen().contains(SELLER));
        host.tap("拨打");

        // The dial intent leaves the app and is recorded in host.outside; the last one recorded is
        // the newest.
        Intent dial = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + SELLER, dial.getDataString());
    }

    @Test
    public void unpaidOrderCanBeCancelledAndThenDeleted() {
        address();
        Map<String, Object> order = order("3");
        // Ordering 3 takes the cups from stock at once, 10 down to 7.
        assertEquals(7, cup.get("stock"));

        orders(BUYER, "我的订单");
        assertTrue(tab(1).containsAll(Arrays.asList("保温杯", "待付款", "立即付款", "取消订单")));
        tapOnPage("取消订单");
        host.tap("确认");
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sets the status to 4 and gives the 3 cups back, so stock is 10 again.
        assertEquals("4", order.get("status"));
        assertEquals(10, cup.get("stock"));

        orders(BUYER, "我的订单");
        assertTrue(tab(0).contains("已取消"));
        page().findViewById(R.id.delete).performClick();
        host.settle();
        host.tap("确认");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the cancelled order removes it from the gateway entirely.
        assertTrue(gateway.orders.isEmpty());
    }

    @Test
    public void theNextPageOfOrdersLoadsAtTheBottomAndItsOrderIsTheOneCancelled() {
        address();
        Map<String, Object> oldest = order("1");
        // Renames the first order's product, so its row can be told apart from the ten copies
        // added after it.
        products(oldest).put("subjectName", "旧杯子");
        for (int i = 0; i < 10; i++) {
            // The map copy is shallow, so orderProducts is copied too; otherwise renaming a copy
            // would rename the oldest order as well.
            Map<String, Object> newer = new LinkedHashMap<>(oldest);
            newer.put("id", gateway.nextId());
            newer.put("orderNo", "NO" + newer.get("id"));
            newer.put("orderProducts", new LinkedHashMap<>(products(oldest)));
            products(newer).put("subjectName", "保温杯");
            gateway.orders.add(newer);
        }
        orders(BUYER, "我的订单");
        tab(1);
        RecyclerView list = page().findViewById(R.id.recycel);
        // Eleven unpaid orders overflow one page; swiping to the end twice loads the next page
        // with the oldest at the bottom.
        swipeToEnd(list);
        swipeToEnd(list);
        assertTrue(texts(page()).contains("旧杯子"));
        View row = find(page(), "旧杯子");
        // Climbs from the text to the list's direct child, so that the cancel button is searched
        // only inside that order's row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        find(row, "取消订单").performClick();
        host.settle();
        host.tap("确认");
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // The cancel reached the oldest order, not a copy with the same button.
        assertEquals("4", oldest.get("status"));
    }

    @Test
    public void cancellingAnOrderThatWasPaidMeanwhileIsRefused() {
        address();
        Map<String, Object> order = order("1");
        orders(BUYER, "我的订单");
        tab(1);
        // The order is paid after the tab has loaded, so the page still offers 取消订单.
        paid(order);
        tapOnPage("取消订单");
        host.tap("确认");
        assertEquals("订单已付款，不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.get("status"));
        // The refused cancel leaves the order paid, and stock stays at 9, one cup taken.
        assertEquals(9, cup.get("stock"));
    }

    @Test
    public void refundIsAskedWithReasonAndPhotosAndTheSellerAcceptsIt() throws Exception {
        address();
        Map<String, Object> order = order("2");
        paid(order);

        orders(BUYER, "我的订单");
        tab(2);
        tapOnPage("申请退款");
        assertTrue(host.current() instanceof ArefundActivity);
        // The refund screen shows the order's 28.00 total, two cups plus freight.
        assertTrue(host.screen().containsAll(Arrays.asList("保温杯", "退款原因", "¥28.00")));
        host.tap("请选择");
        // Row 3 of the reason wheel is 少发/漏发.
        pick(3);
        assertTrue(host.screen().contains("少发/漏发"));
        host.type(R.id.et, "只收到一个");
        Activity refund = host.current();
        addPhoto(R.id.recycel, "blurred.png");
        waitFor(() -> !uploaded(refund, "url").isEmpty());
        // The first address in url is the blurred picture, later removed.
        String blurred = uploaded(refund, "url").split(",")[0];
        addPhoto(R.id.recycel, "cup.png");
        addPhoto(R.id.recycel, "box.png");
        // Three uploads finished, one address each in url.
        waitFor(() -> uploaded(refund, "url").split(",").length == 3);
        // the delete mark of the first picture (the add cell comes first)
        ((RecyclerView) host.view(R.id.recycel)).getChildAt(1).findViewById(R.id.close).performClick();
        host.settle();
        // A fourth picture is added and removed during its upload, so it must not be sent either.
        addPhotoRemovedWhileItUploads(R.id.recycel, "late.png");
        host.tap("提交");

        assertEquals("申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
        assertEquals("0", products(order).get("refundStatus"));
        assertEquals("少发/漏发", products(order).get("refundReason"));
        assertEquals("28.00", products(order).get("refundMoney"));
        List<?> pictures = (List<?>) order.get("refundPic");
        // Two pictures remain, cup and box: the removed blurred one and the late one are both
        // absent.
        assertEquals(2, pictures.size());
        assertFalse(pictures.contains(blurred));
        for (Object picture : pictures) {
            // Each sent address must map to an object in the store, with the key rebuilt after
            // example/.
            assertTrue(picture + "", Publish.of(gateway).objects.containsKey("app-bucket/" + picture.toString().substring(picture.toString().indexOf("example/") + 8)));
        }
        assertEquals("只收到一个", order.get("refundMessage"));

        orders(SELLER, "订单管理");
        tab(0);
        tapOnPage("确认退款");
        host.tap("同意");
        assertEquals("已同意退款", ShadowToast.getTextOfLatestToast());
        assertEquals("1", products(order).get("refundStatus"));
        assertEquals("4", order.get("status"));
        // Accepting refunds 28.00 as 280 coins to a buyer who had none, records it as a trade of
        // 280, and sets the status to 4.
        assertEquals(280.0, ((Number) buyer.get("beautifulCoin")).doubleValue(), 0.001);
        assertEquals("280", gateway.trades.get(0).get("aggregateAmount"));

        tapOnPage("保温杯");
        assertTrue(host.current() instanceof OrderDetailsActivity);
        host.tap("退款详情");
        assertTrue(host.current() instanceof ArerundDetailActivity);
        // The seller's refund detail tells the seller that the buyer's request was accepted.
        assertTrue(host.screen().containsAll(Arrays.asList("退款成功", "您已同意买家的退款申请", "少发/漏发", "¥28.00")));

        orders(BUYER, "我的订单");
        tab(0);
        tapOnPage("保温杯");
        host.tap("退款详情");
        assertTrue(host.screen().containsAll(Arrays.asList("退款成功", "商家已同意您的退款申请", "少发/漏发")));
    }

    @Test
    public void theSellerAgreesToARefundOnTheOrdersDetailScreen() {
        address();
        Map<String, Object> order = order("2");
        paid(order);
        // Puts an open refund request straight onto the stored order, without going through the
        // refund screens.
        products(order).put("refundStatus", "0");
        products(order).put("refundMoney", "28.00");
        order.put("refundType", "1");

        orders(SELLER, "订单管理");
        tab(0);
        tapOnPage("保温杯");
        assertTrue(host.current() instanceof OrderDetailsActivity);
        host.tap("确认退款");
        host.tap("同意");
        assertEquals("1", products(order).get("refundStatus"));
    }

    @Test
    public void exchangeOfAShippedOrderIsRefusedWithAReason() {
        address();
        Map<String, Object> order = order("1");
        paid(order);
        // Sets a shipped order with a waybill number, so tab 3 offers 退换货.
        order.put("status", "2");
        products(order).put("sendNo", "YT5550001");

        orders(BUYER, "我的订单");
        tab(3);
        tapOnPage("退换货");
        assertTrue(host.current() instanceof ReturnActivity);
        // On a shipped order the refund-only choice is not offered.
        assertFalse(host.screen().contains("我要退款（无需退货）"));
        host.tap("我要换货");
        assertTrue(host.screen().contains("换货原因"));
        // Choosing exchange asks for an exchange reason and shows no refund amount.
        assertFalse(host.screen().contains("退款金额"));
        host.tap("请选择");
        pick(5);
        host.tap("提交");
        // Row 5 gives 卖家发错货, and the request is stored with refundType 3.
        assertEquals("3", order.get("refundType"));
        assertEquals("卖家发错货", products(order).get("refundReason"));

        orders(SELLER, "订单管理");
        tab(0);
        tapOnPage("确认退款");
        host.tap("拒绝");
        host.type(R.id.et, "商品无质量问题");
        host.tap("确定");
        assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());
        // Refusing stores the reason and refundStatus 5 and leaves the order at status 2.
        assertEquals("5", products(order).get("refundStatus"));
        assertEquals("商品无质量问题", order.get("refuseReason"));
        assertEquals("2", order.get("status"));

        orders(BUYER, "我的订单");
        tab(0);
        tapOnPage("保温杯");
        host.tap("退款详情");
        // The buyer's refund detail shows the refusal and the original reason.
        assertTrue(host.screen().containsAll(Arrays.asList("拒绝退款", "商家拒绝了您的退款申请", "卖家发错货")));
    }
}
