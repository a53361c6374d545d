// Part of the gateway stand-in: the chat part. Answers select_custom_person (the customer-service account to chat with).
package com.talrizo.kanjian.host;

import java.util.HashMap;
import java.util.Map;

/**
 * Customer-service accounts are user records marked "consult": true; the reply names the first of them
 * (its IM login name is its phone, as the app logs into IM with the phone).
 */
public class Chat {

    public Chat(Gateway gateway) {
        gateway.service("select_custom_person", p -> {
            synchronized (gateway) {
                for (Map<String, Object> user : gateway.users.values()) {
                    if (Boolean.TRUE.equals(user.get("consult"))) {
                        Map<String, Object> consult = new HashMap<>();
                        consult.put("loginName", String.valueOf(user.get("phone")));
                        return Gateway.ok().with("sysUserConsultEntity", consult);
                    }
                }
            }
            return Gateway.fail("-1", "暂无客服");
        });
    }
}
