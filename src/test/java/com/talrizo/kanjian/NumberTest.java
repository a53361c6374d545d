/*
 * Robolectric tests that walk the number market through its screens: a seller's listed numbers are
 * read from the grid, filtered, paged, bought, requested as custom numbers, edited in the seller's
 * own pool and shared as a poster. The fake gateway inherited from AppTest and the Numbers store
 * built from it hold the data, and both the screens and the assertions read and change it. Each
 * test first calls market so that seller and numbers exist, then signs someone in, and only then
 * opens the screens. The helpers listed, pick and find read the grid and dialogs the way a user
 * would see them.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talrizo.kanjian.activity.l_activity.AddressOrderActivity;
import com.talrizo.kanjian.activity.l_activity.BeautifulActivity;
import com.talrizo.kanjian.activity.l_activity.CustomPhoneActivity;
import com.talrizo.kanjian.activity.l_activity.NumberDetailsActivity;
import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.activity.l_activity.my.MyBeautifulActivity;
import com.talrizo.kanjian.activity.w_activity.MyNumberDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.SavePhonePicActivity;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.host.Numbers;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NumberTest extends AppTest {

    /**
     * Gateway record of the selling user; its id ties listed numbers and orders to the seller.
     */
    private Map<String, Object> seller;
    /**
     * Store of listed numbers and custom requests for the current test, filled by market and read
     * back by the assertions.
     */
    private Numbers numbers;

    /** A seller with a number shop and these numbers for sale: number, price, operator (1-6), city code. */
    private void market(String[]... listed) {
        // Each call makes a fresh seller under the same phone, so market must run before signIn
        // and openMarket.
        seller = gateway.newUser("13900000002");
        seller.put("store", "3");
        numbers = Numbers.of(gateway);
        for (String[] phone : listed) {
            // The region text comes from the city code: a code starting with 44 gets 广东 深圳 and any
            // other gets 北京. That region is what the detail and poster screens later show.
            numbers.add(seller.get("id"), phone[0], phone[1], phone[2], phone[3], phone[3].startsWith("44") ? "广东 深圳" : "北京");
        }
    }

    /** From the me tab, 定制靓号 opens the number market. */
    private BeautifulActivity openMarket() {
        // agreed runs before launch so the app starts past its agreement prompt.
        agreed();
        host.launch();
        host.tap("我的");
        host.tap("定制靓号");
        return (BeautifulActivity) host.current();
    }

    /** The numbers the market's grid holds, in order. */
    private List<String> listed() {
        // Reads every row the adapter reports, including rows outside the visible area.
        RecyclerView grid = (RecyclerView) host.view(R.id.rc);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // A RecyclerView only holds bound rows near the screen, so each position is scrolled
            // into view and settled first; otherwise findViewHolderForAdapterPosition returns null
            // for rows beyond the first screenful.
            grid.scrollToPosition(i);
            host.settle();
            RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(i);
            shown.add(((TextView) row.itemView.findViewById(R.id.tx_phone)).getText().toString());
        }
        return shown;
    }

    /**
     * Builds an ArrayList so that assertEquals compares it in order against what listed returns.
     */
    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /** Turns the picker's wheel to this row and confirms. */
    private void pick(int row) {
        // Searches the open dialog's view tree, because the wheel is not reachable through
        // host.view.
        NumberPicker wheel = find(host.dialog().getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(row);
        host.tap("确定");
    }

    /**
     * Depth-first search that returns the first view of the type, with the view itself checked
     * before its children, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void marketListsNumbersForSaleNarrowsByEachFilterAndPages() {
        // Twelve numbers, four of them in two cities with 440300 codes, so the first page is full
        // at ten rows and two more wait for the next page.
        market(new String[]{"13800138888", "888", "1", "440300"}, new String[]{"18600001234", "600", "2", "440300"},
                new String[]{"13100006666", "666", "2", "110100"}, new String[]{"17700001212", "120", "3", "440300"},
                new String[]{"13500000001", "50", "1", "110100"}, new String[]{"13500000002", "50", "1", "110100"},
                new String[]{"13500000003", "50", "1", "110100"}, new String[]{"13500000004", "50", "1", "110100"},
                new String[]{"13500000005", "50", "1", "110100"}, new String[]{"13500000006", "50", "1", "110100"},
                new String[]{"13500000007", "50", "1", "110100"}, new String[]{"13500000008", "50", "1", "110100"});
        signIn("13800000001");
        openMarket();
        assertTrue(host.screen().contains("¥ 888"));
        // Twelve numbers are listed but only ten come back, which shows that the market loads ten
        // per page.
        assertEquals(10, listed().size());

        host.tap("号码类型");
        // Only the two numbers with four repeated digits are left under AAAA, and their order
        // follows the listing order.
        host.tap("AAAA");
        assertEquals(list("13800138888", "13100006666"), listed());
        host.tap("运营商");
        // Operator code 2 is shared by 18600001234 and 13100006666, but only the second also
        // passes the AAAA filter, so the filters combine.
        host.tap("联通");
        assertEquals(list("13100006666"), listed());

        host.tap("全部");
        // 全部 drops both filters, and the full first page of ten returns.
        assertEquals(10, listed().size());
        host.tap("归属地");
        DrawerLayout drawer = (DrawerLayout) host.view(R.id.drawer);
        drawer.openDrawer(Gravity.RIGHT, false); // the host draws no frames: the slide-in ends at once
        host.tap("广东省");
        host.tap("深圳市");
        drawer.closeDrawer(Gravity.RIGHT, false);
        // Exactly the three numbers with a 440300 code remain, in listing order.
        assertEquals(list("13800138888", "18600001234", "17700001212"), listed());

        host.tap("全部");
        // With all filters cleared, each 换一批 asks for the next page: page two holds the last two
        // of the twelve.
        host.tap("换一批");
        assertEquals(list("13500000007", "13500000008"), listed());
        host.tap("换一批");
        // A third page has nothing, and the empty message shows instead of rows.
        assertTrue(host.screen().contains("暂无符合条件的号码"));
    }

    @Test
    public void orderingANumberLeadsToPaymentAndOncePaidItLeavesTheMarket() {
        // Two numbers, so after one is bought the market can be shown to keep the other.
        market(new String[]{"13800138888", "888", "1", "440300"}, new String[]{"13100006666", "666", "2", "110100"});
        UserEntityBean buyer = signIn("13800000001");
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", gateway.nextId());
        address.put("userId", buyer.getId());
        address.put("userName", "李四");
        address.put("phone", "13800000001");
        address.put("provinceName", "北京市");
        address.put("cityName", "北京市");
        address.put("countyName", "海淀区");
        address.put("location", "中关村大街1号");
        gateway.addresses.add(address);
        openMarket();

        host.tap("13800138888");
        assertTrue(host.current() instanceof MyNumberDetailsActivity);
        // The detail screen shows operator and region derived from market: operator code 1 and
        // city 440300 for this number.
        assertTrue(host.screen().containsAll(list("13800138888", "¥ 888", "中国移动", "广东 深圳", "营业厅")));
        host.tap("立即购买");
        assertTrue(host.current() instanceof AddressOrderActivity);
        // The buyer's one stored address is picked on its own, its parts joined without
        // separators.
        assertTrue(host.screen().containsAll(list("13800138888", "¥ 888", "李四", "北京市北京市海淀区中关村大街1号")));
        host.tap("立即付款");

        assertTrue(host.current() instanceof PayActivity);
        assertTrue(host.screen().contains("¥888.0"));
        // Tapping pay stores exactly one order before the payment screen opens, with the seller of
        // the number and its price, 888 becoming 888.00.
        assertEquals(1, gateway.orders.size());
        Map<String, Object> order = gateway.orders.get(0);
        assertEquals("2", order.get("type"));
        assertEquals("6", order.get("status"));
        assertEquals("888.00", order.get("totalPrice"));
        assertEquals(seller.get("id"), order.get("sellerId"));

        // paying (the wallet's pay_order) marks the order paid
        order.put("status", "1");
        order.put("payType", "4");
        // Backs out to the me tab, so that 定制靓号 opens the market afresh and reloads it from the
        // gateway.
        host.back();
        host.back();
        host.back();
        host.tap("定制靓号");
        // The paid number is gone and only 13100006666 remains.
        assertEquals(list("13100006666"), listed());
    }

    @Test
    public void customNumberRequestNeedsEachFieldAndIsStored() {
        // No numbers are listed; this test only needs the seller and the request store.
        market();
        UserEntityBean user = signIn("13800000001");
        openMarket();
        host.tap("定制靓号");
        assertTrue(host.current() instanceof CustomPhoneActivity);

        // Submitting checks the fields in order, type, intention, name, contact, and reports only
        // the first one missing.
        host.tap("提交");
        assertEquals("请选择号码类型", ShadowToast.getTextOfLatestToast());
        host.tap("号码类型");
        // Row 3 of the type wheel is 车牌, as the next assertion shows.
        pick(3);
        assertTrue(host.screen().contains("车牌"));
        host.tap("提交");
        assertEquals("请输入意向号码", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_yxhm, "粤B88888");
        host.tap("提交");
        assertEquals("请输入定制姓名", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_xm, "王五");
        host.tap("提交");
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_lxfs, "12345");
        host.tap("提交");
        // The confirmation dialog comes first, and the contact number is checked only after it is
        // confirmed.
        host.tap("确定");
        assertEquals("预留联系方式不正确", ShadowToast.getTextOfLatestToast());
        // A malformed contact stores nothing.
        assertTrue(numbers.requests.isEmpty());

        host.type(R.id.et_lxfs, "13800000001");
        host.type(R.id.et_qtbz, "尾号最好是8");
        host.tap("提交");
        host.tap("确定");
        // A valid submission stores one request and returns to the market screen.
        assertEquals("提交成功，工作人员会尽快与您联系", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof BeautifulActivity);
        assertEquals(1, numbers.requests.size());
        Map<String, Object> request = numbers.requests.get(0);
        assertEquals(user.getId(), request.get("userId"));
        assertEquals("车牌", request.get("typeName"));
        assertEquals("粤B88888", request.get("intention"));
        assertEquals("王五", request.get("name"));
        assertEquals("13800000001", request.get("phone"));
        assertEquals("尾号最好是8", request.get("otherNote"));
    }

    @Test
    public void customNumberRequestTakesAContactNumberStartingWith134() {
        market();
        signIn("13800000001");
        openMarket();
        host.tap("定制靓号");
        host.tap("号码类型");
        pick(3);
        host.type(R.id.et_yxhm, "粤B88888");
        host.type(R.id.et_xm, "王五");
        host.type(R.id.et_lxfs, "13412345678");
        host.tap("提交");
        host.tap("确定");
        assertEquals(1, numbers.requests.size());
        assertEquals("13412345678", numbers.requests.get(0).get("phone"));
    }

    @Test
    public void myNumberPoolListsAndSearchesMyNumbersAndEditingIsStored() {
        market(new String[]{"13800138888", "888", "1", "440300"}, new String[]{"13100006666", "666", "2", "110100"});
        // A number owned by another user, which must not appear in the seller's pool.
        numbers.add(gateway.newUser("13700000003").get("id"), "13300003333", "333", "3", "110100", "北京");
        // Signs in as the seller, so 我的号池 lists this account's own numbers.
        signIn("13900000002");
        agreed();
        host.launch();
        host.tap("我的");
        host.tap("我的号池");
        assertTrue(host.current() instanceof MyBeautifulActivity);
        assertTrue(host.screen().containsAll(list("13800138888", "¥ 888", "13100006666", "¥ 666")));
        assertFalse(host.screen().contains("13300003333"));

        // Typing in the search box filters the pool by the digits, 8888 matching only 13800138888;
        // clearing it lists both again.
        host.type(R.id.et, "8888");
        host.settle();
        assertTrue(host.screen().contains("13800138888"));
        assertFalse(host.screen().contains("13100006666"));
        host.type(R.id.et, "");
        host.settle();

        host.tap("13100006666");
        assertTrue(host.current() instanceof NumberDetailsActivity);
        host.type(R.id.tx_sj, "0");
        host.tap("下一步");
        // A price of 0 is rejected and nothing is saved.
        assertEquals("售价格式有误", ShadowToast.getTextOfLatestToast());
        host.type(R.id.tx_sj, "999");
        host.type(R.id.tx_dx, "50");
        host.type(R.id.tx_bhhf, "100");
        host.type(R.id.tx_hyqx, "2年");
        host.tap("下一步");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        assertTrue(host.current() instanceof MyBeautifulActivity);
        assertTrue(host.screen().contains("¥ 999"));
        // Index 1 is 13100006666, the second number added by market.
        Map<String, Object> edited = numbers.numbers.get(1);
        assertEquals("999", edited.get("price"));
        assertEquals("50", edited.get("counteract"));
        assertEquals("100", edited.get("containsThePhonePrice"));
        // The term typed as 2年 is stored as 2 and shown again as 2年 when the number is reopened.
        assertEquals("2", edited.get("containsTheTime"));
        assertEquals("1", edited.get("putaway"));
        host.tap("13100006666");
        assertEquals("2年", ((TextView) host.view(R.id.tx_hyqx)).getText().toString());

        // taken off the market
        host.tap("下架");
        host.tap("下一步");
        // Saving after 下架 sets putaway to 0, while an edit without it set putaway to 1.
        assertEquals("0", edited.get("putaway"));
    }

    @Test
    public void myNumberPoolKeepsItsPlaceWhenTheNextPageComesAndASearchWithoutMatchEmptiesIt() {
        market();
        // Twenty-five own numbers, so the pool has a second page to load.
        for (int i = 0; i < 25; i++) {
            numbers.add(seller.get("id"), String.format("138000000%02d", i), "100", "1", "440300", "广东 深圳");
        }
        signIn("13900000002");
        agreed();
        host.launch();
        host.tap("我的");
        host.tap("我的号池");

        // the next page comes in below the rows seen, which stay in place
        swipeToEnd((RecyclerView) host.view(R.id.rc));
        // After the swipe, the first row has scrolled off while row 19 is still on screen, so the
        // list did not jump back to the top when the page arrived.
        assertFalse(host.screen().toString(), host.screen().contains("13800000000"));
        assertTrue(host.screen().toString(), host.screen().contains("13800000019"));
        // Row 24 exists in the grid, which shows that the last page has loaded.
        assertTrue(host.find("13800000024") != null);

        host.type(R.id.et, "99999");
        host.settle();
        assertFalse(host.screen().toString(), host.screen().contains("13800000000"));
        // A search that matches nothing empties the list and shows the no-data view.
        assertTrue(host.view(R.id.nodata).isShown());
    }

    @Test
    public void posterShowsTheNumberAndAQrCodeOfIt() throws Exception {
        market(new String[]{"13800138888", "888", "1", "440300"});
        UserEntityBean user = signIn("13800000001");
        openMarket();
        host.tap("13800138888");
        host.view(R.id.sharefx).performClick();
        host.settle();

        assertTrue(host.current() instanceof SavePhonePicActivity);
        assertTrue(host.screen().containsAll(list("号码分享", "13800138888", "中国移动", "广东 深圳")));
        // Reads the pixels of the bitmap the poster put into its QR image view.
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.view(R.id.erwm)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the QR code from those pixels, so the test checks the encoded text itself
        // and not only that an image is shown.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link carries the number's id and the id of the viewing user, not the seller.
        assertEquals("https://shop.example/mobile/shop_details.html?type=4&id=" + numbers.numbers.get(0).get("id")
                + "&userId=" + user.getId(), link);
    }
}
