// Stand-in for Tencent IM SDK (com.tencent.imsdk:imsdk, needs Android native libraries): only the members the app calls.
package com.tencent.imsdk.v2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * IM 入口. 这里没有 IM 服务, 什么都不发送:
 * login 记下登录的用户并回调 onSuccess, 让应用的登录流程走下去;
 * logout 清掉它, 回调 onSuccess;
 * 需要服务端的操作 (setSelfInfo, 禁言) 回调 onError.
 * 会话和消息记在进程内 (sendText 等): 一方发的消息, 另一方登录后的会话列表和聊天页面能看到.
 * 好友, 群和黑名单也记在进程内, 通讯录页面列出它们. 直播间的群解散 (dismissGroup) 时通知群里的观众.
 */
public class V2TIMManager {

    static final int ERR_SDK_NOT_AVAILABLE = 6013;
    static final String DESC_NOT_AVAILABLE = "IM服务不可用";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    private String loginUser;

    /**
     * Unlike the real SDK, which signs in to the IM server with userSig and reports the outcome
     * later, this stub ignores userSig, just records userID as the signed-in user and calls
     * onSuccess at once on the caller's thread.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = userID;
        changed();
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * The real SDK signs out from the IM server; here logout only forgets the local user and
     * always succeeds.
     */
    public void logout(V2TIMCallback callback) {
        loginUser = null;
        changed();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * No profile is stored: where the real SDK saves nickname and avatar on the server, this stub
     * always reports ERR_SDK_NOT_AVAILABLE to the callback.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(ERR_SDK_NOT_AVAILABLE, DESC_NOT_AVAILABLE);
        }
    }

    /** 一个用户的一个会话. */
    public static class Conversation {
        public final String peer;
        public String name;
        public String lastText;
        public String time;
        public boolean top;
        long seq;

        Conversation(String peer) {
            this.peer = peer;
            this.name = peer;
        }
    }

    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private final Map<String, List<String[]>> messages = new HashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private long seq;

    private static String key(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private Conversation conversation(String owner, String peer) {
        Map<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(owner, map);
        }
        Conversation c = map.get(peer);
        if (c == null) {
            c = new Conversation(peer);
            map.put(peer, c);
        }
        return c;
    }

    /** 登录用户给 peer 发一条文本; 双方的会话都更新到这条消息. */
    public synchronized void sendText(String peer, String peerName, String text) {
        String self = loginUser;
        String[] msg = {self, text};
        List<String[]> list = messages.get(key(self, peer));
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key(self, peer), list);
        }
        list.add(msg);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        seq++;
        Conversation mine = conversation(self, peer);
        if (peerName != null && peerName.length() > 0) {
            mine.name = peerName;
        }
        Conversation theirs = conversation(peer, self);
        for (Conversation c : new Conversation[]{mine, theirs}) {
            c.lastText = text;
            c.time = time;
            c.seq = seq;
        }
        changed();
    }

    /** 登录用户和 peer 之间的消息, 每条 {发送者, 文本}. */
    public synchronized List<String[]> getMessages(String peer) {
        List<String[]> list = loginUser == null ? null : messages.get(key(loginUser, peer));
        return list == null ? new ArrayList<String[]>() : new ArrayList<>(list);
    }

    /** 登录用户的会话: 置顶的在前, 其余按最后一条消息从新到旧. */
    public synchronized List<Conversation> getConversationList() {
        Map<String, Conversation> map = loginUser == null ? null : conversations.get(loginUser);
        List<Conversation> list = map == null ? new ArrayList<Conversation>() : new ArrayList<>(map.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return Long.compare(b.seq, a.seq);
            }
        });
        return list;
    }

    public synchronized void setConversationTop(String peer, boolean top) {
        if (loginUser != null && conversations.containsKey(loginUser) && conversations.get(loginUser).containsKey(peer)) {
            conversations.get(loginUser).get(peer).top = top;
            changed();
        }
    }

    /** 删掉登录用户的这个会话 (对方的不动). */
    public synchronized void deleteConversation(String peer) {
        if (loginUser != null && conversations.containsKey(loginUser)) {
            conversations.get(loginUser).remove(peer);
            changed();
        }
    }

    /** 好友 (userID -> 备注), 群 (群名 -> 成员), 黑名单, 都按用户记. */
    private final Map<String, Map<String, String>> friends = new HashMap<>();
    private final Map<String, List<String>> groups = new LinkedHashMap<>();
    private final Map<String, List<String>> blackLists = new HashMap<>();

    /** 登录用户加 userID 为好友, 备注 remark (可为空). */
    public synchronized void addFriend(String userID, String remark) {
        if (!friends.containsKey(loginUser)) {
            friends.put(loginUser, new LinkedHashMap<String, String>());
        }
        friends.get(loginUser).put(userID, remark);
    }

    /** 登录用户的好友, userID -> 备注. */
    public synchronized Map<String, String> getFriendList() {
        Map<String, String> map = loginUser == null ? null : friends.get(loginUser);
        return map == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(map);
    }

    /** 登录用户建群, 自己和 members 是成员. */
    public synchronized void createGroup(String groupName, String... members) {
        List<String> list = new ArrayList<>();
        list.add(loginUser);
        list.addAll(Arrays.asList(members));
        groups.put(groupName, list);
    }

    /** 登录用户所在的群名. */
    public synchronized List<String> getJoinedGroupList() {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            if (group.getValue().contains(loginUser)) {
                list.add(group.getKey());
            }
        }
        return list;
    }

    public synchronized void addToBlackList(String userID) {
        if (!blackLists.containsKey(loginUser)) {
            blackLists.put(loginUser, new ArrayList<String>());
        }
        blackLists.get(loginUser).add(userID);
    }

    public synchronized List<String> getBlackList() {
        List<String> list = loginUser == null ? null : blackLists.get(loginUser);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private final Map<String, List<Runnable>> dismissListeners = new HashMap<>();

    /** 解散群 (直播间的群号即房间号): 在群里的人收到通知. */
    public void dismissGroup(String groupID) {
        List<Runnable> listeners;
        synchronized (this) {
            listeners = dismissListeners.remove(groupID);
        }
        if (listeners != null) {
            for (Runnable r : listeners) {
                r.run();
            }
        }
    }

    /** 群解散时调用 listener (直播间里的观众用它知道直播结束). */
    public synchronized void addGroupDismissListener(String groupID, Runnable listener) {
        if (!dismissListeners.containsKey(groupID)) {
            dismissListeners.put(groupID, new ArrayList<Runnable>());
        }
        dismissListeners.get(groupID).add(listener);
    }

    public synchronized void removeGroupDismissListener(String groupID, Runnable listener) {
        if (dismissListeners.containsKey(groupID)) {
            dismissListeners.get(groupID).remove(listener);
        }
    }

    public synchronized void addConversationListener(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized void removeConversationListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Runnable r : new ArrayList<>(listeners)) {
            r.run();
        }
    }
}
