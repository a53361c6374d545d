// Part of the gateway stand-in: the wallet. Answers query_user_message, select_user_message, query_apple_pay,
// create_order (type d: top-ups), pay_order, the_balance_of_withdrawal, alipay_withdrawal, select_withdrawal_formalities,
// select_bank_card_list, insert_bank_card, update_bank_card, verification_code (types 5 and "": pay password, bank
// cards), payment_code, trading_record_query, select_rewards_record, query_platform_account, offline_remittance,
// select_qr_code (type 2: collection codes) and transfer_accounts.
package com.talrizo.kanjian.host;

import static com.talrizo.kanjian.host.Orders.find;
import static com.talrizo.kanjian.host.Orders.same;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Balances are the user record's beautifulCoin (靓币; 10 靓币 = 1 元); the pay password is the user record's payPassword
 * and the quick-pay codes its fingerprintIdentification / faceIdentification. Wallet records go to gateway.trades, each
 * with the fields of the app's TradingBean.TradingRecordEntitiesBean (tradeNo, remark, transactionType 1 income / 2
 * expense, amountType 1 WeChat, 2 Alipay, 3 靓币, aggregateAmount, createTime) plus userId and, for rewards, reward=true.
 * Orders are gateway.orders records (status 6 unpaid, 1 paid; totalPrice in 元); paying one from the wallet costs
 * totalPrice x 10 靓币.
 */
public class Wallet {

    private static final Map<Gateway, Wallet> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The wallet part of this gateway (tests seed it through it). */
    public static Wallet of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    /** Top-up packages (bean SelectMoneyBean.ApplePayEntityListBean: id, liangBi, rmb). */
    public final List<Map<String, Object>> packages = new ArrayList<>();
    /** Bank cards (bean BankBean.BankCardEntitiesBean: id, bankCard, bankType, bankImage, accountOpeningBank) + userId. */
    public final List<Map<String, Object>> cards = new ArrayList<>();
    /** Withdrawals: id, userId, way (bank / alipay), bankId or account + realName, coins, fee, price (元), createTime. */
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    /** Offline remittances: id, userId, orderId, type, price, account, time, serialNo, remark, status (0 to review). */
    public final List<Map<String, Object>> remittances = new ArrayList<>();
    /** Collection codes by user id: price (null = any amount) and img. */
    public final Map<String, Map<String, Object>> codes = new LinkedHashMap<>();
    /** SMS codes this part sent, by phone. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The fee of a withdrawal to a bank card, a fraction of the amount. */
    public String feePercent = "0.03";
    /** The platform's account for offline remittances (shown by XXHKActivity). */
    public final Map<String, Object> platformAccount = new LinkedHashMap<>();
    /**
     * The answer of the payment channels (WeChat, Alipay): false = the order stays unpaid (the app hands it to a channel
     * that is not there). Only a test may set it to true; then the channel counts the order as paid.
     */
    public boolean channelPays;

    private final Gateway gateway;
    private final Random random = new Random();

    public Wallet(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        addPackage("60", "6");
        addPackage("300", "30");
        addPackage("980", "98");
        addPackage("2980", "298");
        platformAccount.put("accountName", "看见科技有限公司");
        platformAccount.put("openingBank", "中国工商银行北京分行");
        platformAccount.put("bankAccount", "6222020200112233445");

        if (earlier(gateway, "query_user_message") == null) {
            gateway.service("query_user_message", p -> user(gateway.userById(p.get("id"))));
        }
        gateway.service("select_user_message", p -> user(gateway.users.get(p.get("phone"))));
        gateway.service("query_apple_pay", p -> Gateway.ok().with("applePayEntityList", packages));
        Gateway.Service otherOrders = earlier(gateway, "create_order");
        gateway.service("create_order", p -> "d".equals(p.get("type")) ? topUpOrder(p)
                : otherOrders != null ? otherOrders.call(p) : Gateway.fail("-1", "不支持的订单类型"));
        gateway.service("pay_order", this::payOrder);
        gateway.service("select_withdrawal_formalities", p -> Gateway.ok().with("percent", feePercent));
        gateway.service("the_balance_of_withdrawal", this::withdrawToCard);
        gateway.service("alipay_withdrawal", this::withdrawToAlipay);
        gateway.service("select_bank_card_list", this::cardList);
        gateway.service("insert_bank_card", this::addCard);
        gateway.service("update_bank_card", this::unbindCard);
        Gateway.Service otherCodes = earlier(gateway, "verification_code");
        gateway.service("verification_code", p -> "5".equals(p.get("type")) || "".equals(p.get("type")) ? sendCode(p)
                : otherCodes != null ? otherCodes.call(p) : Gateway.fail("-1", "不支持的验证码类型"));
        gateway.service("payment_code", this::setPayPassword);
        gateway.service("trading_record_query", p -> records(p, false));
        gateway.service("select_rewards_record", p -> records(p, true));
        gateway.service("query_platform_account", p -> Gateway.ok().with("cashAccountEntity", platformAccount));
        gateway.service("offline_remittance", this::remit);
        Gateway.Service otherQr = earlier(gateway, "select_qr_code");
        gateway.service("select_qr_code", p -> "2".equals(p.get("type")) ? collectionCode(p)
                : otherQr != null ? otherQr.call(p) : Gateway.fail("-1", "不支持的二维码类型"));
        gateway.service("transfer_accounts", this::transfer);
    }

    /** The service that a part before this one registered under this name, or null. */
    private static Gateway.Service earlier(Gateway gateway, String name) {
        return gateway.service(name);
    }

    public Map<String, Object> addPackage(String liangBi, String rmb) {
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("id", gateway.nextId());
        pack.put("liangBi", liangBi);
        pack.put("rmb", rmb);
        packages.add(pack);
        return pack;
    }

    /** Adds a reward (from promotion, invitations...) to this user's balance and reward records. */
    public Map<String, Object> reward(Map<String, Object> user, String coins, String remark) {
        credit(user, number(coins));
        Map<String, Object> record = trade(user, "1", "3", number(coins), remark);
        record.put("reward", true);
        return record;
    }

    // ---- users ----

    private static Map<String, Object> user(Map<String, Object> user) {
        return user == null ? Gateway.fail("-1", "该用户不存在") : Gateway.ok().with("userEntity", shown(user));
    }

    /** The account as replies show it: the passwords and quick-pay codes only tell that they are set. */
    static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> shown = new LinkedHashMap<>(user);
        for (String secret : new String[]{"payPassword", "password", "fingerprintIdentification", "faceIdentification"}) {
            if (shown.get(secret) != null) {
                shown.put(secret, "******");
            }
        }
        return shown;
    }

    // ---- top-ups and paying orders ----

    private Map<String, Object> topUpOrder(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> pack = find(packages, p.get("product_id"));
        if (pack == null) {
            return Gateway.fail("-1", "充值套餐不存在");
        }
        int id = gateway.nextId();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.put("type", "d");
        order.put("status", "6");
        order.put("totalPrice", money(number(pack.get("rmb"))));
        order.put("liangBi", pack.get("liangBi"));
        order.put("productId", pack.get("id"));
        order.put("createTime", System.currentTimeMillis());
        order.put("userId", user.get("id"));
        gateway.orders.add(order);
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("id", id);
        return Gateway.ok().with("orderInfoEntity", created);
    }

    private Map<String, Object> payOrder(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> order = find(gateway.orders, p.get("order_id"));
        if (order == null || !same(order.get("userId"), user.get("id"))) {
            return Gateway.fail("-1", "订单不存在");
        }
        if (!"6".equals(String.valueOf(order.get("status")))) {
            return Gateway.fail("-1", "订单已支付");
        }
        String payType = p.get("pay_type");
        BigDecimal price = number(order.get("totalPrice"));
        if ("1".equals(payType) || "2".equals(payType)) {
            if (channelPays) {
                paid(order, payType);
                if ("d".equals(order.get("type"))) {
                    credit(user, number(order.get("liangBi")));
                    trade(user, "1", payType, price, "充值" + order.get("liangBi") + "靓币");
                } else {
                    trade(user, "2", payType, price, "订单支付");
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", order.get("id"));
            String prepay = "wx" + order.get("orderNo");
            Object data;
            if ("1".equals(payType)) {
                Map<String, Object> wx = new LinkedHashMap<>();
                wx.put("appid", "wx-kanjian");
                wx.put("partnerid", "1900000109");
                wx.put("prepayid", prepay);
                wx.put("noncestr", Long.toHexString(random.nextLong()));
                wx.put("timestamp", "" + System.currentTimeMillis() / 1000);
                wx.put("package", "Sign=WXPay");
                // The sign here is random, unlike a real WeChat Pay app request, whose sign is
                // computed from the other fields with the merchant's key.
                wx.put("sign", Long.toHexString(random.nextLong()).toUpperCase());
                data = wx;
            } else {
                // The Alipay string carries only these three fields, unlike an Alipay app-payment
                // order string, which also carries app_id, method and a sign.
                data = "out_trade_no=" + order.get("orderNo") + "&total_amount=" + money(price) + "&subject=kanjian";
            }
            return Gateway.ok().with("data", data).with("orderInfo", info).with("user", coins(user));
        }
        if (!"3".equals(payType)) {
            return Gateway.fail("-1", "不支持的支付方式");
        }
        String refused = checkPassword(user, p.get("password_type"), p.get("pay_password"));
        if (refused != null) {
            return Gateway.fail("-1", refused);
        }
        BigDecimal cost = price.multiply(BigDecimal.TEN);
        if (balance(user).compareTo(cost) < 0) {
            return Gateway.fail("-1", "靓币余额不足");
        }
        credit(user, cost.negate());
        paid(order, "3");
        trade(user, "2", "3", cost, "订单支付(" + order.get("orderNo") + ")");
        return Gateway.ok().with("message", "支付成功").with("user", coins(user));
    }

    private static void paid(Map<String, Object> order, String payType) {
        order.put("status", "1");
        order.put("payType", payType);
        order.put("payTime", System.currentTimeMillis());
    }

    /**
     * Checks what the app sends for a payment: type 1 the pay password, 2 the fingerprint code, 3 the face code (the
     * codes are userId/device, stored when quick pay was bound). Returns the refusal, or null.
     */
    static String checkPassword(Map<String, Object> user, String type, String password) {
        if ("2".equals(type) || "3".equals(type)) {
            Object code = user.get("2".equals(type) ? "fingerprintIdentification" : "faceIdentification");
            return code != null && code.equals(password) ? null : "快捷支付验证失败，请使用密码支付";
        }
        if (user.get("payPassword") == null) {
            return "请先设置支付密码";
        }
        return user.get("payPassword").equals(password) ? null : "支付密码错误";
    }

    // ---- withdrawals ----

    private Map<String, Object> withdrawToCard(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> card = find(cards, p.get("bankId"));
        if (card == null || !same(card.get("userId"), user.get("id"))) {
            return refuse("请选择银行卡");
        }
        BigDecimal coins = number(p.get("fetchPrice")).multiply(BigDecimal.TEN);
        BigDecimal fee = coins.multiply(number(feePercent)).setScale(2, RoundingMode.HALF_UP);
        Map<String, Object> refused = withdrawable(user, coins, fee, p.get("payType"), p.get("password"));
        if (refused != null) {
            return refused;
        }
        String tail = String.valueOf(card.get("bankCard"));
        tail = tail.substring(Math.max(0, tail.length() - 4));
        Map<String, Object> record = withdrawal(user, "bank", coins, fee);
        record.put("bankId", card.get("id"));
        trade(user, "2", "3", coins.add(fee), "提现到" + card.get("accountOpeningBank") + "(" + tail + ")，手续费" + plain(fee) + "靓币");
        return Gateway.ok().with("message", "提现成功").with("userEntity", shown(user));
    }

    private Map<String, Object> withdrawToAlipay(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        if (blank(p.get("account")) || blank(p.get("realName"))) {
            return refuse("请输入支付宝账号和真实姓名");
        }
        BigDecimal coins = number(p.get("coinMoney"));
        Map<String, Object> refused = withdrawable(user, coins, BigDecimal.ZERO, p.get("payType"), p.get("password"));
        if (refused != null) {
            return refused;
        }
        Map<String, Object> record = withdrawal(user, "alipay", coins, BigDecimal.ZERO);
        record.put("account", p.get("account"));
        record.put("realName", p.get("realName"));
        trade(user, "2", "3", coins, "提现到支付宝(" + p.get("account") + ")");
        return Gateway.ok().with("message", "提现成功").with("userEntity", shown(user));
    }

    private Map<String, Object> withdrawable(Map<String, Object> user, BigDecimal coins, BigDecimal fee, String payType,
                                             String password) {
        if (coins.compareTo(BigDecimal.TEN) < 0) {
            return refuse("最少可提现10靓币");
        }
        String wrong = checkPassword(user, payType, password);
        if (wrong != null) {
            return refuse(wrong);
        }
        if (balance(user).compareTo(coins.add(fee)) < 0) {
            return refuse("靓币不足");
        }
        return null;
    }

    private Map<String, Object> withdrawal(Map<String, Object> user, String way, BigDecimal coins, BigDecimal fee) {
        credit(user, coins.add(fee).negate());
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", gateway.nextId());
        record.put("userId", user.get("id"));
        record.put("way", way);
        record.put("coins", plain(coins));
        record.put("fee", plain(fee));
        record.put("price", money(coins.divide(BigDecimal.TEN)));
        record.put("createTime", System.currentTimeMillis());
        withdrawals.add(record);
        return record;
    }

    /** A refusal the withdrawal and transfer screens show (they read error). */
    private static Gateway.Reply refuse(String why) {
        return Gateway.fail("-1", why).with("error", why);
    }

    // ---- bank cards ----

    private Map<String, Object> cardList(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.expired();
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> card : cards) {
            if (same(card.get("userId"), user.get("id"))) {
                mine.add(card);
            }
        }
        return Gateway.ok().with("bankCardEntities", page(mine, p.get("page"), p.get("limit")));
    }

    /** Card number prefixes (BIN) of a few banks. */
    private static final String[][] BANKS = {{"622202", "中国工商银行"}, {"621226", "中国工商银行"}, {"622588", "招商银行"},
            {"621483", "招商银行"}, {"621700", "中国建设银行"}, {"622848", "中国农业银行"}, {"621661", "中国银行"},
            {"622262", "交通银行"}};

    private Map<String, Object> addCard(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.expired();
        }
        String number = p.get("bankCard") == null ? "" : p.get("bankCard");
        if (!number.matches("\\d{16,19}")) {
            return Gateway.fail("-1", "银行卡号不正确");
        }
        for (Map<String, Object> card : cards) {
            if (number.equals(card.get("bankCard"))) {
                return Gateway.fail("-1", "该银行卡已绑定");
            }
        }
        String bank = null;
        for (String[] bin : BANKS) {
            if (number.startsWith(bin[0])) {
                bank = bin[1];
            }
        }
        if (bank == null) {
            return Gateway.fail("-1", "暂不支持该银行的卡");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", gateway.nextId());
        card.put("bankCard", number);
        card.put("bankType", "储蓄卡");
        card.put("bankImage", "http://files.example/bank/" + number.substring(0, 6) + ".png");
        card.put("accountOpeningBank", bank);
        card.put("userId", user.get("id"));
        cards.add(card);
        return Gateway.ok().with("message", "添加成功");
    }

    private Map<String, Object> unbindCard(Map<String, String> p) {
        Map<String, Object> card = find(cards, p.get("id"));
        if (card == null) {
            return Gateway.fail("-1", "银行卡不存在").with("error", "银行卡不存在");
        }
        cards.remove(card);
        return Gateway.ok().with("message", "解绑成功");
    }

    // ---- SMS codes and the pay password ----

    private Map<String, Object> sendCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Gateway.fail("-1", "手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return Gateway.ok().with("message", "验证码已发送").with("randomPureNumber", code);
    }

    private Map<String, Object> setPayPassword(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String code = smsCodes.get(String.valueOf(user.get("phone")));
        if (code == null || !code.equals(p.get("code"))) {
            return Gateway.fail("-1", "验证码不正确");
        }
        String password = p.get("payPassword");
        if (password == null || !password.matches("\\d{6}")) {
            return Gateway.fail("-1", "支付密码为6位数字");
        }
        smsCodes.remove(String.valueOf(user.get("phone")));
        user.put("payPassword", password);
        return Gateway.ok().with("message", "支付密码设置成功");
    }

    // ---- records ----

    private Map<String, Object> records(Map<String, String> p, boolean rewards) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String type = p.get("transactionType");
        List<Map<String, Object>> found = new ArrayList<>();
        BigDecimal award = BigDecimal.ZERO;
        for (int i = gateway.trades.size() - 1; i >= 0; i--) {
            Map<String, Object> record = gateway.trades.get(i);
            if (same(record.get("userId"), user.get("id")) && Boolean.TRUE.equals(record.get("reward")) == rewards
                    && (blank(type) || type.equals(record.get("transactionType")))) {
                found.add(record);
                award = award.add(number(record.get("aggregateAmount")));
            }
        }
        Gateway.Reply reply = Gateway.ok().with("totalCount", found.size())
                .with("tradingRecordEntities", page(found, p.get("page"), p.get("limit")));
        return rewards ? reply.with("award", award.doubleValue()) : reply;
    }

    /** Records a wallet trade of the user (the shape of TradingBean's records) and returns it. */
    Map<String, Object> trade(Map<String, Object> user, String transactionType, String amountType,
                              BigDecimal amount, String remark) {
        long now = System.currentTimeMillis();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + gateway.nextId());
        record.put("remark", remark);
        record.put("transactionType", transactionType);
        record.put("amountType", amountType);
        record.put("aggregateAmount", "3".equals(amountType) ? plain(amount) : money(amount));
        record.put("createTime", now);
        record.put("userId", user.get("id"));
        gateway.trades.add(record);
        return record;
    }

    // ---- offline remittance ----

    private Map<String, Object> remit(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        if (number(p.get("remittance_price")).signum() <= 0 || blank(p.get("remittance_number"))
                || blank(p.get("remittance_time")) || blank(p.get("remittance_no"))) {
            return Gateway.fail("-1", "请填写完整的汇款信息");
        }
        Map<String, Object> order = blank(p.get("orderId")) ? null : find(gateway.orders, p.get("orderId"));
        if (!blank(p.get("orderId")) && order == null) {
            return Gateway.fail("-1", "订单不存在");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", gateway.nextId());
        record.put("userId", user.get("id"));
        record.put("orderId", order == null ? null : order.get("id"));
        record.put("type", p.get("remittance_type"));
        record.put("price", p.get("remittance_price"));
        record.put("account", p.get("remittance_number"));
        record.put("time", p.get("remittance_time"));
        record.put("serialNo", p.get("remittance_no"));
        record.put("remark", p.get("remittance_remark"));
        record.put("status", "0");
        remittances.add(record);
        return Gateway.ok().with("message", "提交成功，等待平台审核").with("id", record.get("id"));
    }

    // ---- collection codes and transfers ----

    private Map<String, Object> collectionCode(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("id"));
        if (user == null) {
            return Gateway.fail("-1", "该用户不存在");
        }
        String price = blank(p.get("price")) ? null : p.get("price");
        if (price != null && number(price).signum() <= 0) {
            return Gateway.fail("-1", "请输入正确的金额");
        }
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("price", price);
        code.put("img", "http://files.example/qrcode/collect_" + user.get("id") + (price == null ? "" : "_" + price) + ".png");
        codes.put(String.valueOf(user.get("id")), code);
        return Gateway.ok().with("img", code.get("img"));
    }

    private Map<String, Object> transfer(Map<String, String> p) {
        Map<String, Object> payer = gateway.userById(p.get("userId"));
        if (payer == null) {
            return Gateway.expired();
        }
        Map<String, Object> payee = gateway.userById(p.get("id"));
        if (payee == null) {
            return refuse("收款人不存在");
        }
        if (same(payee.get("id"), payer.get("id"))) {
            return refuse("不能给自己转账");
        }
        BigDecimal coins = number(p.get("money"));
        if (coins.signum() <= 0) {
            return refuse("金额必须大于0");
        }
        String wrong = checkPassword(payer, p.get("payType"), p.get("password"));
        if (wrong != null) {
            return refuse(wrong);
        }
        if (balance(payer).compareTo(coins) < 0) {
            return refuse("余额不足");
        }
        credit(payer, coins.negate());
        credit(payee, coins);
        String remark = blank(p.get("remark")) ? "" : "，" + p.get("remark");
        trade(payer, "2", "3", coins, "转账给" + payee.get("phone") + remark);
        trade(payee, "1", "3", coins, "收到" + payer.get("phone") + "的转账" + remark);
        return Gateway.ok().with("message", "转账成功").with("userEntity", shown(payer));
    }

    // ---- helpers ----

    private static BigDecimal balance(Map<String, Object> user) {
        return number(user.get("beautifulCoin"));
    }

    private static void credit(Map<String, Object> user, BigDecimal coins) {
        user.put("beautifulCoin", balance(user).add(coins).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }

    private static Map<String, Object> coins(Map<String, Object> user) {
        Map<String, Object> coins = new LinkedHashMap<>();
        coins.put("beautifulCoin", user.get("beautifulCoin"));
        return coins;
    }

    static BigDecimal number(Object value) {
        try {
            return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().scale() <= 0 ? value.setScale(0, RoundingMode.HALF_UP).toPlainString()
                : value.stripTrailingZeros().toPlainString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    private static <T> List<T> page(List<T> all, String page, String size) {
        int number = Math.max(1, number(page).intValue());
        int per = number(size).intValue() > 0 ? number(size).intValue() : 10;
        int from = Math.min(all.size(), (number - 1) * per);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }
}
