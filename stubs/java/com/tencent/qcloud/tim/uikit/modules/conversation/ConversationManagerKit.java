// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话管理: 会话列表取自 IM 的登录用户的会话, IM 里的会话变了就刷新.
 */
public class ConversationManagerKit {

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private ConversationProvider mProvider;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            if (mProvider != null) {
                mProvider.setDataSource(load());
            }
        }
    };

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    private static List<ConversationInfo> load() {
        List<ConversationInfo> list = new ArrayList<>();
        for (V2TIMManager.Conversation c : V2TIMManager.getInstance().getConversationList()) {
            list.add(new ConversationInfo(c.peer, c.name, c.lastText, c.time, c.top));
        }
        return list;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        if (mProvider == null) {
            mProvider = new ConversationProvider();
            V2TIMManager.getInstance().addConversationListener(mRefresh);
        }
        mProvider.setDataSource(load());
        // The callback runs before loadConversation returns, with the provider already filled,
        // unlike TUIKit, which answers only after the IM SDK's asynchronous conversation query.
        if (callBack != null) {
            callBack.onSuccess(mProvider);
        }
    }

    void setConversationTop(ConversationInfo conversation, boolean top) {
        V2TIMManager.getInstance().setConversationTop(conversation.getId(), top);
    }

    void deleteConversation(ConversationInfo conversation) {
        V2TIMManager.getInstance().deleteConversation(conversation.getId());
    }

    public void destroyConversation() {
        V2TIMManager.getInstance().removeConversationListener(mRefresh);
        mProvider = null;
    }
}
