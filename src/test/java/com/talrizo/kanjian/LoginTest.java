/*
 * Robolectric tests of sign-in: SMS-code login, password login, password reset, first-time
 * password setting, the ban appeal, WeChat login without the app, and session expiry. Each test
 * seeds accounts in the gateway's users map and drives the login screens with host taps and
 * typing. Issued codes are read back with Accounts.of(gateway).lastCode. Outcomes are checked
 * through the current activity, the latest toast, the gateway's stored fields and request log, and
 * the user that SharedObject keeps on the device. signedInAs is the shared success check.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.activity.w_activity.MessageAcitivity;
import com.talrizo.kanjian.activity.w_activity.UpdatePassActivity;
import com.talrizo.kanjian.host.Accounts;
import com.talrizo.kanjian.utils.SharedObject;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.UUID;

public class LoginTest extends AppTest {

    /**
     * The returned map is the gateway's record. Fields put on it later, such as banned, take
     * effect in the gateway's login checks.
     */
    private Map<String, Object> account(String phone, String password) {
        Map<String, Object> user = gateway.newUser(phone);
        user.put("password", password);
        return user;
    }

    /** First start: agreeing opens the login screen. */
    private void toLogin() {
        // Taps 同意 on the first-start prompt itself. The expiry test, which calls agreed() instead,
        // never uses this.
        host.launch();
        host.tap("同意");
        assertTrue(host.current() instanceof LoginActivity);
    }

    private void askCode(String phone) {
        host.type(R.id.et_phone, phone);
        // Ticks the agreement box before asking for the code. Without it the request is refused
        // with the agreement toast, as the bad-number test shows.
        host.tap("我已阅读并同意");
        host.tap("获取验证码登录");
    }

    private void passwordLogin(String phone, String password) {
        host.type(R.id.et_phone, phone);
        host.type(R.id.et_pass, password);
        host.tap("密码登录");
    }

    private void newPassword(String password) {
        host.type(R.id.et_pass, password);
        host.type(R.id.et_pass_again, password);
        host.tap("确定");
    }

    /**
     * Counts logged requests whose service field equals the given name, giving 0 when none match.
     * The tests use it to prove a refused step never reached the gateway.
     */
    private int sent(String service) {
        int n = 0;
        for (Map<String, String> request : gateway.requests) {
            n += service.equals(request.get("service")) ? 1 : 0;
        }
        return n;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void signedInAs(String phone) {
        assertTrue(host.current() instanceof MainActivity);
        // The device user's uuid must equal the gateway's. The expiry test replaces the gateway's
        // uuid to break exactly this link.
        assertEquals(gateway.users.get(phone).get("uuid"), SharedObject.getUser(host.app()).getUuid());
        // The IM SDK must be logged in under the phone number itself.
        assertEquals(phone, V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void smsLoginWithTheIssuedCodeOpensMain() {
        account("13800000001", "abc12345");
        toLogin();

        askCode("13800000001");
        assertTrue(host.current() instanceof MessageAcitivity);
        // The number is shown after +86 in 3-4-4 groups.
        assertTrue(host.screen().contains("验证码已发送至+86 138 0000 0001"));
        // No submit tap follows, because entering the code is expected to sign in by itself once
        // the main looper settles.
        host.type(R.id.code_phone, Accounts.of(gateway).lastCode("13800000001"));
        host.settle();

        signedInAs("13800000001");
    }

    @Test
    public void smsLoginWithTheCodeSentAgainOpensMain() {
        account("13800000006", "abc12345");
        toLogin();
        askCode("13800000006");
        // Idling 60 seconds of the main looper runs the button's countdown out, so 重新获取 can be
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the button counts down a minute
        host.tap("重新获取");
        assertEquals("验证码已发送", toast());
        // The first request and the resend make two verification_code calls. The code typed next
        // is the latest issued.
        assertEquals(2, sent("verification_code"));

        host.type(R.id.code_phone, Accounts.of(gateway).lastCode("13800000006"));
        host.settle();
        signedInAs("13800000006");
    }

    @Test
    public void smsLoginRefusesABadNumberNoAgreementAndAWrongCode() {
        toLogin();
        // A seven-digit number fails the format check before agreement is even considered. The
        // valid number then fails on agreement, and neither attempt sends a request.
        host.type(R.id.et_phone, "1380000");
        host.tap("获取验证码登录");
        assertEquals("账号格式有误", toast());
        host.type(R.id.et_phone, "13800000011");
        host.tap("获取验证码登录");
        assertEquals("请先同意我们的服务协议及隐私政策~", toast());
        assertEquals(0, sent("verification_code"));

        host.tap("我已阅读并同意");
        host.tap("获取验证码登录");
        String code = Accounts.of(gateway).lastCode("13800000011");
        // Whatever the gateway issued, the typed code differs from it: "1111" if the issued code
        // is "0000", otherwise "0000".
        host.type(R.id.code_phone, code.equals("0000") ? "1111" : "0000");
        host.settle();

        assertEquals("验证码错误", toast());
        // The wrong code is refused without any verification_code_login request reaching the
        // gateway, and nothing is saved on the device.
        assertEquals(0, sent("verification_code_login"));
        assertTrue(host.current() instanceof MessageAcitivity);
        assertNull(SharedObject.getUser(host.app()));
    }

    @Test
    public void passwordLoginOpensMainAndAWrongPasswordShowsTheGatewaysMessage() {
        account("13800000002", "abc12345");
        toLogin();
        host.tap("密码登录");
        host.tap("我已阅读并同意");

        // A wrong password shows the gateway's message, keeps LoginActivity open and saves no
        // user.
        passwordLogin("13800000002", "abc99999");
        assertEquals("密码错误", toast());
        assertTrue(host.current() instanceof LoginActivity);
        assertNull(SharedObject.getUser(host.app()));

        passwordLogin("13800000002", "abc12345");
        signedInAs("13800000002");
    }

    @Test
    public void passwordLoginOfAnAccountWithoutPasswordOrOfNoAccountIsRefused() {
        // This account has no password field, which produces the "use SMS" refusal.
        gateway.newUser("13800000012");
        toLogin();
        host.tap("密码登录");
        host.tap("我已阅读并同意");

        passwordLogin("13800000012", "abc12345");
        assertEquals("该账号未设置密码，请使用验证码登录", toast());
        // An unregistered number is refused, and trying does not create an account for it.
        passwordLogin("13800000099", "abc12345");
        assertEquals("该账号未注册", toast());
        assertTrue(host.current() instanceof LoginActivity);
        assertNull(gateway.users.get("13800000099"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        account("13800000003", "oldpass1");
        toLogin();

        host.tap("忘记密码");
        host.type(R.id.ed_phone, "13800000003");
        host.tap("获取验证码");
        host.type(R.id.ed_pwd, Accounts.of(gateway).lastCode("13800000003"));
        host.tap("下一步");
        assertTrue(host.screen().contains("重置登录密码"));
        newPassword("newpass3");
        assertEquals("密码重置成功", toast());
        assertTrue(host.current() instanceof LoginActivity);

        host.tap("密码登录");
        host.tap("我已阅读并同意");
        // After the reset the old password fails and the new one signs in.
        passwordLogin("13800000003", "oldpass1");
        assertEquals("密码错误", toast());
        passwordLogin("13800000003", "newpass3");
        signedInAs("13800000003");
    }

    @Test
    public void resettingRefusesAnUnknownNumberAndAWrongCode() {
        account("13800000013", "oldpass1");
        toLogin();
        host.tap("忘记密码");

        // An unknown number gets no code issued at all.
        host.type(R.id.ed_phone, "13800000098");
        host.tap("获取验证码");
        assertEquals("该手机号未注册", toast());
        assertNull(Accounts.of(gateway).lastCode("13800000098"));

        // The first tap started the minute countdown, so the looper is idled past it before asking
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the button counts down a minute
        host.type(R.id.ed_phone, "13800000013");
        host.tap("获取验证码");
        String code = Accounts.of(gateway).lastCode("13800000013");
        // The wrong code only surfaces on the final 确定 of the new-password screen. The stored
        // password stays oldpass1.
        host.type(R.id.ed_pwd, code.equals("0000") ? "1111" : "0000");
        host.tap("下一步");
        newPassword("newpass3");

        assertEquals("验证码错误", toast());
        assertTrue(host.current() instanceof UpdatePassActivity);
        assertEquals("oldpass1", gateway.users.get("13800000013").get("password"));
    }

    @Test
    public void firstSmsLoginOfANewNumberSetsAPasswordThenOpensMain() {
        toLogin();
        // A number with no account gets signed up by SMS login, so the gateway holds a record for
        // it afterwards, and the flow stops on the set-password screen first.
        askCode("13800000004");
        host.type(R.id.code_phone, Accounts.of(gateway).lastCode("13800000004"));
        host.settle();

        assertTrue(host.current() instanceof UpdatePassActivity);
        assertTrue(host.screen().contains("设置登录密码"));
        newPassword("abc12345");

        signedInAs("13800000004");
        assertEquals("abc12345", gateway.users.get("13800000004").get("password"));
        assertNotNull(SharedObject.getUser(host.app()).getPassword());
    }

    @Test
    public void newPasswordMustMatchAndHaveSixToSixteenCharacters() {
        toLogin();
        askCode("13800000014");
        host.type(R.id.code_phone, Accounts.of(gateway).lastCode("13800000014"));
        host.settle();

        // The mismatch check comes first. "abc12" then fails the length rule, being 5 characters
        // against the minimum of 6.
        host.type(R.id.et_pass, "abc12345");
        host.type(R.id.et_pass_again, "abc12346");
        host.tap("确定");
        assertEquals("两次密码不一致", toast());
        newPassword("abc12");
        assertEquals("密码为6-16位，不能包含空格", toast());

        // Neither refusal sends update_password, so the new account's password stays unset.
        assertEquals(0, sent("update_password"));
        assertNull(gateway.users.get("13800000014").get("password"));
    }

    @Test
    public void bannedAccountsLoginShowsTheAppealAndSendingItStoresIt() {
        // The banned field holds the reason, which is shown as 封禁理由:<reason>.
        account("13800000005", "abc12345").put("banned", "发布违规内容");
        toLogin();
        host.tap("密码登录");
        host.tap("我已阅读并同意");
        passwordLogin("13800000005", "abc12345");

        assertTrue(host.screen().contains("封禁理由:发布违规内容"));
        assertNull(SharedObject.getUser(host.app()));
        host.type(R.id.et, "误封，请核实");
        host.tap("确定");

        assertEquals("申诉已提交，请等待处理", toast());
        // Sending the appeal closes the ban dialog.
        assertNull(host.dialog());
        assertEquals("误封，请核实", Accounts.of(gateway).complaints.get(0).get("reason"));
    }

    @Test
    public void appealNeedsAReasonAndIsTakenOncePerBan() {
        account("13800000015", "abc12345").put("banned", "发布违规内容");
        toLogin();
        askCode("13800000015");
        host.type(R.id.code_phone, Accounts.of(gateway).lastCode("13800000015"));
        host.settle();

        assertTrue(host.screen().contains("封禁理由:发布违规内容"));
        // An empty reason is refused on the device, so no banned_complaint request goes out.
        host.tap("确定");
        assertEquals("请输入申诉内容", toast());
        assertEquals(0, sent("banned_complaint"));
        host.type(R.id.et, "误封");
        host.tap("确定");

        // Signing in again by password brings the ban dialog back for a second appeal.
        host.back();
        host.tap("密码登录");
        passwordLogin("13800000015", "abc12345");
        host.type(R.id.et, "再次申诉");
        host.tap("确定");
        // A second appeal for the same ban is refused, and the stored complaint keeps the first
        // reason.
        assertEquals("您已申诉，请等待处理", toast());
        assertEquals(1, Accounts.of(gateway).complaints.size());
        assertEquals("误封", Accounts.of(gateway).complaints.get(0).get("reason"));
    }

    @Test
    public void weChatLoginStopsWithoutTheWeChatApp() {
        toLogin();
        // Request and outside-launch counts are snapshotted so the end can prove the tap sent and
        // opened nothing.
        int before = gateway.requests.size();
        int opened = host.outside.size();
        host.view(R.id.image_wx).performClick();
        assertEquals("请先同意我们的服务协议及隐私政策~", toast());

        host.tap("我已阅读并同意");
        // Counts toasts only after agreeing, so the agreement toast above is not compared.
        int toasts = ShadowToast.shownToastCount();
        host.view(R.id.image_wx).performClick();
        host.settle();

        // LoginActivity asks whether WeChat is installed before WXUtils.success would say so: nothing happens
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals(opened, host.outside.size());
        assertEquals(before, gateway.requests.size());
    }

    @Test
    public void expiredLoginClearsTheUserAndReturnsToLogin() {
        account("13800000006", "abc12345");
        agreed();
        signIn("13800000006");
        host.launch();
        // the account logs in on another phone, so this phone's uuid no longer works
        gateway.users.get("13800000006").put("uuid", UUID.randomUUID().toString());

        // 我的 → 设置 → 修改登录密码
        host.start(new Intent(host.app(), UpdatePassActivity.class).putExtra("phone", "13800000006").putExtra("type", 3));
        newPassword("newpass6");

        // The stale uuid makes the gateway reject the change. The device user is cleared,
        // LoginActivity opens and the stored password is untouched.
        assertEquals("登陆失效", toast());
        assertNull(SharedObject.getUser(host.app()));
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals("abc12345", gateway.users.get("13800000006").get("password"));
    }
}
