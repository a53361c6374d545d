/*
 * Walks the certification screens reached from the 我的 tab (personal, real-name, enterprise, brand
 * word, president and ambassador applications) against the test gateway and its Certification,
 * Publish, Wallet, Places and Ads parts. Before each test an account is created that has already
 * passed real-name checks; most tests then sign in, tap labels, pick pictures through a grid's add
 * slot and fill forms. Outcomes are read from what the gateway stored: applications by role ("6"
 * personal, "5" enterprise, "2" president, "4" ambassador), orders by type and price, and uploaded
 * objects by key. Approval and refusal are made by calling the Certification part directly between
 * screen visits, and the screen is then reopened to see the new state.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.talrizo.kanjian.activity.l_activity.OfferCertificationActivity;
import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.activity.l_activity.RealNameApllyActivity;
import com.talrizo.kanjian.activity.l_activity.my.MyPeopleActivity;
import com.talrizo.kanjian.activity.w_activity.IDCardActivity;
import com.talrizo.kanjian.activity.w_activity.live.PremiereActivity;
import com.talrizo.kanjian.host.Ads;
import com.talrizo.kanjian.host.Certification;
import com.talrizo.kanjian.host.Places;
import com.talrizo.kanjian.host.Publish;
import com.talrizo.kanjian.host.Wallet;
import com.talrizo.kanjian.pohoview.PohoviewActivity;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.TimeUtlis;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CertificationTest extends AppTest {

    /**
     * Login phone of the account every test signs in with.
     */
    private static final String ME = "13800000001";
    /**
     * Gateway record of the account, changed by tests before signing in and read back afterwards.
     */
    private Map<String, Object> me;

    /**
     * Runs before each test and does not sign in; tests may still change the record first, as the
     * real-name tests do by setting isCertification to "1".
     */
    @Before
    public void account() {
        agreed();
        me = gateway.newUser(ME);
        me.put("isCertification", "2");
        // The approved enterprise screen later shows this name.
        me.put("realName", "张三");
    }

    private Certification cert() {
        // The gateway's certification part, holding the submitted applications and brand words and
        // offering approve and refuse.
        return Certification.of(gateway);
    }

    private void openMe() {
        // Signs in before launching, so the app starts with the session in place.
        signIn(ME);
        host.launch();
        host.tap("我的");
    }

    /**
     * Taps the add slot (the first cell) of a picture grid, a moment after any earlier tap: the picker ignores a tap
     * within 800 ms of its last one, which it keeps in a static field (so across tests too, whose clock starts over).
     */
    private void addSlot(int grid) throws ReflectiveOperationException {
        // Reflection reaches the picker's stored time of the last tap; setting it to 0 clears any
        // value left by an earlier test.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // With the stored time at 0 and the clock advanced by 1000 ms, the gap to the next tap is
        // at least 1000 ms, above the 800 ms limit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ((RecyclerView) host.view(grid)).getChildAt(0).performClick();
        host.settle();
    }

    private void chooseOption(String option) {
        // Finds the picker inside the open dialog and selects the option by its position among the
        // displayed values, so the option must be one of them.
        NumberPicker picker = find(host.dialog().getWindow().getDecorView(), NumberPicker.class);
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(option));
        host.tap("确定");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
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

    /** The picture at this address was uploaded to the gateway's object store. */
    private void assertUploaded(String url) {
        // The object key is the bucket name followed by whatever comes after this address prefix,
        // which is how the Publish store files each upload.
        String prefix = "https://app-bucket.example/";
        assertTrue(url, url.startsWith(prefix));
        assertTrue(url, Publish.of(gateway).objects.containsKey("app-bucket/" + url.substring(prefix.length())));
    }

    private Map<String, Object> lastOrder() {
        // The most recently added order; with no orders the index is -1 and get throws.
        return gateway.orders.get(gateway.orders.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static Object subject(Map<String, Object> order) {
        // orderProducts holds a single map here, whose subjectId ties an order to the application
        // or brand word it pays for.
        return ((Map<String, Object>) order.get("orderProducts")).get("subjectId");
    }

    /**
     * Keeps the last application with the role, so a later one wins, and returns null if there is
     * none.
     */
    private Map<String, Object> application(String role) {
        Map<String, Object> found = null;
        for (Map<String, Object> application : cert().applications) {
            if (role.equals(application.get("role"))) {
                found = application;
            }
        }
        return found;
    }

    /** An enterprise whose certification the platform approved, its fee paid. */
    private Map<String, Object> approvedEnterprise() {
        // Builds the application the way the enterprise form submits it (role "5", fee 2000.00,
        // status "3", the status a fresh submission gets) and then has it approved.
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("id", gateway.nextId());
        application.put("userId", me.get("id"));
        application.put("role", "5");
        application.put("name", "看见文化传媒");
        application.put("companyName", "看见文化传媒");
        application.put("totalPrice", "2000.00");
        application.put("auditStatus", "3");
        application.put("creationTime", System.currentTimeMillis());
        cert().applications.add(application);
        cert().approve(ME, "5");
        return application;
    }

    /**
     * An invitation ties the inviter's user id to an invited phone; the tests chain these to place
     * users under one another.
     */
    private static Map<String, Object> invitation(Map<String, Object> inviter, String phone) {
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("phone", phone);
        invitation.put("userId", inviter.get("id"));
        return invitation;
    }

    @Test
    public void personalCertificationGoesToReviewAndShowsOnceApproved() throws Exception {
        openMe();
        host.tap("个人认证");
        // Opens the identity picker; the option chosen becomes the application's name.
        host.tap("身份");
        chooseOption("摄影师");
        addSlot(R.id.recycel);
        pick("proof.png");
        addSlot(R.id.recycel1);
        pick("work1.png", "work2.png");
        // The noshare view is the agreement tick, without which submission is refused.
        host.view(R.id.noshare).performClick();
        host.tap("提交认证");
        assertTrue(host.screen().contains("请耐心等待"));
        Map<String, Object> application = application("6");
        assertEquals("3", application.get("auditStatus"));
        assertEquals("摄影师", application.get("name"));
        assertUploaded(String.valueOf(application.get("qualificationProof")));
        // The works arrive as one comma-joined string of addresses, two here for the two pictures
        // picked.
        String[] works = String.valueOf(application.get("relatedWorks")).split(",");
        assertEquals(2, works.length);
        assertUploaded(works[1]);

        // After approval the same entry opens the approved view, and tapping the first work shows
        // it in the viewer as picture 1 of 2.
        cert().approve(ME, "6");
        host.tap("返回");
        host.tap("个人认证");
        assertTrue(host.current() instanceof MyPeopleActivity);
        assertTrue(host.screen().contains("摄影师"));
        ((RecyclerView) host.view(R.id.recycel1)).getChildAt(0).findViewById(R.id.im).performClick();
        host.settle();
        assertTrue(host.current() instanceof PohoviewActivity);
        assertTrue(host.screen().contains("1/2"));
    }

    @Test
    public void personalCertificationNeedsEachPartBeforeItIsSent() throws Exception {
        openMe();
        host.tap("个人认证");
        // The checks run in a fixed order (identity, proof, works, agreement) and each toast
        // appears only once the parts before it are filled.
        host.tap("提交认证");
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        host.tap("身份");
        chooseOption("演员");
        host.tap("提交认证");
        assertEquals("请选择资质证明", ShadowToast.getTextOfLatestToast());
        addSlot(R.id.recycel);
        pick("proof.png");
        host.tap("提交认证");
        assertEquals("请选择相关作品", ShadowToast.getTextOfLatestToast());
        addSlot(R.id.recycel1);
        pick("work.png");
        host.tap("提交认证");
        assertEquals("请先同意我们的个人认证申请协议", ShadowToast.getTextOfLatestToast());
        assertTrue(cert().applications.isEmpty());
    }

    @Test
    public void realNameFromTheLiveTabThenTheLiveButtonLeadsOn() {
        me.put("isCertification", "1");
        me.remove("realName");
        // Camera and microphone are granted up front, so the live button's later step is not held
        // up by permission requests.
        Shadows.shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        signIn(ME);
        host.launch();
        host.tap("直播");
        host.view(R.id.livekb).performClick();
        host.settle();
        // The live button first redirects an uncertified user to the real-name screen with this
        // toast.
        assertEquals("您还未实名哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof RealNameApllyActivity);
        host.type(R.id.et_name, "李四");
        // An 18-character number ending in a lower-case x is accepted.
        host.type(R.id.et_idcard, "44030519900101123x");
        host.tap("提交认证");
        assertTrue(host.screen().contains("认证成功"));
        assertEquals("2", me.get("isCertification"));
        assertEquals("李四", me.get("realName"));
        host.tap("返回");

        // Once certified, the same button leads straight on to the live setup screen.
        host.view(R.id.livekb).performClick();
        host.settle();
        assertTrue(host.current() instanceof PremiereActivity);
    }

    @Test
    public void aWrongIdNumberIsRefused() {
        me.put("isCertification", "1");
        openMe();
        host.tap("实名认证");
        host.type(R.id.et_name, "李四");
        // A 16-digit number fails the format check; the 18-digit one below passes it but is
        // refused with a second message, and the status stays "1".
        host.type(R.id.et_idcard, "4403051990010112");
        host.tap("提交认证");
        assertEquals("身份证号格式有误", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_idcard, "440305199001011234");
        host.tap("提交认证");
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        assertEquals("1", me.get("isCertification"));
    }

    /** Fills the enterprise form's name and address, the address picked in the place search. */
    private void enterpriseNameAndAddress() {
        // Registers one place-search result with its address, type, coordinates and its province,
        // city and district, which the enterprise screen later shows joined by dashes.
        Places.of(gateway).place("深圳湾科技园", "科苑南路3099号", "商务住宅;楼宇", 22.5280, 113.9460,
                "广东省", "深圳市", "南山区");
        host.type(R.id.ed_name, "看见文化传媒");
        host.type(R.id.ed_xxaddress, "科技园1号");
        host.tap("企业地址");
        host.type(R.id.ed_search, "科技园");
        // Settling after typing lets the search results appear before the result is tapped.
        host.settle();
        host.tap("深圳湾科技园");
    }

    @Test
    public void enterpriseCertificationFeeIsPaidAndTheApprovedOneShowsItsState() throws Exception {
        // With channelPays set, confirming a WeChat payment marks the order paid in these tests.
        Wallet.of(gateway).channelPays = true;
        openMe();
        host.tap("企业认证");
        // The screen shows the fee as 2000.0元 while the order carries 2000.00.
        assertTrue(host.screen().contains("2000.0元"));
        enterpriseNameAndAddress();
        addSlot(R.id.recycel);
        pick("licence.png");
        addSlot(R.id.recycel1);
        pick("icp.png");
        host.view(R.id.noshare).performClick();
        host.tap("提交并支付");
        Map<String, Object> application = application("5");
        assertEquals("看见文化传媒", application.get("companyName"));
        assertUploaded(String.valueOf(application.get("qualificationProof")));
        assertEquals("5", lastOrder().get("type"));
        assertEquals("2000.00", lastOrder().get("totalPrice"));
        assertTrue(host.current() instanceof PayActivity);
        host.tap("微信支付");
        host.tap("确认支付");
        assertEquals("1", lastOrder().get("status"));
        // Two backs leave the pay screen and the form and return to the 我的 tab.
        host.back();
        host.back();

        host.tap("企业认证");
        assertTrue(host.screen().contains("审核中"));
        assertTrue(host.screen().contains("广东省-深圳市-南山区"));
        host.back();
        cert().approve(ME, "5");
        // Signing in again after approval, before reopening the enterprise entry, which then opens
        // the approved screen.
        signIn(ME);
        host.tap("企业认证");
        assertTrue(host.current() instanceof OfferCertificationActivity);
        // auditTime is set when the application is approved; the screen shows the expiry one year
        // later, adding 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms.
        long approved = (Long) application.get("auditTime");
        assertTrue(host.screen().contains(
                OfferCertificationActivity.getDateToString(approved + 365L * 24 * 60 * 60 * 1000)));
    }

    @Test
    public void theApplicationFormOnThePhoneOpensInAViewerThroughTheAppsProvider() throws Exception {
        // Puts a small PDF named application.pdf in external storage for the agreement link to
        // open.
        File form = new File(Environment.getExternalStorageDirectory(), "application.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "%PDF-1.4 入驻申请书".getBytes(StandardCharsets.UTF_8));
        openMe();
        host.tap("企业认证");
        host.tap("《企业入驻申请书》");
        host.tap("确定");
        // The viewer intent must carry a content URI from the app's own provider with a read
        // grant, not a file path.
        Intent viewer = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        assertEquals("com.talrizo.kanjian.provider", viewer.getData().getAuthority());
        assertEquals("application.pdf", viewer.getData().getLastPathSegment());
        assertTrue("the viewer may not read the form", (viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aProofPickedBeforeTheRelatedUploadsAreHandledIsSentAsTheProof() throws Exception {
        openMe();
        host.tap("企业认证");
        enterpriseNameAndAddress();
        // the uploads finish, but the screen hears of them only when their results are handed on below
        OssUtli oss = OssUtli.getInstance();
        Field listener = OssUtli.class.getDeclaredField("onItmClicks");
        listener.setAccessible(true);
        OssUtli.OnItmClicks screen = (OssUtli.OnItmClicks) listener.get(oss);
        // A synchronized list is used because the upload results may be added from another thread.
        List<String> finished = Collections.synchronizedList(new ArrayList<>());
        // While this collector is set, the screen's own listener is swapped out and receives no
        // results.
        oss.setOnItmClick(finished::add);
        addSlot(R.id.recycel1);
        pick("icp.png");
        addSlot(R.id.recycel);
        pick("licence.png");
        oss.setOnItmClick(screen);
        // Both uploads have finished once pick returns; the works picture was picked first, so its
        // address comes first.
        assertEquals(2, finished.size());
        for (String url : finished) {
            // Hands the addresses over works first, then proof, checking that the screen files
            // each under its own field even when it hears of them late.
            screen.setData(url);
        }
        host.settle();
        host.view(R.id.noshare).performClick();
        host.tap("提交并支付");
        Map<String, Object> application = application("5");
        // The failure message carries the last toast, to show why nothing was sent.
        assertNotNull("nothing was sent; the screen said " + ShadowToast.getTextOfLatestToast(), application);
        assertEquals(finished.get(1), application.get("qualificationProof"));
        assertEquals(finished.get(0), application.get("relatedWorks"));
        assertUploaded(finished.get(0));
        assertUploaded(finished.get(1));
    }

    @Test
    public void anUploadThatCannotReachTheStoreIsToldToTheUser() throws Exception {
        openMe();
        host.tap("个人认证");
        // The gateway stops after the screen opened, and the toast record is cleared, so only a
        // toast from this upload can pass the check.
        gateway.stop();
        ShadowToast.reset();
        addSlot(R.id.recycel);
        pick("proof.png");
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue("the screen said " + toast, toast != null && toast.startsWith("上传失败"));
    }

    @Test
    public void brandWordIsAddedPaidListedAndDeleted() {
        // With an approved enterprise, the entry opens the approved screen showing the account's
        // real name.
        approvedEnterprise();
        Wallet.of(gateway).channelPays = true;
        openMe();
        host.tap("企业认证");
        assertTrue(host.current() instanceof OfferCertificationActivity);
        assertTrue(host.screen().contains("张三"));

        host.tap("添加品牌词");
        host.type(R.id.ed_shaoppingname, "看见");
        // Settling after typing lets the price check run and show the 1000.0 fee.
        host.settle();
        assertTrue(host.screen().contains("¥ 1000.0"));
        host.tap("立即认证");
        assertEquals("6", lastOrder().get("type"));
        assertEquals("1000.00", lastOrder().get("totalPrice"));
        assertTrue(host.current() instanceof PayActivity);
        host.tap("微信支付");
        host.tap("确认支付");
        assertEquals("1", lastOrder().get("status"));
        host.back();
        assertTrue(host.screen().contains("看见"));

        RecyclerView words = (RecyclerView) host.view(R.id.rc);
        // The delete icon of the first listed word, confirmed in the dialog, removes the word at
        // the gateway.
        words.getChildAt(0).findViewById(R.id.im_sc).performClick();
        host.settle();
        host.tap("确定");
        assertTrue(cert().brandWords.isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBrandWordOwnedByAnotherCannotBeTaken() {
        approvedEnterprise();
        // The word is owned by another user and has a paid type-6 order whose subject is the word,
        // so for this account it counts as taken.
        Map<String, Object> word = new LinkedHashMap<>();
        word.put("id", gateway.nextId());
        word.put("name", "看见");
        word.put("userId", gateway.newUser("13900000008").get("id"));
        word.put("totalPrice", "1000.00");
        word.put("creationTime", System.currentTimeMillis());
        cert().brandWords.add(word);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("subjectId", word.get("id"));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", gateway.nextId());
        order.put("type", "6");
        order.put("status", "1");
        order.put("orderProducts", product);
        gateway.orders.add(order);
        openMe();
        host.tap("企业认证");
        host.tap("添加品牌词");
        host.type(R.id.ed_shaoppingname, "看见");
        host.settle();
        // A taken word shows the im_rz marker and no button to certify it.
        assertTrue(host.view(R.id.im_rz).isShown());
        assertNull(host.find("立即认证"));
    }

    @Test
    public void presidentApplicationGoesToReviewAndTheApprovedOneRenews() {
        openMe();
        host.tap("会长申请");
        // The default level shows 500000.0元; choosing the district level switches the fee and
        // agreement to 200000.0元 and its own agreement.
        assertTrue(host.screen().contains("500000.0元"));
        host.tap("区县会长");
        assertTrue(host.screen().contains("200000.0元"));
        assertTrue(host.screen().contains("《区县会长申请》"));
        host.view(R.id.ck_xy).performClick();
        host.tap("提交申请");
        assertTrue(host.screen().contains("您正在申请看角会长，系统正在审核您的资质，请您耐心等待！"));
        Map<String, Object> application = application("2");
        assertEquals("3", application.get("auditStatus"));
        // Level "3" stands for the district level chosen; the order is of type 3 for 200000.00 and
        // points at the application through its subject.
        assertEquals("3", application.get("level"));
        assertEquals("3", lastOrder().get("type"));
        assertEquals("200000.00", lastOrder().get("totalPrice"));
        assertEquals(application.get("id"), subject(lastOrder()));
        int orders = gateway.orders.size();

        lastOrder().put("status", "1"); // the fee paid from the order list
        // Approval is expected to raise the account's role to "3".
        cert().approve(ME, "2");
        assertEquals("3", me.get("role"));
        openMe();
        host.tap("会长申请");
        assertTrue(host.screen().contains("区县会长"));
        long approved = (Long) application.get("auditTime");
        // The expiry shown is one year after auditTime, formatted by TimeUtlis.getNYHMS.
        assertTrue(host.screen().contains(TimeUtlis.getNYHMS(approved + 365L * 24 * 60 * 60 * 1000)));
        host.tap("续费");
        // Renewing adds exactly one unpaid order ("6") for the same application.
        assertEquals(orders + 1, gateway.orders.size());
        assertEquals("3", lastOrder().get("type"));
        assertEquals("6", lastOrder().get("status"));
        assertEquals(application.get("id"), subject(lastOrder()));
    }

    @Test
    public void ambassadorApplicationNeedsTheAgreementAndGoesToReview() {
        openMe();
        host.tap("推广大使申请");
        assertTrue(host.screen().contains("3000.0元"));
        host.tap("提交申请");
        // Without the agreement ticked, nothing is sent.
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        assertTrue(cert().applications.isEmpty());
        host.view(R.id.ck_xy).performClick();
        host.tap("提交申请");
        assertTrue(host.screen().contains("您正在申请看角平台推广大使，系统正在审核您的资质，请您耐心等待！"));
        assertEquals("3", application("4").get("auditStatus"));
        assertEquals("4", lastOrder().get("type"));
        assertEquals("3000.00", lastOrder().get("totalPrice"));
    }

    @Test
    public void aRefusedAmbassadorShowsTheReasonAndIsResubmittedWithTheSameFee() {
        openMe();
        host.tap("推广大使申请");
        host.view(R.id.ck_xy).performClick();
        host.tap("提交申请");
        int orders = gateway.orders.size();
        // Refusing with a reason; the screen then shows the refusal and this reason.
        cert().refuse(ME, "4", "资料不全，请补充");
        host.back();

        host.tap("推广大使申请");
        assertTrue(host.screen().contains("审核失败"));
        assertTrue(host.screen().contains("资料不全，请补充"));
        host.tap("重新编辑");
        host.view(R.id.ck_xy).performClick();
        host.tap("提交申请");
        assertTrue(host.screen().contains("审核中"));
        assertEquals("3", application("4").get("auditStatus"));
        // Resubmitting sets the status back to "3" and creates no new order, so the first fee
        // still stands.
        assertEquals(orders, gateway.orders.size());
    }

    @Test
    public void anotherRoleKeepsOtherApplicationsClosed() {
        // An account that already holds role "4" sees the president application closed, and
        // nothing is submitted.
        me.put("role", "4");
        openMe();
        host.tap("会长申请");
        assertTrue(host.screen().contains("您已认证其他身份，不能再申请此身份"));
        assertTrue(cert().applications.isEmpty());
    }

    @Test
    public void myPresidentsShowTheirPagesWithProductsAndFans() {
        Map<String, Object> city = gateway.newUser("13900000001");
        city.put("nickname", "市会长老王");
        city.put("role", "2");
        Map<String, Object> district = gateway.newUser("13900000002");
        district.put("nickname", "区会长小陈");
        district.put("role", "3");
        Ads ads = Ads.of(gateway);
        // The chain runs city president, district president, this account: each invitation links
        // an inviter to the next user's phone.
        ads.invitations.add(invitation(city, "13900000002"));
        ads.invitations.add(invitation(district, ME));
        Map<String, Object> fan = new LinkedHashMap<>();
        fan.put("userId", district.get("id"));
        // A follow from the district user to the city user gives the city president one fan.
        fan.put("byUserId", city.get("id"));
        gateway.follows.add(fan);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", gateway.nextId());
        product.put("userId", city.get("id"));
        product.put("productName", "城市特产礼盒");
        product.put("showPrice", "99.00");
        // Products only show on a page when isShow is "1".
        product.put("isShow", "1");
        gateway.products.add(product);
        openMe();

        host.tap("我的会长");
        assertTrue(host.screen().contains("市会长老王"));
        assertTrue(host.screen().contains("粉丝：1"));
        assertTrue(host.screen().contains("城市特产礼盒"));
        host.tap("区县会长");
        assertTrue(host.screen().contains("区会长小陈"));
    }

    @Test
    public void idCardRecognitionEndsWithTheOcrRefusal() {
        Shadows.shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(ME);
        Activity screen = host.start(new Intent(host.app(), IDCardActivity.class));
        // Without the native libraries, the screen reports its local quality-control
        // initialization failure as soon as it opens.
        assertTrue(host.screen().contains("本地质量控制初始化错误，错误原因： 加载so失败，请确保apk中存在ui部分的so"));
        host.tap("相册选择正面");
        Intent gallery = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(host.app().getFilesDir(), "front.jpg");
        // The gallery result is delivered straight to the screen, which then ends with the OCR
        // service refusal.
        Shadows.shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        host.settle();
        assertTrue(host.screen().contains("OCR service is not available"));
    }
}
