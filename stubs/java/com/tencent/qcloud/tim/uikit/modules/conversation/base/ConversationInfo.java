// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

/**
 * 会话列表的一项: 对方 id, 名称, 最后一条消息和时间, 是否置顶.
 */
public class ConversationInfo {

    private String id;
    private String title;
    private boolean group;
    private boolean top;
    private String lastMessage;
    private String time;

    public ConversationInfo(String id, String title, String lastMessage, String time, boolean top) {
        this.id = id;
        this.title = title;
        this.lastMessage = lastMessage;
        this.time = time;
        this.top = top;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getTime() {
        return time;
    }
}
