// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表的数据. 数据变了通知适配器.
 */
public class ConversationProvider {

    private final List<ConversationInfo> mDataSource = new ArrayList<>();
    Runnable mOnChanged;

    public List<ConversationInfo> getDataSource() {
        return mDataSource;
    }

    void setDataSource(List<ConversationInfo> list) {
        mDataSource.clear();
        mDataSource.addAll(list);
        if (mOnChanged != null) {
            mOnChanged.run();
        }
    }
}
