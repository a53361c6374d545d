/*
 * Exercises the wallet against the fake gateway and its Wallet part. The flows are listing
 * balance, trades and rewards; setting a pay password with an SMS code; paying an order from the
 * coin balance; top-up; withdrawal to a card or to Alipay; binding and unbinding bank cards;
 * transfer by phone; the collection code; and offline remittance. account seeds a user with a
 * balance and an optional pay password and signs in, and me keeps that record so tests can read
 * balance changes. The amounts show 10 coins to the yuan: a 12.50 order costs 125.00 coins, 300
 * coins cost 30.00, and 100 coins withdraw as 10.0 yuan.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.activity.l_activity.SuccessActivity;
import com.talrizo.kanjian.activity.l_activity.TradingActivity;
import com.talrizo.kanjian.activity.l_activity.my.GetCodeActivity;
import com.talrizo.kanjian.activity.l_activity.my.TradingDetailActivity;
import com.talrizo.kanjian.host.Wallet;
import com.talrizo.kanjian.utils.SharedObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletTest extends AppTest {

    /**
     * Phone of the test account; the gateway's smsCodes map is keyed by this number.
     */
    private static final String ME = "13800000001";

    private Map<String, Object> me;

    /** An account with this balance and pay password (null: none set), signed in on the device. */
    private Map<String, Object> account(double coins, String payPassword) {
        agreed();
        me = gateway.newUser(ME);
        me.put("beautifulCoin", coins);
        // A null pay password leaves the key absent, so the app sees no password set.
        if (payPassword != null) {
            me.put("payPassword", payPassword);
        }
        signIn(ME);
        return me;
    }

    /** From the app's start: Me tab, wallet, my coins. */
    private void openCoins() {
        // Ends on the my-coins screen, where the balance and the wallet actions are shown.
        host.launch();
        host.tap("我的");
        host.tap("钱包");
        host.tap("我的靓币");
    }

    /** Types the digits into the 6-digit sheet the paying screens open. */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private double coins(Map<String, Object> user) {
        // Read through Number, so the balance can be compared whatever numeric type the record
        // holds.
        return ((Number) user.get("beautifulCoin")).doubleValue();
    }

    /** An unpaid order of this kind (the Orders part's shape), as the order screens leave it. */
    private Map<String, Object> unpaidOrder(String type, String totalPrice) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", gateway.nextId());
        // The order number is made unique by appending the order id.
        order.put("orderNo", "2024010100" + order.get("id"));
        order.put("type", type);
        // "6" is the unpaid status; the wallet payment test expects "1" once an order is paid.
        order.put("status", "6");
        order.put("totalPrice", totalPrice);
        order.put("userId", me.get("id"));
        gateway.orders.add(order);
        return order;
    }

    /** PayActivity as the order list opens it for a goods order of a business account (wallet allowed). */
    private void openPay(Map<String, Object> order) {
        Intent intent = new Intent(host.app(), PayActivity.class);
        intent.putExtra("orderid", "" + order.get("id"));
        // Every extra is passed as a string, including the order id and the amount.
        intent.putExtra("status", "3");
        intent.putExtra("money", "" + order.get("totalPrice"));
        host.start(intent);
    }

    private Map<String, Object> card(String number) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", gateway.nextId());
        card.put("bankCard", number);
        card.put("bankType", "储蓄卡");
        card.put("accountOpeningBank", "招商银行");
        card.put("userId", me.get("id"));
        Wallet.of(gateway).cards.add(card);
        return card;
    }

    @Test
    public void walletShowsBalanceTradesAndRewards() {
        account(260.5, null);
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("tradeNo", "T20240101001");
        trade.put("remark", "购买靓号");
        trade.put("transactionType", "2");
        trade.put("amountType", "3");
        trade.put("aggregateAmount", "30");
        trade.put("createTime", 1704067200000L);
        trade.put("userId", me.get("id"));
        gateway.trades.add(trade);
        // Adding the 20 reward to 260.5 gives the 280.5 that the coins screen must show.
        Wallet.of(gateway).reward(me, "20", "邀请好友奖励");

        openCoins();
        assertTrue(host.screen().contains("280.5"));

        host.tap("交易明细");
        assertTrue(host.current() instanceof TradingActivity);
        assertTrue(host.screen().contains("购买靓号"));
        // The trade list shows the purchase as "- 30" but leaves the reward out; the reward
        // appears only in the reward list, as "+ 20".
        assertTrue(host.screen().contains("- 30"));
        assertFalse(host.screen().contains("邀请好友奖励"));
        host.tap("购买靓号");
        assertTrue(host.current() instanceof TradingDetailActivity);
        // The trade seeded with transactionType "2" is shown as an expense on its detail screen.
        assertTrue(host.screen().contains("支出"));
        assertTrue(host.screen().contains("T20240101001"));
        host.back();
        host.back();

        host.tap("奖励记录");
        assertTrue(host.screen().contains("20.0"));
        assertTrue(host.screen().contains("邀请好友奖励"));
        assertTrue(host.screen().contains("+ 20"));
    }

    @Test
    public void payPasswordIsSetWithSmsCodeAndTheSameDigitsTwice() {
        account(0, null);
        host.launch();
        host.tap("我的");
        host.tap("系统设置");
        host.tap("设置支付密码");
        host.tap("获取验证码");
        // The code typed is the one the gateway recorded as sent to this phone.
        host.type(R.id.code_phone, Wallet.of(gateway).smsCodes.get(ME));
        host.settle();

        host.type(R.id.splitEdit, "123456");
        assertTrue(host.screen().contains("请再次输入支付密码"));
        // A different second entry is refused with a toast, and nothing is saved to the record.
        host.type(R.id.splitEdit, "654321");
        assertEquals("两次密码不正确", toast());
        assertNull(me.get("payPassword"));

        // The first entry is kept after a mismatch, so typing 123456 again completes the pair and
        // saves it.
        host.type(R.id.splitEdit, "123456");
        host.settle();
        assertEquals("支付密码设置成功", toast());
        assertEquals("123456", me.get("payPassword"));
        assertNotNull(SharedObject.getUser(host.app()).getPayPassword());
    }

    @Test
    public void wrongSmsCodeKeepsThePasswordScreenClosed() {
        account(0, null);
        host.launch();
        host.tap("我的");
        host.tap("系统设置");
        host.tap("设置支付密码");
        host.tap("获取验证码");
        String code = Wallet.of(gateway).smsCodes.get(ME);
        // Picks a code that is certain to differ from the one sent.
        host.type(R.id.code_phone, code.equals("0000") ? "1111" : "0000");
        host.settle();
        assertEquals("验证码错误", toast());
        assertTrue(host.current() instanceof GetCodeActivity);
    }

    @Test
    public void codeTypedBeforeAnyCodeWasSentIsWrong() {
        account(0, null);
        host.launch();
        host.tap("我的");
        host.tap("系统设置");
        host.tap("设置支付密码");
        // No code was ever requested, so any entry is rejected.
        host.type(R.id.code_phone, "1111");
        host.settle();
        assertEquals("验证码错误", toast());
        assertTrue(host.current() instanceof GetCodeActivity);
    }

    @Test
    public void orderIsPaidFromTheWalletWithThePassword() {
        // The role is set on the record after account has already signed in, so signIn runs again
        // to carry it into the session.
        account(500, "123456").put("role", "2");
        signIn(ME);
        Map<String, Object> order = unpaidOrder("1", "12.50");
        host.launch();
        openPay(order);

        host.tap("靓币支付");
        host.tap("确认支付");
        // 12.50 yuan at 10 coins per yuan is shown as 125.00 coins.
        assertTrue(host.screen().contains("125.00 靓币"));
        typePassword("123456");

        assertTrue(host.current() instanceof SuccessActivity);
        assertTrue(host.screen().contains("支付成功"));
        assertEquals("1", order.get("status"));
        assertEquals("3", order.get("payType"));
        // 500 - 125 = 375, both in the gateway record and in the user stored on the device.
        assertEquals(375.0, coins(me), 0.001);
        assertEquals(375.0, SharedObject.getUser(host.app()).getBeautifulCoin(), 0.001);
    }

    @Test
    public void walletPaymentIsRefusedForWrongPasswordLowBalanceOrNoPassword() {
        account(100, "123456").put("role", "2");
        signIn(ME);
        Map<String, Object> order = unpaidOrder("1", "12.50");
        host.launch();
        openPay(order);

        host.tap("靓币支付");
        host.tap("确认支付");
        // A wrong password leaves the pay screen open.
        typePassword("111111");
        assertEquals("支付密码错误", toast());
        assertTrue(host.current() instanceof PayActivity);

        host.tap("确认支付");
        typePassword("123456");
        // 100 coins cannot cover 125, so the order stays unpaid and the balance is unchanged.
        assertEquals("靓币余额不足", toast());
        assertEquals("6", order.get("status"));
        assertEquals(100.0, coins(me), 0.001);

        // The password is removed on the server and the session is refreshed, so the app also sees
        // no password and offers to set one.
        me.remove("payPassword");
        signIn(ME);
        host.tap("确认支付");
        assertTrue(host.screen().contains("您还没有设置密码，请前往设置密码"));
        host.tap("前往");
        assertTrue(host.current() instanceof GetCodeActivity);
        assertEquals("6", order.get("status"));
    }

    @Test
    public void topUpThroughWeChatOrAlipayEndsUnpaid() {
        account(40, null);
        openCoins();
        host.tap("充值");
        ((android.view.View) host.find("300靓币").getParent()).findViewById(R.id.ck_zfb).performClick();
        host.settle();
        host.tap("微信支付");
        host.tap("立即充值");
        assertEquals("您还未安装微信客户端", toast());

        host.tap("支付宝支付");
        host.tap("立即充值");
        assertEquals("暂不支持支付宝支付，请选择其他支付方式", toast());

        // Each attempt creates an order of type "d" at 30.00 before the payment fails, so two
        // unpaid orders remain and the balance stays at 40.
        assertEquals(2, gateway.orders.size());
        for (Map<String, Object> order : gateway.orders) {
            assertEquals("d", order.get("type"));
            assertEquals("30.00", order.get("totalPrice"));
            assertEquals("6", order.get("status"));
        }
        assertEquals(40.0, coins(me), 0.001);
        host.back();
        assertTrue(host.screen().contains("40.0"));
    }

    @Test
    public void withdrawalToCardAndToAlipayTakesFeeAndLeavesRecords() {
        account(500, "123456");
        card("6225880000004321");
        openCoins();

        host.tap("提现");
        host.tap("请选择银行卡");
        host.tap("招商银行");
        host.type(R.id.et_je, "100");
        // 100 coins carry a 3.0-coin fee and are worth 10.0 yuan, so the confirm sheet shows
        // 103.00 coins.
        assertTrue(host.screen().contains("3.0靓币"));
        assertTrue(host.screen().contains("10.0元"));
        host.tap("确认提现");
        assertTrue(host.screen().contains("103.00 靓币"));
        typePassword("123456");
        assertTrue(host.screen().contains("提现成功"));
        // 500 - 103 = 397.
        assertEquals(397.0, coins(me), 0.001);
        host.tap("完成");
        assertTrue(host.screen().contains("397.0"));

        host.tap("提现");
        host.tap("支付宝");
        host.type(R.id.et_name, "张三");
        host.type(R.id.et_phone, "zhangsan@example.com");
        host.type(R.id.et_je, "50");
        // Withdrawing to Alipay shows no fee.
        assertTrue(host.screen().contains("0靓币"));
        host.tap("确认提现");
        typePassword("123456");
        assertTrue(host.screen().contains("提现成功"));
        // 397 - 50 = 347.
        assertEquals(347.0, coins(me), 0.001);
        host.tap("完成");

        host.tap("交易明细");
        List<String> screen = host.screen();
        // The trade text names the card by its last four digits, 4321, and its 3-coin fee, and the
        // amount line shows the 103 total.
        assertTrue(screen.contains("提现到招商银行(4321)，手续费3靓币"));
        assertTrue(screen.contains("- 103"));
        assertTrue(screen.contains("提现到支付宝(zhangsan@example.com)"));
        assertTrue(screen.contains("- 50"));
        assertEquals(2, Wallet.of(gateway).withdrawals.size());
    }

    @Test
    public void withdrawalMayTakeTheWholeBalanceAndAlipayPaysNoFee() {
        account(103, "123456");
        card("6225880000004321");
        openCoins();
        host.tap("提现");
        host.tap("请选择银行卡");
        host.tap("招商银行");
        // A lone dot is not accepted as an amount.
        host.type(R.id.et_je, ".");
        host.tap("确认提现");
        assertEquals("您输入的金额有误", toast());

        host.type(R.id.et_je, "100");
        host.tap("确认提现");
        // 100 plus the 3-coin fee equals the whole balance of 103, and that is allowed, leaving 0.
        assertTrue(host.screen().contains("103.00 靓币"));
        typePassword("123456");
        assertTrue(host.screen().contains("提现成功"));
        assertEquals(0.0, coins(me), 0.001);
        host.tap("完成");

        // The balance is reset to 50 and the session refreshed so the app's copy matches before
        // the Alipay withdrawal.
        me.put("beautifulCoin", 50.0);
        signIn(ME);
        host.tap("提现");
        host.tap("支付宝");
        host.type(R.id.et_name, "张三");
        host.type(R.id.et_phone, "zhangsan@example.com");
        host.type(R.id.et_je, "50");
        host.tap("确认提现");
        typePassword("123456");
        assertTrue(host.screen().contains("提现成功"));
        // With no fee on Alipay, withdrawing all 50 leaves exactly 0.
        assertEquals(0.0, coins(me), 0.001);
    }

    @Test
    public void withdrawalNeedsCardAtLeastTenCoinsAndEnoughBalance() {
        account(50, "123456");
        openCoins();
        host.tap("提现");

        host.type(R.id.et_je, "20");
        host.tap("确认提现");
        // No card has been chosen yet.
        assertEquals("请选择银行卡", toast());

        card("6225880000004321");
        host.tap("请选择银行卡");
        host.tap("招商银行");
        host.type(R.id.et_je, "9");
        host.tap("确认提现");
        // 9 is below the 10-coin minimum.
        assertEquals("最少可提现10靓币", toast());

        host.type(R.id.et_je, "49");
        host.tap("确认提现");
        // 49 plus its fee is more than the 50-coin balance.
        assertEquals("靓币不足", toast());

        host.tap("支付宝");
        host.type(R.id.et_je, "20");
        host.tap("确认提现");
        // After switching to Alipay, the real name is required before anything else.
        assertEquals("请输入真实姓名", toast());
        // None of the refused attempts moved coins or recorded a withdrawal.
        assertEquals(50.0, coins(me), 0.001);
        assertTrue(Wallet.of(gateway).withdrawals.isEmpty());
    }

    @Test
    public void bankCardIsAddedAfterPhoneValidationAndPickedForWithdrawal() {
        account(500, "123456");
        host.launch();
        host.tap("我的");
        host.tap("钱包");
        host.tap("银行卡");
        assertTrue(host.screen().contains("您还没有绑定银行卡"));
        host.tap("添加银行卡");
        host.type(R.id.et_card, "6222020200001234567");
        host.tap("下一步");
        host.type(R.id.et_phone, ME);
        host.tap("获取验证码");
        host.type(R.id.et_code, "0");
        host.tap("提交");
        // A wrong code adds no card.
        assertEquals("验证码不正确", toast());
        assertTrue(Wallet.of(gateway).cards.isEmpty());

        host.type(R.id.et_code, Wallet.of(gateway).smsCodes.get(ME));
        host.tap("提交");
        assertEquals("添加成功", toast());
        assertTrue(host.screen().contains("中国工商银行"));
        assertTrue(host.screen().contains("4567"));
        // The new card belongs to the signed-in user, and the list shows its last four digits,
        // 4567.
        assertEquals(me.get("id"), Wallet.of(gateway).cards.get(0).get("userId"));

        host.back();
        host.tap("我的靓币");
        host.tap("提现");
        host.tap("请选择银行卡");
        host.tap("中国工商银行");
        // The withdrawal screen labels the chosen card by its type and its last four digits.
        assertTrue(host.screen().contains("储蓄卡(4567)"));
    }

    @Test
    public void bankCardIsUnboundAfterPhoneValidation() {
        account(0, null);
        card("6225880000004321");
        host.launch();
        host.tap("我的");
        host.tap("钱包");
        host.tap("银行卡");
        host.tap("解除绑定");
        host.type(R.id.et_phone, ME);
        host.tap("获取验证码");
        host.type(R.id.et_code, Wallet.of(gateway).smsCodes.get(ME));
        host.tap("提交");

        assertTrue(Wallet.of(gateway).cards.isEmpty());
        assertTrue(host.screen().contains("您还没有绑定银行卡"));
    }

    @Test
    public void bankCardIsUnboundWithAPhoneNumberStartingWith134() {
        agreed();
        me = gateway.newUser("13412345678");
        signIn("13412345678");
        card("6225880000004321");
        host.launch();
        host.tap("我的");
        host.tap("钱包");
        host.tap("银行卡");
        host.tap("解除绑定");
        host.type(R.id.et_phone, "13412345678");
        host.tap("获取验证码");
        // A code has to be recorded for this number, proving it was sent.
        assertNotNull(Wallet.of(gateway).smsCodes.get("13412345678"));
        host.type(R.id.et_code, Wallet.of(gateway).smsCodes.get("13412345678"));
        host.tap("提交");

        assertTrue(Wallet.of(gateway).cards.isEmpty());
    }

    @Test
    public void transferToAUserFoundByPhoneMovesBothBalances() {
        account(200, "123456");
        Map<String, Object> friend = gateway.newUser("13900000002");
        friend.put("isCertification", "2");
        friend.put("realName", "李四");
        host.launch();
        host.tap("我的");
        host.tap("钱包");
        host.tap("收款码");
        host.tap("手机号转账");

        host.type(R.id.et, "13900000009");
        host.tap("下一步");
        // An unknown number is rejected before the amount step.
        assertEquals("该用户不存在", toast());

        host.type(R.id.et, "13900000002");
        host.tap("下一步");
        // A certified payee ("2") is shown by real name.
        assertTrue(host.screen().contains("李四"));
        host.type(R.id.et_num, "50");
        host.type(R.id.et_bz, "还饭钱");
        host.tap("确认转账");
        host.tap("确定");
        typePassword("123456");

        assertTrue(host.screen().contains("转账成功"));
        // 200 - 50 = 150 for the payer, 0 + 50 = 50 for the payee, and the device's stored user
        // shows 150 as well.
        assertEquals(150.0, coins(me), 0.001);
        assertEquals(50.0, coins(friend), 0.001);
        assertEquals(150.0, SharedObject.getUser(host.app()).getBeautifulCoin(), 0.001);
    }

    @Test
    public void transferIsRefusedForUncertifiedPayeeOrTooLittleBalance() {
        account(30, "123456");
        Map<String, Object> friend = gateway.newUser("13900000002");
        host.launch();
        host.tap("我的");
        host.tap("钱包");
        host.tap("收款码");
        host.tap("手机号转账");
        host.type(R.id.et, "13900000002");
        host.tap("下一步");
        assertEquals("对方未实名，无法转账", toast());

        // The payee's record is certified in place, so tapping next again passes the check.
        friend.put("isCertification", "2");
        host.tap("下一步");
        host.type(R.id.et_num, "31");
        host.tap("确认转账");
        // 31 is more than the 30-coin balance, and neither balance moves.
        assertEquals("余额不足", toast());
        assertEquals(30.0, coins(me), 0.001);
        assertEquals(0.0, coins(friend), 0.001);
    }

    @Test
    public void collectionCodeCarriesTheAmountSet() {
        account(0, null);
        host.launch();
        host.tap("我的");
        host.tap("钱包");
        host.tap("收款码");
        // The code image is saved before an amount is set, so the test can check below that it
        // changes.
        String plain = (String) Wallet.of(gateway).codes.get("" + me.get("id")).get("img");

        host.tap("设置金额");
        host.type(R.id.et, "88");
        host.tap("确定");

        assertTrue(host.screen().contains("¥ 88"));
        Map<String, Object> code = Wallet.of(gateway).codes.get("" + me.get("id"));
        assertEquals("88", code.get("price"));
        // Setting 88 stores the price and yields a different image from the one without an amount.
        assertFalse(plain.equals(code.get("img")));

        // the voice broadcast switch (the screen keeps it hidden) is kept across visits
        host.current().findViewById(R.id.toolbar_right).performClick();
        host.settle();
        host.tap("确认");
        host.back();
        host.tap("收款码");
        // After toggling, confirming, leaving and returning, the icon is yytx, showing the choice
        // was kept.
        assertEquals(R.drawable.yytx, shadowOf(((ImageView) host.current().findViewById(R.id.toolbar_right)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineRemittanceShowsThePlatformAccountAndIsStored() {
        account(0, null);
        Map<String, Object> order = unpaidOrder("2", "1888.00");
        host.launch();
        Intent intent = new Intent(host.app(), PayActivity.class);
        intent.putExtra("orderid", "" + order.get("id"));
        // Status "4" with remittance_type "3" opens the payment screen for an offline payment; the
        // stored remittance carries type "3".
        intent.putExtra("status", "4");
        intent.putExtra("remittance_type", "3");
        intent.putExtra("money", "1888.00");
        host.start(intent);

        host.tap("线下付款");
        host.tap("下一步");
        assertTrue(host.screen().contains("看见科技有限公司"));
        assertTrue(host.screen().contains("6222020200112233445"));
        host.tap("我已汇款，填写汇款信息");

        host.type(R.id.et1, "1888");
        host.type(R.id.et2, "6222020200009998887");
        host.tap("提交");
        // Submitting is refused until a remittance time is picked.
        assertEquals("请选择汇款时间", toast());
        host.tap("汇款时间");
        // The time picker's current value is accepted with confirm.
        host.tap("确定");
        host.type(R.id.et4, "HK20240101");
        host.tap("提交");

        assertTrue(host.current() instanceof SuccessActivity);
        assertTrue(host.screen().contains("我们已经收到了您的申请，尽快为您处理"));
        Map<String, Object> remittance = Wallet.of(gateway).remittances.get(0);
        assertEquals(order.get("id"), remittance.get("orderId"));
        assertEquals("1888", remittance.get("price"));
        assertEquals("HK20240101", remittance.get("serialNo"));
        assertEquals("3", remittance.get("type"));
        // The order stays unpaid ("6") after the remittance is recorded.
        assertEquals("6", order.get("status"));
    }
}
