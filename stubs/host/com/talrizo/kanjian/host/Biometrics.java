// Part of the gateway stand-in: fingerprint and face quick pay / login. Answers binding_biological_recognition,
// unbind_bioinformation and bioinformation_login.
package com.talrizo.kanjian.host;

import java.util.Map;
import java.util.UUID;

/**
 * A bound fingerprint or face is the code the app sends (userId/device id), kept on the user record as
 * fingerprintIdentification (type 1) or faceIdentification (type 2); binding one clears the other, as the app's
 * settings screen warns. Paying with it is checked by Wallet.checkPassword.
 */
public class Biometrics {

    private final Gateway gateway;

    public Biometrics(Gateway gateway) {
        this.gateway = gateway;
        gateway.service("binding_biological_recognition", this::bind);
        gateway.service("unbind_bioinformation", this::unbind);
        gateway.service("bioinformation_login", this::login);
    }

    private static String field(String type) {
        return "1".equals(type) ? "fingerprintIdentification" : "2".equals(type) ? "faceIdentification" : null;
    }

    private Map<String, Object> bind(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String field = field(p.get("type"));
        String code = p.get("code");
        if (field == null || code == null || !code.startsWith(user.get("id") + "/")) {
            return Gateway.fail("-1", "绑定失败");
        }
        user.remove("fingerprintIdentification");
        user.remove("faceIdentification");
        user.put(field, code);
        return Gateway.ok().with("message", "绑定成功");
    }

    private Map<String, Object> unbind(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String field = field(p.get("type"));
        if (field == null || user.get(field) == null || !user.get(field).equals(p.get("code"))) {
            return Gateway.fail("-1", "未绑定该生物信息");
        }
        user.remove(field);
        return Gateway.ok().with("message", "解绑成功");
    }

    /** Logs in the account whose bound code (userId/device) matches; a new login gets a new uuid. */
    private Map<String, Object> login(Map<String, String> p) {
        String field = field(p.get("type"));
        String code = p.get("code");
        Map<String, Object> user = code == null || !code.contains("/") ? null
                : gateway.userById(code.substring(0, code.indexOf('/')));
        if (field == null || user == null || !code.equals(user.get(field))) {
            return Gateway.fail("-1", "生物信息验证失败，请使用其他方式登录");
        }
        user.put("uuid", UUID.randomUUID().toString());
        return Gateway.ok().with("message", "登录成功").with("userEntity", Wallet.shown(user));
    }
}
