/*
 * Robolectric tests of the messaging features: the 消息 tab's conversation list and chat screen,
 * pinning and deleting conversations, the customer-service chat from the 我的 tab, private messages
 * from a user's homepage, and the contacts rows. Each test seeds accounts and messages through the
 * IM manager singleton and the inherited gateway, then drives the app through host and checks both
 * the screen and what the IM manager stores. The IM manager answers getMessages and
 * getConversationList for whichever account signed in last, so tests call imSignIn before sending
 * or reading. Because sends leaves the sender signed in, openMessages signs the receiving account
 * in again before the app launches.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.imsdk.chat.ChatActivity;
import com.talrizo.kanjian.imsdk.contact.BlackListActivity;
import com.talrizo.kanjian.imsdk.contact.FriendProfileActivity;
import com.talrizo.kanjian.imsdk.contact.GroupListActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatTest extends AppTest {

    /** This phone signed in on the device, with the IM session its login opened. */
    private void imSignIn(String phone) {
        signIn(phone);
        // The callbacks are empty, so a failed IM login goes unnoticed here and only shows up in
        // the later assertions on messages.
        V2TIMManager.getInstance().login(phone, "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Another user's device sends this text to peer over IM. */
    private void sends(String from, String to, String text) {
        // Sending as the sender requires its IM session. This switches the session away from any
        // account signed in before, which is why tests sign the recipient in afterwards.
        imSignIn(from);
        V2TIMManager.getInstance().sendText(to, null, text);
    }

    /**
     * Clicks through the ListView at the row's adapter position, so the list's own item-click
     * listener runs as it would for a tap. The row's direct parent must be a ListView or the cast
     * throws; settle lets any screen the click opens come up.
     */
    private void tapRow(String text) {
        View row = row(text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        host.settle();
    }

    private void longPressRow(String text) {
        View row = row(text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Calls the list's long-click listener directly rather than simulating touch, so a list
        // without such a listener fails with a NullPointerException.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        host.settle();
    }

    private void openMessages(String phone) {
        // The IM sign-in and agreed() must both come before launch, so the conversation list loads
        // for this account on its first show.
        imSignIn(phone);
        agreed();
        host.launch();
        host.tap("消息");
    }

    private void assertAbove(String upper, String lower) {
        List<String> screen = host.screen();
        // indexOf uses the first occurrence of each text. If lower is missing, its index is -1 and
        // the check fails, so both texts must be on screen.
        assertTrue(screen.toString(), screen.indexOf(upper) >= 0 && screen.indexOf(upper) < screen.indexOf(lower));
    }

    /** me unlocked other's contact and paid, as the unlocking order leaves it (fields the profile part reads). */
    private void unlocked(Map<String, Object> me, Map<String, Object> other) {
        Map<String, Object> order = new LinkedHashMap<>();
        // nextId gives the order a fresh id. The order ties me as userId to other as subjectId,
        // and adding it to gateway.orders is what the homepage finds when it checks for an unlock.
        order.put("id", gateway.nextId());
        order.put("type", "9");
        order.put("userId", me.get("id"));
        order.put("subjectId", other.get("id"));
        order.put("status", "1");
        gateway.orders.add(order);
    }

    /** The latest toast's text, also for utilcode's toasts, which show their text in their own view. */
    private String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // ShadowToast has no text for a toast built with its own view, so the fallback reads the
        // android.R.id.message TextView of that view. If no toast was shown at all, the fallback
        // fails with a NullPointerException.
        return text != null ? text
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The user's homepage, opened as the connections list opens it. */
    private void homepage(Map<String, Object> user) {
        // The id is passed as an int extra under "userid".
        host.start(new Intent(host.app(), MyZyActivity.class).putExtra("userid", (int) user.get("id")));
    }

    @Test
    public void messageTabListsConversationsAndOpensTheChat() {
        // One account sends and the other then opens its 消息 tab. The row shows the sender's id and
        // the text, and tapping it opens the chat with the same history.
        sends("13900001501", "13900001500", "晚上见");
        openMessages("13900001500");

        assertTrue(host.screen().contains("13900001501"));
        assertTrue(host.screen().contains("晚上见"));

        tapRow("晚上见");

        assertTrue(host.current() instanceof ChatActivity);
        assertTrue(host.screen().contains("13900001501"));
        assertTrue(host.screen().contains("晚上见"));
    }

    @Test
    public void sentTextShowsInChatAndOnTopOfBothListsButEmptyIsNotSent() {
        sends("13900001511", "13900001510", "第一条");
        // The second message is sent later, so its conversation is expected above the first one's.
        sends("13900001512", "13900001510", "第二条");
        openMessages("13900001510");
        assertAbove("第二条", "第一条");
        tapRow("第一条");

        // Tapping 发送 with an empty input must send nothing: the conversation still holds only the
        // one received message.
        host.tap("发送");
        assertEquals(1, V2TIMManager.getInstance().getMessages("13900001511").size());

        host.type(R.id.chat_message_input, "收到了");
        host.tap("发送");
        assertTrue(host.screen().contains("收到了"));
        host.back();

        // After the reply, the first conversation moves to the top and its last text is replaced,
        // so 第一条 no longer shows anywhere in the list.
        assertAbove("收到了", "第二条");
        assertFalse(host.screen().contains("第一条"));

        // the other side sees it in its list and its chat
        imSignIn("13900001511");
        // On the other side, conversation 0 is the most recent one. Message 1 is the reply, after
        // the received message 0, and element [1] of a message is its text.
        assertEquals("收到了", V2TIMManager.getInstance().getConversationList().get(0).lastText);
        assertEquals("收到了", V2TIMManager.getInstance().getMessages("13900001510").get(1)[1]);
    }

    @Test
    public void longPressPinsUnpinsAndDeletes() {
        sends("13900001521", "13900001520", "老消息");
        sends("13900001522", "13900001520", "新消息");
        openMessages("13900001520");

        // Pinning lifts the older conversation above the newer one, and unpinning restores time
        // order. Deleting then leaves exactly one conversation, both on screen and in the IM
        // manager.
        longPressRow("老消息");
        tapRow("置顶聊天");
        assertAbove("老消息", "新消息");

        longPressRow("老消息");
        tapRow("取消置顶");
        assertAbove("新消息", "老消息");

        longPressRow("新消息");
        tapRow("删除聊天");
        assertFalse(host.screen().contains("新消息"));
        assertTrue(host.screen().contains("老消息"));
        assertEquals(1, V2TIMManager.getInstance().getConversationList().size());
    }

    @Test
    public void customerServiceFromMeTabOpensChatWithThatAccount() {
        // The account flagged consult is the one the 我的 tab's customer-service entry opens a chat
        // with. The message sent there must be the first one that account holds from the sender.
        gateway.newUser("13900001539").put("consult", true);
        imSignIn("13900001530");
        agreed();
        host.launch();
        host.tap("我的");
        host.view(R.id.rl_wdkf).performClick();
        host.settle();

        assertTrue(host.current() instanceof ChatActivity);
        assertTrue(host.screen().contains("客服"));
        host.type(R.id.chat_message_input, "你好客服");
        host.tap("发送");

        imSignIn("13900001539");
        assertEquals("你好客服", V2TIMManager.getInstance().getMessages("13900001530").get(0)[1]);
    }

    @Test
    public void privateMessageFromHomepageShowsInBothLists() {
        Map<String, Object> other = gateway.newUser("13900001541");
        other.put("nickname", "韩梅梅");
        // Both conditions for a private message are met here: extPara8 is "Y" and an unlocking
        // order exists. The next test covers each missing condition.
        other.put("extPara8", "Y");
        unlocked(gateway.newUser("13900001540"), other);
        imSignIn("13900001540");
        agreed();
        homepage(other);
        host.tap("私信");

        assertTrue(host.current() instanceof ChatActivity);
        assertTrue(host.screen().contains("韩梅梅"));
        host.type(R.id.chat_message_input, "你好");
        host.tap("发送");
        assertTrue(host.screen().contains("你好"));

        // Launching again returns to the main screen, where the new conversation lists the
        // contact's nickname above its last text.
        host.launch();
        host.tap("消息");
        assertAbove("韩梅梅", "你好");
        imSignIn("13900001541");
        assertEquals("你好", V2TIMManager.getInstance().getConversationList().get(0).lastText);
    }

    @Test
    public void privateMessageNeedsAnUnlockedContactWhoAllowsIt() {
        Map<String, Object> other = gateway.newUser("13900001561");
        other.put("extPara8", "N");
        Map<String, Object> me = gateway.newUser("13900001560");
        imSignIn("13900001560");
        agreed();
        homepage(other);
        host.tap("私信");
        // With no unlocking order, the first refusal asks for an unlock. With the order but
        // extPara8 "N", the second refusal cites privacy: the homepage stays open and no
        // conversation is created.
        assertEquals("请您先解锁此人", toast());

        unlocked(me, other);
        homepage(other);
        host.tap("私信");
        assertEquals("对方开启隐私保护，无法私信", toast());
        assertTrue(host.current() instanceof MyZyActivity);
        assertTrue(V2TIMManager.getInstance().getConversationList().isEmpty());
    }

    @Test
    public void contactsPageOpensGroupsBlacklistAndFriendProfile() {
        imSignIn("13900001550");
        // The friend, group and blacklist entry are all created through the IM manager before the
        // app opens, so the contacts rows read them on their first load.
        V2TIMManager.getInstance().addFriend("13900001551", "李雷");
        V2TIMManager.getInstance().createGroup("同学群", "13900001551");
        V2TIMManager.getInstance().addToBlackList("13900001552");
        openMessages("13900001550");

        tapRow("群聊");
        assertTrue(host.current() instanceof GroupListActivity);
        assertTrue(host.screen().contains("同学群"));
        host.back();
        tapRow("黑名单");
        assertTrue(host.current() instanceof BlackListActivity);
        assertTrue(host.screen().contains("13900001552"));
        host.back();
        tapRow("李雷");
        assertTrue(host.current() instanceof FriendProfileActivity);
        assertTrue(host.screen().contains("ID: 13900001551"));
    }
}
