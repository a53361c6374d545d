// Part of the gateway stand-in: accounts and sign-in. Answers verification_code (types 0 binding a phone, 1 resetting
// the password, 2 logging in), verification_code_login, login_request, wx_binding_phone, update_password and
// banned_complaint.
package com.talrizo.kanjian.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Accounts are gateway.users, keyed by phone. Besides the fields of UserEntityBean a record keeps what only the server
 * keeps: "password" (the login password; replies show only whether one is set) and "banned" (the cause, while the
 * account is banned). Every login hands out a new uuid (older ones stop working) and a new IM userSig (extPara5).
 */
public class Accounts {

    private static final Map<Gateway, Accounts> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The part registered on this gateway. */
    public static Accounts of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    private final Gateway gateway;
    private final Random random = new Random();
    /** SMS codes sent (the messages themselves can't be sent here): phone -> {code, smsid}, the last one per phone. */
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    /** Keys handed out by a code login of an account without a password, for setting one: key -> phone. */
    private final Map<String, String> keys = new LinkedHashMap<>();
    /** Complaint records of banned accounts (PhoneCodeBean.ComplaintRecordEntityBean: id, cause) plus userId, reason. */
    public final List<Map<String, Object>> complaints = new ArrayList<>();

    public Accounts(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        gateway.service("verification_code", this::sendCode);
        gateway.service("verification_code_login", this::codeLogin);
        gateway.service("login_request", this::passwordLogin);
        gateway.service("wx_binding_phone", this::bindPhone);
        gateway.service("update_password", this::updatePassword);
        gateway.service("banned_complaint", this::complain);
    }

    /** The last SMS code sent to this phone, as its owner reads it, or null. */
    public synchronized String lastCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    private Map<String, Object> sendCode(Map<String, String> p) {
        String type = p.get("type");
        String phone = p.get("phone");
        if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
            return Gateway.fail("-1", "不支持的验证码类型");
        }
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return Gateway.fail("-1", "手机号格式有误");
        }
        if ("1".equals(type) && gateway.users.get(phone) == null) {
            return Gateway.fail("-1", "该手机号未注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        int smsid = gateway.nextId();
        codes.put(phone, new String[]{code, String.valueOf(smsid)});
        return Gateway.ok().with("message", "验证码已发送").with("randomPureNumber", code).with("smsid", smsid);
    }

    /** Whether this is the last code sent to the phone (and, when given, its smsid); a matching code is used up. */
    private boolean takeCode(String phone, String code, String smsid) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code) || smsid != null && !sent[1].equals(smsid)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** Logs in with an SMS code; a phone without an account gets a new one. */
    private Map<String, Object> codeLogin(Map<String, String> p) {
        String phone = p.get("phone");
        if (!takeCode(phone, p.get("code"), null)) {
            return Gateway.fail("-1", "验证码错误");
        }
        Map<String, Object> user = gateway.users.get(phone);
        if (user == null) {
            user = gateway.newUser(phone);
        }
        if (user.get("banned") != null) {
            return banned(user);
        }
        Gateway.Reply reply = Gateway.ok().with("message", "登录成功").with("userEntity", signIn(user, p));
        if (user.get("password") == null) {
            String key = UUID.randomUUID().toString();
            keys.put(key, phone);
            reply.with("key", key);
        }
        return reply;
    }

    private Map<String, Object> passwordLogin(Map<String, String> p) {
        Map<String, Object> user = gateway.users.get(p.get("phone"));
        if (user == null) {
            return Gateway.fail("-1", "该账号未注册");
        }
        if (user.get("password") == null) {
            return Gateway.fail("-1", "该账号未设置密码，请使用验证码登录");
        }
        if (!user.get("password").equals(p.get("password"))) {
            return Gateway.fail("-1", "密码错误");
        }
        if (user.get("banned") != null) {
            return banned(user);
        }
        return Gateway.ok().with("message", "登录成功").with("userEntity", signIn(user, p));
    }

    /** Binds the phone (checked with its SMS code) to a WeChat account and logs in; a new phone gets a new account. */
    private Map<String, Object> bindPhone(Map<String, String> p) {
        String phone = p.get("phone");
        String wxid = p.get("wxid");
        if (wxid == null || wxid.isEmpty() || "null".equals(wxid)) {
            return refused("微信授权已失效，请重新登录");
        }
        if (!takeCode(phone, p.get("code"), p.get("smsid"))) {
            return refused("验证码错误");
        }
        Map<String, Object> user = gateway.users.get(phone);
        for (Map<String, Object> other : gateway.users.values()) {
            if (other != user && wxid.equals(other.get("wxRegisterOpenid"))) {
                return refused("该微信已绑定其他账号");
            }
        }
        if (user == null) {
            user = gateway.newUser(phone);
        }
        if (user.get("banned") != null) {
            return refused("该账号已被禁封");
        }
        user.put("wxRegisterOpenid", wxid);
        Gateway.Reply reply = Gateway.ok().with("message", "绑定成功").with("userEntity", signIn(user, p));
        if (user.get("password") == null) {
            String key = UUID.randomUUID().toString();
            keys.put(key, phone);
            reply.with("key", key);
        }
        return reply;
    }

    /** BDPhoneBean and the live module's screens read a refusal from "error". */
    static Gateway.Reply refused(String message) {
        return Gateway.fail("-1", message).with("error", message);
    }

    /**
     * Sets the login password: type 1 with the phone's SMS code and smsid (forgotten password), type 2 with the key of a
     * code login (then logged in), type 3 by the signed-in owner of the phone (uuid).
     */
    private Map<String, Object> updatePassword(Map<String, String> p) {
        String password = p.get("password");
        if (password == null || password.length() < 6 || password.length() > 16 || password.contains(" ")) {
            return Gateway.fail("-1", "密码为6-16位，不能包含空格");
        }
        String type = p.get("type");
        if ("1".equals(type)) {
            Map<String, Object> user = gateway.users.get(p.get("phone"));
            if (user == null) {
                return Gateway.fail("-1", "该手机号未注册");
            }
            if (!takeCode(p.get("phone"), p.get("code"), p.get("smsid"))) {
                return Gateway.fail("-1", "验证码错误");
            }
            user.put("password", password);
            return Gateway.ok().with("message", "密码重置成功");
        }
        if ("2".equals(type)) {
            String phone = keys.remove(p.get("key"));
            Map<String, Object> user = phone == null ? null : gateway.users.get(phone);
            if (user == null) {
                return Gateway.fail("-1", "设置密码已失效，请重新登录");
            }
            user.put("password", password);
            return Gateway.ok().with("message", "密码设置成功").with("userEntity", shown(user));
        }
        if ("3".equals(type)) {
            Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
            if (user == null) {
                return p.get("uuid") == null ? Gateway.fail("-1", "请先登录") : Gateway.expired();
            }
            if (!String.valueOf(user.get("phone")).equals(p.get("phone"))) {
                return Gateway.fail("-1", "手机号与登录账号不符");
            }
            user.put("password", password);
            return Gateway.ok().with("message", "密码修改成功");
        }
        return Gateway.fail("-1", "不支持的修改类型");
    }

    /** A banned account's login: refused, with the complaint record of this ban (made at its first refused login). */
    private Map<String, Object> banned(Map<String, Object> user) {
        Map<String, Object> record = null;
        for (Map<String, Object> complaint : complaints) {
            if (complaint.get("userId").equals(user.get("id")) && complaint.get("cause").equals(user.get("banned"))) {
                record = complaint;
            }
        }
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("id", gateway.nextId());
            record.put("userId", user.get("id"));
            record.put("cause", user.get("banned"));
            complaints.add(record);
        }
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("id", record.get("id"));
        shown.put("cause", record.get("cause"));
        return Gateway.fail("-1", "该账号已被禁封").with("complaintRecordEntity", shown);
    }

    /** The appeal of a ban: stored on its complaint record, once. */
    private Map<String, Object> complain(Map<String, String> p) {
        Map<String, Object> record = null;
        for (Map<String, Object> complaint : complaints) {
            if (String.valueOf(complaint.get("id")).equals(p.get("id"))) {
                record = complaint;
            }
        }
        if (record == null) {
            return Gateway.fail("-1", "申诉记录不存在");
        }
        String reason = p.get("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return Gateway.fail("-1", "请输入申诉理由");
        }
        if (record.get("reason") != null) {
            return Gateway.fail("-1", "您已申诉，请等待处理");
        }
        record.put("reason", reason);
        record.put("appealTime", System.currentTimeMillis());
        return Gateway.ok().with("message", "申诉已提交，请等待处理");
    }

    /** A new login of the account: a new uuid and IM userSig; the device and push id it logged in from. */
    private Map<String, Object> signIn(Map<String, Object> user, Map<String, String> p) {
        user.put("uuid", UUID.randomUUID().toString());
        user.put("extPara5", "sig-" + UUID.randomUUID());
        user.put("phoneDeviceNumber", p.get("phoneDeviceNumber"));
        user.put("push", p.containsKey("push") ? p.get("push") : p.get("pushCid"));
        return shown(user);
    }

    /** The account as replies show it: whether a password is set, not the password; nothing only the server keeps. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> shown = new LinkedHashMap<>(user);
        if (shown.get("password") != null) {
            shown.put("password", "******");
        }
        shown.remove("banned");
        shown.remove("phoneDeviceNumber");
        shown.remove("push");
        return shown;
    }
}
