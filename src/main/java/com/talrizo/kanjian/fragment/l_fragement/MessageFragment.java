/*
 * Shows the chat conversation list from the chat UI kit and routes user actions on it. initdata
 * sets up the ConversationLayout and its custom styling, opens ChatActivity on a tap, shows a
 * popup of pin and delete actions on a long press, and toggles a Menu from the title bar's right
 * button. initPopMenuAction builds the action list once, and showItemPopMenu reuses it for every
 * popup, relabeling the pin entry to match the pressed conversation. sucecess and error stay empty
 * because nothing here calls the presenter, and onDestroy tears down the kit's conversation state.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.helper.ConversationLayoutHelper;
import com.talrizo.kanjian.imsdk.chat.ChatActivity;
import com.talrizo.kanjian.imsdk.menu.Menu;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    /**
     * Root view; it also anchors the popup and hosts the delayed runnable that closes it.
     */
    private View mBaseView;
    private ConversationLayout mConversationLayout;
    /**
     * Adapter of the most recent popup, recreated on each long press.
     */
    private PopDialogAdapter mConversationPopAdapter;
    private ListView mConversationPopList;
    private PopupWindow mConversationPopWindow;
    /**
     * Actions shown in the long-press popup; the popup's click handler looks them up by row
     * position, so their order decides what each row does.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    /**
     * Created in initdata before initTitleAction registers the click that uses it.
     */
    private Menu mMenu;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        //初始化xml布局
        mBaseView=inflater.inflate(R.layout.fragment_message,null);
        return mBaseView;
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initview() {

         mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object obj) {

    }

    @Override
    public void error(String obj) {

    }

    @Override
    public void initdata() {
        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);
        // The menu is bound to this layout's title bar.
        mMenu = new Menu(getActivity(), mConversationLayout.getTitleBar(), 2);
        //初始化消息列表
        mConversationLayout.initDefault();
        //自定义消息列表样式
        ConversationLayoutHelper.customizeConversation(mConversationLayout);
        //设置点击事件
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);
            }
        });
        //设置长按事件
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                // The pressed row view is passed so the popup can be placed next to it.
                startPopShow(view, position, conversationInfo);
            }
        });



        //初始化点击事件
        initTitleAction();
        // Must run before the first long press, since showItemPopMenu shows nothing while the
        // action list is empty.
        initPopMenuAction();

    }

    private void initTitleAction() {
        mConversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the menu between shown and hidden.
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });
    }



    /**
     * Builds two actions, pin then delete, each handing the pressed position and conversation to
     * the ConversationLayout.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> menuActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        //设置PopAction点击事件
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // data is the ConversationInfo passed in by showItemPopMenu's click handler, so
                // the cast holds for calls from there.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });

        menuActions.add(action);
        PopMenuAction deleteAction = new PopMenuAction();
        deleteAction.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        deleteAction.setActionName(getResources().getString(R.string.chat_delete));
        menuActions.add(deleteAction);

        // Clearing first keeps repeated calls from stacking duplicate entries.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(menuActions);
    }

    /**
     * 展示默认弹窗
     */
    private void showItemPopMenu(final int index, final ConversationInfo conversation, float x, float y) {
        // No popup is built when no actions exist.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        // A new content view and list are inflated for each popup; the click listener keeps this
        // press's index and conversation.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = contentView.findViewById(R.id.pop_menu_list);
        //设置PopMenuAction 点击事件
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position matches the index here because the adapter's data source is this
                // same list.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, conversation);
                }

                // The popup closes after every tap, even when the action has no listener.
                mConversationPopWindow.dismiss();

            }
        });

        // The pin action's label is changed in place on the shared list, so a pinned conversation
        // shows the unpin label and an unpinned one the pin label; the same listener then calls
        // setConversationTop for both.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (conversation.isTop()) {
                // Matching is by displayed text, so the chat_top and quit_chat_top strings must
                // differ from each other and from chat_delete.
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }

        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);

        // The returned window is kept so the row click handler can dismiss it.
        mConversationPopWindow = PopWindowUtil.popupWindow(contentView, mBaseView, (int) x, (int) y);

        // Closes the popup after 10000 ms. The runnable keeps its own popup, so it closes only the
        // popup shown by this call.
        final PopupWindow popWindow = mConversationPopWindow;
        mBaseView.postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 10000);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void startPopShow(View itemView, final int position, final ConversationInfo conversation) {
        // Places the popup at the row's left edge and vertical middle, e.g. a row at y=300 with
        // height 120 gives y=360.
        showItemPopMenu(position, conversation, itemView.getX(), itemView.getY() + itemView.getHeight() / 2);
    }


    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations map to chat type 2, all others to 1.
        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK, which is added below.
        Intent intent = new Intent(MyApplication.instance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.instance().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the kit's conversation data after the base class's own teardown.
        ConversationManagerKit.getInstance().destroyConversation();
    }
}
