/*
 * Covers the 我的 tab, profile editing, personal homepages with follows, likes and works, the
 * connections list with search, filters and paid contact unlocking, account-number transfer and
 * the QR card, each test against an in-memory gateway. Accounts, posts and likes are seeded as
 * maps straight into the gateway's store, then the test signs in and drives screens by taps and
 * typing. Results are checked both on the screen text and in those same maps, which the screens'
 * requests update, so a seeded map such as me shows the stored state after the flow. Several flows
 * also check a toast text to tell which rule refused an action.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talrizo.kanjian.activity.l_activity.AttentionAcitivity;
import com.talrizo.kanjian.activity.l_activity.FansActivity;
import com.talrizo.kanjian.activity.l_activity.my.QrCodeActivity;
import com.talrizo.kanjian.activity.w_activity.BusinessCooperationActivity;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.host.People;
import com.talrizo.kanjian.host.Publish;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The me tab, editing the profile, homepages with follows and works, connections, unlocking contacts, my QR card. */
public class ProfileTest extends AppTest {

    private Map<String, Object> account(String phone, String nickname) {
        // The map from newUser is the stored user itself, so the puts below and every later put on
        // the returned map change what the app reads.
        Map<String, Object> user = gateway.newUser(phone);
        user.put("nickname", nickname);
        return user;
    }

    /** A post in the shared store, as publishing leaves it. */
    private Map<String, Object> work(Map<String, Object> author, String title) {
        // A linked map keeps fields in insertion order; the flags are all off, so a post starts
        // neither pinned nor promoted.
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", gateway.nextId());
        post.put("userId", author.get("id"));
        post.put("type", "1");
        post.put("mediaType", "0");
        post.put("publishType", "0");
        post.put("title", title);
        post.put("content", title);
        post.put("isTop", "0");
        post.put("isPromotion", "0");
        post.put("isAllowPromotion", "N");
        // Posts created one after another can share the same millisecond, so tests order them by
        // screen position instead of by time.
        post.put("createTime", System.currentTimeMillis());
        gateway.posts.add(post);
        return post;
    }

    private void like(Map<String, Object> user, Map<String, Object> post) {
        // A like is just the pair of user id and post id, which the homepage's 喜欢 tab is expected
        // to list.
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("userId", user.get("id"));
        like.put("mediaId", post.get("id"));
        gateway.likes.add(like);
    }

    private void meTab() {
        host.launch();
        host.tap("我的");
    }

    private void click(int id) {
        // performClick calls the view's listener directly, whatever is drawn over it, then settle
        // lets the resulting work run.
        host.view(id).performClick();
        host.settle();
    }

    /** Turns the first wheel of the picker on screen to this row. */
    private void pick(int row) {
        ((NumberPicker) first(host.dialog().getWindow().getDecorView(), NumberPicker.class)).setValue(row);
    }

    /** Types the six digits into the payment sheet. */
    private void payWith(String password) {
        ((EditText) first(host.dialog().getWindow().getDecorView(), EditText.class)).setText(password);
        // Settling lets the payment request complete so balances and toasts can be checked right
        // after.
        host.settle();
    }

    private void pressEnter(int id) {
        host.view(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.settle();
    }

    /** The view with this id in the list row that shows this text. */
    private View inRow(String text, int id) {
        View view = host.find(text);
        // Climbs to the row's item view, the direct child of the RecyclerView; the text must lie
        // inside a list row, or the climb reaches a parent that is not a View and the cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        // Searching from the row keeps the lookup to that row, since every row has views with the
        // same ids.
        return view.findViewById(id);
    }

    private static View first(View view, Class<?> type) {
        // Depth-first and pre-order, so the outermost match, then the earliest child, wins; null
        // when no view in the tree is of the type.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Where on the screen, top first, the first text that contains this one is. */
    private int place(String text) {
        // Matching by substring, so place("我的第一条") finds a row text that merely contains it;
        // comparing two results tells which of two rows is shown higher.
        List<String> texts = host.screen();
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("nothing shows " + text + " on " + texts);
    }

    private boolean shows(String text) {
        return host.find(text) != null;
    }

    @Test
    public void meTabShowsTheSignedInUserAndSendsTheSignedOutToLogin() {
        // Signed out first: the default signature line must be absent, and both 登录/注册 and 看见服务
        // must lead to the login screen.
        agreed();
        meTab();
        assertFalse(shows("签名：这个用户很懒，什么也没有留下"));
        host.tap("登录/注册");
        assertTrue(host.current() instanceof LoginActivity);
        host.back();
        host.tap("看见服务");
        assertTrue(host.current() instanceof LoginActivity);

        Map<String, Object> me = account("13800000001", "小明");
        me.put("role", "8");
        me.put("fansCount", 150);
        me.put("companyName", "看见科技");
        me.put("signature", "你好");
        me.put("industryName", "金融");
        me.put("postName", "销售");
        signIn("13800000001");
        meTab();
        // The industry and position are shown joined by a bar, and the signature line carries the
        // 签名： prefix.
        assertTrue(host.screen().containsAll(java.util.Arrays.asList("小明", "金融|销售", "看见科技", "签名：你好")));
        ImageView badge = (ImageView) host.view(R.id.im_tgds);
        // The Robolectric shadow reports which resource the badge drawable was loaded from, so the
        // seeded role and fan count are checked to select v2.
        assertEquals(R.drawable.v2, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dataReportSharedBeforeItsPageHasLoadedStaysOpenAndOffersAdCooperation() {
        agreed();
        account("13800000001", "小明");
        signIn("13800000001");
        meTab();
        click(R.id.rl_kjfw);
        Activity report = host.current();
        assertTrue(report instanceof MyWebviewActivity);
        // Shares before the report page has loaded; picking 微信 must leave the same report screen
        // current, not close it.
        click(R.id.reshare);
        host.tap("微信");
        assertEquals(report, host.current());
        click(R.id.reshare);
        host.tap("广告合作");
        assertTrue(host.current() instanceof BusinessCooperationActivity);
    }

    @Test
    public void editedProfileIsStoredAndShownAgainAfterSigningIn() throws Exception {
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        signIn("13800000001");
        meTab();
        click(R.id.im_by);
        host.tap("昵称");
        host.type(R.id.et, "阿明");
        host.tap("确定");
        host.tap("性别");
        // Picker row 1 is stored as gender "2" and shown as 女 when the editor is opened again.
        pick(1);
        host.tap("确定");
        host.tap("行业");
        host.tap("金融");
        host.tap("完成");
        host.tap("职务");
        host.tap("销售");
        host.tap("完成");
        host.tap("个性签名");
        host.type(R.id.et, "天天向上");
        host.tap("确定");
        click(R.id.im_tx);
        chooseImage(host.current());
        // The avatar upload finishes asynchronously, so this settles up to 500 times until the
        // stored user gets a headPortrait, and fails at the asserts below if it never does.
        for (int i = 0; i < 500 && me.get("headPortrait") == null; i++) {
            host.settle();
        }

        assertEquals("阿明", me.get("nickname"));
        assertEquals("2", me.get("gender"));
        assertEquals("金融", me.get("industryName"));
        assertEquals("销售", me.get("postName"));
        assertEquals("天天向上", me.get("signature"));
        String avatar = (String) me.get("headPortrait");
        // The avatar address must lie on the bucket host and under the path segment /user/<id>/ of
        // this account.
        assertTrue(avatar, avatar.startsWith("https://app-bucket.example/") && avatar.contains("/user/" + me.get("id") + "/"));
        // From "user/" onwards is the object key; some object held by the Publish store must end
        // with it, showing the file was really uploaded.
        String key = avatar.substring(avatar.indexOf("user/"));
        assertTrue(Publish.of(gateway).objects.keySet().stream().anyMatch(k -> k.endsWith(key)));

        // Signing in again reloads the profile from the store, so the edits must survive it and
        // show both on the tab and in the editor.
        signIn("13800000001");
        meTab();
        assertTrue(host.screen().containsAll(java.util.Arrays.asList("阿明", "金融|销售", "签名：天天向上")));
        click(R.id.im_by);
        assertTrue(host.screen().containsAll(java.util.Arrays.asList("阿明", "女", "金融", "销售", "天天向上")));
    }

    @Test
    public void pickedIndustryAndPositionStayOnTheMeTabAfterLeavingTheEditor() {
        agreed();
        account("13800000001", "小明");
        signIn("13800000001");
        meTab();
        click(R.id.im_by);
        host.tap("行业");
        host.tap("金融");
        host.tap("完成");
        host.tap("职务");
        host.tap("销售");
        host.tap("完成");
        host.back();

        // Leaving the editor by back alone must still carry the picked values to the 我的 tab.
        assertTrue(host.screen().contains("金融|销售"));
    }

    /** The photo picker hands back one cropped image, as a person picking from the gallery. */
    private void chooseImage(Activity picker) throws Exception {
        // Only the eight-byte PNG signature is written, so the file exists at the path the picker
        // reports.
        File image = new File(host.app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getAbsolutePath());
        // The crop path points at the same file, standing for the cropped result the editor
        // uploads.
        media.setCutPath(image.getAbsolutePath());
        List<LocalMedia> chosen = new ArrayList<>(Collections.singletonList(media));
        // The picker screen returns the chosen media as its result and finishes, so the screen
        // that opened it receives the image the same way a gallery pick would deliver it.
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        picker.finish();
        host.settle();
    }

    @Test
    public void accountNumberGoesToAnotherPhoneWithTheSmsCode() {
        Map<String, Object> other = account("13800000002", "小红");
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        me.put("extPara6", "kj888888");
        signIn("13800000001");
        meTab();
        click(R.id.im_by);
        host.tap("转让");
        host.tap("获取验证码");
        // The code the gateway sent to the owner's phone is typed in, as it would arrive by SMS.
        host.type(R.id.et_code, People.of(gateway).smsCodes.get("13800000001"));
        host.type(R.id.et_phone, "13800000002");
        host.tap("确定");

        // After the transfer the other account holds the number, while the owner gets a new,
        // different number that is shown on screen.
        assertEquals("kj888888", other.get("extPara6"));
        assertNotNull(me.get("extPara6"));
        assertFalse("kj888888".equals(me.get("extPara6")));
        assertTrue(shows((String) me.get("extPara6")));
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homepageFollowsWorksLikesAndOwnWorksPinnedAndDeleted() {
        // 小红 has one work of her own and has liked one of 小蓝's, so her homepage shows one item
        // under each tab.
        Map<String, Object> red = account("13800000002", "小红");
        red.put("realName", "李红");
        Map<String, Object> third = account("13800000003", "小蓝");
        work(red, "小红的作品");
        like(red, work(third, "小蓝的作品"));
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        me.put("payPassword", "123456");
        me.put("beautifulCoin", 100.0);
        work(me, "我的第一条");
        work(me, "我的第二条");
        signIn("13800000001");
        host.launch();
        host.tap("人脉");
        host.tap("李红");
        assertTrue(host.current() instanceof MyZyActivity);
        assertTrue(shows("小红的作品"));
        host.tap("喜欢");
        assertTrue(shows("小蓝的作品"));

        host.tap("+关注");
        assertTrue(shows("取关"));
        // The fan count still reads 0 on the button label just tapped; after following and coming
        // back it must read 1, both on screen and in her stored fansCount.
        host.tap("粉丝：0");
        assertTrue(host.current() instanceof FansActivity);
        assertTrue(shows("小明"));
        host.back();
        assertTrue(shows("粉丝：1"));
        assertEquals(1, red.get("fansCount"));

        host.back();
        host.tap("我的");
        click(R.id.im_tx);
        host.tap("关注：1");
        assertTrue(host.current() instanceof AttentionAcitivity);
        host.tap("取消关注");
        // Unfollowing from the followed list removes the only follow record.
        assertTrue(gateway.follows.isEmpty());
        host.back();
        assertTrue(shows("关注：0"));

        // Pins the first post from its own row; after confirming and paying, the balance drops
        // from 100.0 to 70.0, so the pin here costs 30 coins, and the pinned post is shown above
        // the other.
        inRow("我的第一条", R.id.shuaxin).performClick();
        host.settle();
        host.tap("确定");
        payWith("123456");
        assertEquals(70.0, me.get("beautifulCoin"));
        assertTrue(place("我的第一条") < place("我的第二条"));

        // Deleting the second post must remove it both now and after the works list is opened
        // again.
        inRow("我的第二条", R.id.shanchu).performClick();
        host.settle();
        host.tap("确定");
        assertFalse(shows("我的第二条"));
        host.back();
        click(R.id.im_tx);
        assertTrue(shows("我的第一条") && !shows("我的第二条"));
    }

    @Test
    public void connectionsListSearchFilterAndUnlockAPhoneFromTheWallet() {
        Map<String, Object> red = account("13800000002", "小红");
        red.put("realName", "李红");
        red.put("companyName", "红红公司");
        // Her profession is stored as the id, as a string, of the gateway's second industry, which
        // the filter below selects by tapping 金融.
        red.put("profession", String.valueOf(People.of(gateway).industries.get(1).get("id")));
        red.put("provinceCode", "110000");
        Map<String, Object> blue = account("13800000003", "小蓝");
        blue.put("realName", "张蓝");
        blue.put("companyName", "蓝天公司");
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        me.put("payPassword", "123456");
        me.put("beautifulCoin", 50.0);
        me.put("isCertification", "2");
        me.put("beautifulType", "1");
        signIn("13800000001");
        host.launch();
        host.tap("人脉");
        // The signed-in user is left out of his own connections list.
        assertTrue(shows("李红") && shows("张蓝") && !shows("小明"));

        host.type(R.id.et, "蓝天");
        // Search runs on the Enter key of the search field and keeps only 张蓝, whose company name
        // contains 蓝天.
        pressEnter(R.id.et);
        assertTrue(shows("张蓝") && !shows("李红"));

        click(R.id.im_sx);
        click(R.id.rl_hy);
        host.tap("金融");
        host.tap("完成");
        click(R.id.rl_as);
        // Picks the first row of the area wheel; with industry 金融 also chosen, only 李红 is left
        // after both confirms.
        pick(0);
        host.tap("确定");
        host.tap("确定");
        assertTrue(shows("李红") && !shows("张蓝"));

        host.tap("李红");
        click(R.id.dh);
        // Before unlocking, the contact sheet must not show her number.
        assertFalse(shows("13800000002"));
        host.tap("解锁联系方式");
        // The unlock price is 10.00 coins, so the balance goes from 50.0 to 40.0 after paying.
        assertTrue(shows("10.00 靓币"));
        payWith("123456");
        assertEquals(40.0, me.get("beautifulCoin"));
        click(R.id.dh);
        assertTrue(shows("13800000002"));
        host.tap("取消");

        // both sides see the unlock in their records
        host.back();
        host.tap("我的");
        host.tap("解锁记录");
        host.tap("我解锁的");
        assertTrue(shows("13800000002"));
        red.put("uuid", "red-session");
        signIn("13800000002");
        meTab();
        host.tap("解锁记录");
        assertTrue(shows("小明") && shows("13800000001"));
    }

    @Test
    public void qrCardShowsTheCodeOfMyCard() throws Exception {
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        me.put("industryName", "金融");
        me.put("postName", "销售");
        signIn("13800000001");
        meTab();
        click(R.id.im_ewm);
        assertTrue(host.current() instanceof QrCodeActivity);
        assertTrue(host.screen().containsAll(java.util.Arrays.asList("小明", "金融", "销售")));
        ImageView code = (ImageView) host.view(R.id.im);
        // The QR image is drawn asynchronously; this settles up to 500 times until the image view
        // holds a bitmap.
        for (int i = 0; i < 500 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            host.settle();
        }
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel row by row, with the bitmap width as the stride,
        // which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must be the card prefix followed by the user id.
        assertEquals(People.CARD + me.get("id"), read);
    }

    // ---- rules ----------------------------------------------------------------------------------------------------

    @Test
    public void nicknameOutOfLengthOrWithSixDigitsIsRefusedAndNotStored() {
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        signIn("13800000001");
        meTab();
        click(R.id.im_by);
        host.tap("昵称");
        // Eleven characters, one over the allowed ten, so the length toast appears.
        host.type(R.id.et, "一二三四五六七八九十壹");
        host.tap("确定");
        assertEquals("字符长度在1-10位之间", ShadowToast.getTextOfLatestToast());
        host.tap("昵称");
        // Holds six digits, so the digit rule refuses it even though its length is allowed.
        host.type(R.id.et, "号码123456");
        host.tap("确定");
        assertEquals("不能输入6个以上的数字", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the stored and shown nickname as it was.
        assertEquals("小明", me.get("nickname"));
        assertTrue(shows("小明"));
    }

    @Test
    public void transferWithAWrongCodeOrToAnUnregisteredPhoneIsRefused() {
        Map<String, Object> other = account("13800000002", "小红");
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        me.put("extPara6", "kj888888");
        signIn("13800000001");
        meTab();
        click(R.id.im_by);
        host.tap("转让");
        host.tap("获取验证码");
        String code = People.of(gateway).smsCodes.get("13800000001");
        // Picks a code that cannot match the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        host.type(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        host.type(R.id.et_phone, "13800000002");
        host.tap("确定");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_code, code);
        // The right code with an unregistered phone must also be refused, and neither account's
        // number may change.
        host.type(R.id.et_phone, "13800000009");
        host.tap("确定");
        assertEquals("转让的手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals("kj888888", me.get("extPara6"));
        assertNull(other.get("extPara6"));
    }

    @Test
    public void privateLikesAreHiddenFromOthersButNotFromTheOwner() {
        Map<String, Object> red = account("13800000002", "小红");
        red.put("privacy", "1");
        like(red, work(account("13800000003", "小蓝"), "小蓝的作品"));
        agreed();
        account("13800000001", "小明");
        signIn("13800000001");
        // The homepage is opened by user id; the stored id must be an Integer for this cast.
        host.start(new android.content.Intent(host.app(), MyZyActivity.class).putExtra("userid", (int) red.get("id")));
        assertTrue(shows("喜欢\uD83D\uDD12"));
        // The 喜欢 tab carries an appended marker when the likes are private; a visitor gets a toast
        // and no items.
        host.tap("喜欢\uD83D\uDD12");
        assertFalse(shows("小蓝的作品"));
        assertEquals("TA的喜欢不公开", ShadowToast.getTextOfLatestToast());

        // Signed in as the owner, the same private tab lists the liked work.
        signIn("13800000002");
        host.start(new android.content.Intent(host.app(), MyZyActivity.class).putExtra("userid", (int) red.get("id")));
        host.tap("喜欢\uD83D\uDD12");
        assertTrue(shows("小蓝的作品"));
    }

    @Test
    public void aVisitorSeesTheProfileOfAnAccountWithAShortNumber() {
        Map<String, Object> service = account("10086", "客服");
        agreed();
        // Launches without signing in, so the homepage is opened by a visitor.
        host.launch();
        host.start(new android.content.Intent(host.app(), MyZyActivity.class).putExtra("userid", (int) service.get("id")));
        assertTrue(shows("客服"));
        assertTrue(shows("解锁联系方式"));
    }

    @Test
    public void pinningWithAWrongPasswordOrTooFewCoinsTakesNothing() {
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        me.put("payPassword", "123456");
        me.put("beautifulCoin", 100.0);
        work(me, "我的作品");
        signIn("13800000001");
        meTab();
        click(R.id.im_tx);
        click(R.id.shuaxin);
        host.tap("确定");
        // A wrong payment password must be refused with no coins taken.
        payWith("654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, me.get("beautifulCoin"));

        // Raising the pin price to 300 puts it above the balance of 100.0, so the payment is
        // refused and the only post stays unpinned.
        People.of(gateway).pinPrice = 300;
        host.back();
        click(R.id.im_tx);
        click(R.id.shuaxin);
        host.tap("确定");
        payWith("123456");
        assertEquals("您的靓币余额不足请及时充值~", ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, me.get("beautifulCoin"));
        assertEquals("0", gateway.posts.get(0).get("isTop"));
    }

    @Test
    public void unlockingWithTooFewCoinsLeavesTheContactLocked() {
        Map<String, Object> red = account("13800000002", "小红");
        agreed();
        Map<String, Object> me = account("13800000001", "小明");
        me.put("payPassword", "123456");
        me.put("beautifulCoin", 5.0);
        me.put("isCertification", "2");
        me.put("beautifulType", "1");
        signIn("13800000001");
        host.start(new android.content.Intent(host.app(), MyZyActivity.class).putExtra("userid", (int) red.get("id")));
        host.tap("解锁联系方式");
        // A balance of 5.0 is below the unlock price of 10.00 seen in the connections test, so the
        // payment is refused.
        payWith("123456");
        assertEquals("您的靓币余额不足请及时充值~", ShadowToast.getTextOfLatestToast());
        assertEquals(5.0, me.get("beautifulCoin"));
        assertTrue(shows("解锁联系方式"));
        host.back();
        // Reopening the homepage must still show the unlock button, so nothing was recorded.
        host.start(new android.content.Intent(host.app(), MyZyActivity.class).putExtra("userid", (int) red.get("id")));
        assertTrue(shows("解锁联系方式"));
    }

    @Test
    public void unlockingWithAnAccountNumberThatIsNoVanityNumberOffersOne() {
        account("13800000002", "小红").put("realName", "李红");
        agreed();
        // This certified user has no number kind set, unlike the users who can unlock, and is
        // offered to buy a number instead of unlocking.
        account("13800000001", "小明").put("isCertification", "2");
        signIn("13800000001");
        host.launch();
        host.tap("人脉");
        host.tap("李红");
        host.tap("解锁联系方式");
        assertTrue(shows("是否购买靓号"));
    }

    @Test
    public void numberKindFilterKeepsOnlyMatchingNumbers() {
        account("13800008888", "四条");
        account("13800001234", "顺子");
        account("13800002000", "普通");
        agreed();
        account("13900000001", "小明");
        signIn("13900000001");
        host.launch();
        host.tap("人脉");
        click(R.id.im_sx);
        host.tap("AAAA");
        host.tap("确定");
        // Numbers are shown masked, keeping the first three and the last four digits, so each
        // seeded number can be told apart by its ending.
        assertTrue(shows("138****8888"));
        assertFalse(shows("138****1234") || shows("138****2000"));
        click(R.id.im_sx);
        host.tap("ABCD");
        host.tap("确定");
        // Choosing ABCD instead must keep only the number ending in 1234.
        assertTrue(shows("138****1234"));
        assertFalse(shows("138****8888") || shows("138****2000"));
    }
}
