package com.talrizo.kanjian.bean;

/**
 * 推送透传消息: type 消息类型, msg 消息内容(可能是另一段 json)
 */
public class MessgeBeans {
    String type;
    String msg;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
