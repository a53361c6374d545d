// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * 会话管理. 这里没有 IM 服务器, 加载到的会话列表是空的.
 */
public class ConversationManagerKit {

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private ConversationProvider mProvider;

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        if (mProvider == null) {
            mProvider = new ConversationProvider();
        }
        if (callBack != null) {
            callBack.onSuccess(mProvider);
        }
    }

    public void destroyConversation() {
        mProvider = null;
    }
}
