/*
 * Drives the settings screens reached from the me tab and checks both what they show and what the
 * fake gateway's records hold afterwards. signedIn seeds a user with a nickname and password,
 * signs in, launches the app and opens the me tab, and most tests start from there. latestVersion
 * sets the version the gateway reports, flip and on toggle and read switch buttons by id, and
 * firstKind picks the first entry in the cooperation-type picker. Assertions read the me map, the
 * People part's lists and the toasts, so each step must settle before its effect is checked.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.suke.widget.SwitchButton;
import com.talrizo.kanjian.activity.l_activity.InReviewActivity;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.host.People;
import com.talrizo.kanjian.utils.SharedObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The settings reached from the me tab: version, privacy, feedback, cooperation, WeChat, bans, log out, closing. */
public class SettingsTest extends AppTest {

    /**
     * The signed-in user's gateway record; tests read the fields the app's requests write into it,
     * such as privacy or extPara8.
     */
    private Map<String, Object> me;

    private void signedIn() {
        agreed();
        // The record is created and filled in before signIn, so the signed-in session belongs to a
        // user who already has a nickname and password.
        me = gateway.newUser("13800000001");
        me.put("nickname", "小明");
        me.put("password", "abc12345");
        signIn("13800000001");
        host.launch();
        host.tap("我的");
    }

    private void latestVersion(String number) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("versionNumber", number);
        // The download path is built from the version number.
        version.put("path", "http://downloads.example/kanjian-" + number + ".apk");
        // Replaces the version the gateway reports; when none is set, the update check answers
        // that the app is current, as the rules test shows.
        People.of(gateway).version = version;
    }

    /** Slides a privacy switch, as a finger does. */
    private void flip(int id) {
        ((SwitchButton) host.view(id)).toggle(false);
        // Settle so the change the switch triggers reaches the gateway before any test reads me.
        host.settle();
    }

    private boolean on(int id) {
        return ((SwitchButton) host.view(id)).isChecked();
    }

    /** Picks the first kind of cooperation in the picker. */
    private void firstKind() {
        host.view(R.id.readdress).performClick();
        host.settle();
        ((NumberPicker) first(host.dialog().getWindow().getDecorView(), NumberPicker.class)).setValue(0);
        host.tap("确定");
    }

    /**
     * Depth-first, pre-order search that returns the view itself when it matches, or null when
     * nothing in the tree does.
     */
    private static View first(View view, Class<?> type) {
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

    @Test
    public void settingsCheckTheVersionKeepPrivacyStoreFeedbackAndCooperationAndLogOut() {
        signedIn();
        latestVersion("1.0.1");
        host.tap("系统设置");
        // No pay password was seeded, so settings offer to set one and not to change it.
        assertTrue(host.screen().contains("设置支付密码"));
        assertFalse(host.screen().contains("修改支付密码"));
        host.tap("系统更新");
        // Version 1.0.1 counts as newer here, so its number is shown; compare the 0.9 case in the
        // rules test.
        assertTrue(host.screen().contains("1.0.1"));
        host.tap("取消");

        host.tap("隐私保护");
        // Turning on switchButton2 stores privacy "1"; reopening the screen below must show the
        // switch on again.
        flip(R.id.switchButton2);
        assertEquals("1", me.get("privacy"));
        host.back();
        host.tap("隐私保护");
        assertTrue(on(R.id.switchButton2));
        host.back();
        host.back();

        host.tap("意见反馈");
        host.type(R.id.ed_jy, "希望增加夜间模式");
        host.tap("提交");
        assertTrue(host.current() instanceof InReviewActivity);
        assertTrue(host.screen().contains("感谢您的宝贵建议，我们将会做的更好!"));
        // The first stored feedback holds exactly the typed text.
        assertEquals("希望增加夜间模式", People.of(gateway).feedbacks.get(0).get("opinionInformation"));
        host.tap("返回");

        host.tap("商务合作");
        firstKind();
        host.type(R.id.ed_name, "王经理");
        host.type(R.id.ed_phone, "13900000002");
        host.type(R.id.ed_jy, "投放广告");
        host.tap("提交");
        assertTrue(host.current() instanceof InReviewActivity);
        assertTrue(host.screen().contains("审核中"));
        Map<String, Object> request = People.of(gateway).businessRequests.get(0);
        assertEquals("王经理", request.get("linkName"));
        assertEquals("13900000002", request.get("linkPhone"));
        // The request's type is the id of the first business type, which matches index 0 chosen in
        // firstKind.
        assertEquals(People.of(gateway).businessTypes.get(0).get("id"), request.get("type"));
        host.tap("返回");

        host.tap("系统设置");
        host.tap("退出登录");
        assertTrue(host.current() instanceof LoginActivity);
        // Logging out clears the uuid both in the gateway record and in the user the app stores.
        assertNull(me.get("uuid"));
        assertNull(SharedObject.getUser(host.app()).getUuid());
    }

    @Test
    public void closingTheAccountAsksFirstAndThenRemovesIt() {
        signedIn();
        host.tap("系统设置");
        host.tap("注销账号");
        assertTrue(host.screen().contains("注销账号将清空您所有的信息"));
        host.tap("取消");
        // Cancelling the confirmation leaves the account record in place.
        assertTrue(gateway.users.containsKey("13800000001"));

        host.tap("注销账号");
        host.tap("确定");
        // Confirming removes the account from the gateway's users.
        assertFalse(gateway.users.containsKey("13800000001"));
        assertTrue(host.current() instanceof LoginActivity);
        assertNull(SharedObject.getUser(host.app()).getUuid());
    }

    // ---- rules ----------------------------------------------------------------------------------------------------

    @Test
    public void versionThatIsNotNewerOrNoVersionAtAllSaysItIsTheLatest() {
        signedIn();
        host.tap("系统设置");
        host.tap("系统更新");
        // No version has been seeded at this point.
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
        latestVersion("0.9");
        // Resetting the toasts keeps the next assertion from passing on the toast left by the
        // first check.
        ShadowToast.reset();
        host.tap("系统更新");
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(host.screen().contains("0.9"));
    }

    @Test
    public void showingLikesAgainKeepsTheMessagesSwitchAsItIs() {
        signedIn();
        host.tap("系统设置");
        host.tap("隐私保护");
        flip(R.id.switchButton1);
        // Flipping switchButton1 sets extPara8 to "N"; the flips of switchButton2 that follow
        // change only privacy.
        assertEquals("N", me.get("extPara8"));
        flip(R.id.switchButton2);
        assertEquals("1", me.get("privacy"));
        assertEquals("N", me.get("extPara8"));
        flip(R.id.switchButton2);
        assertEquals("0", me.get("privacy"));
        assertEquals("N", me.get("extPara8"));

        // One more flip of switchButton1 sets extPara8 back to "Y". Two flips of switchButton2
        // then return privacy to "0" without touching extPara8, and both switches show off when
        // the screen is reopened.
        flip(R.id.switchButton1);
        flip(R.id.switchButton2);
        flip(R.id.switchButton2);
        assertEquals("0", me.get("privacy"));
        assertEquals("Y", me.get("extPara8"));
        host.back();
        host.tap("隐私保护");
        assertFalse(on(R.id.switchButton1));
        assertFalse(on(R.id.switchButton2));
    }

    @Test
    public void feedbackAndCooperationAreRefusedWithoutTheirFields() {
        signedIn();
        host.tap("意见反馈");
        host.tap("提交");
        // Submitting empty feedback is refused with a toast.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        host.back();

        host.tap("商务合作");
        host.type(R.id.ed_name, "王经理");
        host.type(R.id.ed_phone, "13900000002");
        // Each submit has exactly one field wrong. First the type is missing, then the phone has 7
        // digits, then the contact name is empty, so every message comes from its own rule.
        host.tap("提交");
        assertEquals("请选择合作类型", ShadowToast.getTextOfLatestToast());
        firstKind();
        host.type(R.id.ed_phone, "1390000");
        host.tap("提交");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        host.type(R.id.ed_name, "");
        host.type(R.id.ed_phone, "13900000002");
        host.tap("提交");
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions left a record behind.
        assertTrue(People.of(gateway).feedbacks.isEmpty());
        assertTrue(People.of(gateway).businessRequests.isEmpty());
    }

    @Test
    public void weChatIsUnboundButBindingNeedsTheWeChatApp() {
        agreed();
        me = gateway.newUser("13800000001");
        // A stored openid lets the settings screen offer unbinding.
        me.put("wxRegisterOpenid", "wx-openid-1");
        signIn("13800000001");
        host.launch();
        host.tap("我的");
        host.tap("系统设置");
        host.tap("解绑微信");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(me.get("wxRegisterOpenid"));
        host.tap("绑定微信");
        // Binding needs the WeChat client, which the test device lacks, so the openid stays null.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(me.get("wxRegisterOpenid"));
    }

    @Test
    public void banRecordsListOnlyThisAccountsBans() {
        signedIn();
        Map<String, Object> ban = new LinkedHashMap<>();
        ban.put("userId", me.get("id"));
        ban.put("cause", "发布违规内容");
        ban.put("banTime", 1700000000000L);
        ban.put("appealTime", 1700003600000L);
        ban.put("processingTime", 1700007200000L);
        People.of(gateway).bans.add(ban);
        // A copy of the ban for another user with a different cause; only the signed-in user's
        // cause may be listed.
        Map<String, Object> other = new LinkedHashMap<>(ban);
        other.put("userId", gateway.newUser("13800000002").get("id"));
        other.put("cause", "恶意刷单");
        People.of(gateway).bans.add(other);
        host.tap("系统设置");
        host.tap("封禁记录");
        assertTrue(host.find("封禁原因：发布违规内容") != null);
        assertFalse(host.find("封禁原因：恶意刷单") != null);
    }
}
