/*
 * Sets fixed text sizes, avatar radius and the unread-dot flag on a conversation layout's list,
 * all in one static call.
 */
package com.talrizo.kanjian.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {
  public static void customizeConversation(ConversationLayout layout) {
    ConversationListLayout listLayout = layout.getConversationList();
    listLayout.setItemTopTextSize(16);
    listLayout.setItemBottomTextSize(12);
    listLayout.setItemDateTextSize(10);
    listLayout.setItemAvatarRadius(5);
    listLayout.disableItemUnreadDot(false);
  }
}
