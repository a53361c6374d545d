/*
 * Robolectric tests of the live-streaming screens, run against the host and gateway fixtures of
 * AppTest. Rooms are either seeded with Live.of(gateway).open or created through the start flow.
 * The lobby, the anchor and audience rooms and the hour-list adapter are then checked by the texts
 * on screen, the current activity, the latest toast and the rooms and follows the gateway records.
 * Every test calls agreed() and signIn before host.launch(), then taps the 直播 tab before acting.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.talrizo.kanjian.activity.l_activity.RealNameApllyActivity;
import com.talrizo.kanjian.activity.w_activity.live.PremiereActivity;
import com.talrizo.kanjian.host.Live;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAnchorActivity;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAudienceActivity;
import com.tencent.qcloud.tim.tuikit.live.adapter.HourseAdapter;
import com.tencent.qcloud.tim.tuikit.live.bean.HourseBean;

import org.robolectric.shadows.ShadowToast;


import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppTest {

    /**
     * Seeds an account through gateway.newUser and sets its nickname on the returned map. That
     * nickname is the text the lobby rows are found by below.
     */
    private Map<String, Object> anchor(String phone, String nickname) {
        Map<String, Object> user = gateway.newUser(phone);
        user.put("nickname", nickname);
        return user;
    }

    private void search(String kw) {
        // Types the keyword, then fires the IME search action on the field directly, as the
        // keyboard's search key would. It settles before the caller reads the screen.
        host.type(R.id.myed_text, kw);
        ((EditText) host.view(R.id.myed_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    @Test
    public void lobbyListsLiveRoomsAndSearchesThem() {
        Live live = Live.of(gateway);
        // The two room titles share no characters, so one keyword can match one room and miss the
        // other.
        live.open(anchor("13900000002", "小美"), "春日歌会", "http://files.example/c1.png", "杭州市", 30.27, 120.15);
        live.open(anchor("13900000003", "大刘"), "夜读时光", "http://files.example/c2.png", "北京市", 39.9, 116.4);
        agreed();
        signIn("13800000001");
        host.launch();

        host.tap("直播");
        assertNotNull(host.find("小美"));
        assertNotNull(host.find("大刘"));
        // "歌会" occurs only in 春日歌会, so 小美's row stays and 大刘's is filtered out. The empty search
        // below brings the full list back.
        search("歌会");
        assertNotNull(host.find("小美"));
        assertNull(host.find("大刘"));
        search("");
        assertNotNull(host.find("大刘"));
    }

    @Test
    public void certifiedUserStartsALiveThatTheLobbyLists() throws Exception {
        // Both permissions are granted in the shadow app before the start flow is tapped. The
        // uncertified test grants them too, so there only certification differs.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        agreed();
        // isCertification "2" lets this account pass the start check. The uncertified test leaves
        // the field unset and lands on RealNameApllyActivity instead.
        gateway.newUser("13800000001").put("isCertification", "2");
        signIn("13800000001");
        host.launch();
        host.tap("直播");

        host.tap("开播");
        assertTrue(host.current() instanceof PremiereActivity);
        host.view(R.id.im_ghfm).performClick();
        host.settle();
        pick("cover.png");
        host.type(R.id.tx_content, "周末露营");
        host.tap("确定");

        // Confirming stores exactly one room, holding the typed title and the picked .png cover,
        // and moves on to the anchor room, which shows its roomNo.
        assertEquals(1, Live.of(gateway).rooms.size());
        Map<String, Object> room = Live.of(gateway).rooms.get(0);
        assertEquals("周末露营", room.get("title"));
        assertTrue(String.valueOf(room.get("cover")).endsWith(".png"));
        assertTrue(host.current() instanceof LiveRoomAnchorActivity);
        assertNotNull(host.find("房间号: " + room.get("roomNo")));
        // Back on the lobby, a search for the new title finds the room under the anchor's shown
        // name.
        host.back();
        search("露营");
        assertNotNull(host.find("用户0001"));
    }

    @Test
    public void uncertifiedUserIsSentToTheRealNameApplication() {
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        agreed();
        signIn("13800000001");
        host.launch();
        host.tap("直播");

        host.tap("开播");

        assertTrue(host.current() instanceof RealNameApllyActivity);
        assertEquals("您还未实名哦~", ShadowToast.getTextOfLatestToast());
        // Being refused before the premiere screen stores no room at all.
        assertTrue(Live.of(gateway).rooms.isEmpty());
    }

    @Test
    public void roomFromTheLobbyOpensTheAudienceRoomAndFollowsTheAnchor() {
        Map<String, Object> anchor = anchor("13900000002", "小美");
        Map<String, Object> room = Live.of(gateway).open(anchor, "春日歌会", "http://files.example/c1.png", "杭州市", 30.27, 120.15);
        agreed();
        Map<String, Object> me = gateway.newUser("13800000001");
        signIn("13800000001");
        host.launch();
        host.tap("直播");

        host.tap("小美");

        assertTrue(host.current() instanceof LiveRoomAudienceActivity);
        assertNotNull(host.find("房间号: " + room.get("roomNo")));
        // Following records one follow in the gateway, with userId set to the viewer and byUserId
        // set to the anchor, and turns the button text into 已关注.
        host.tap("关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.find("已关注"));
        assertEquals(1, gateway.follows.size());
        assertEquals(String.valueOf(me.get("id")), String.valueOf(gateway.follows.get(0).get("userId")));
        assertEquals(String.valueOf(anchor.get("id")), String.valueOf(gateway.follows.get(0).get("byUserId")));
    }

    @Test
    public void hourListShowsTheTopRoomWithItsNameAndLikes() {
        agreed();
        signIn("13800000001");
        host.launch();
        host.tap("直播");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("is_success", "S");
        reply.put("liveRoomEntities", List.of(
                Map.of("userId", 2, "nickName", "小美", "likeNum", 88),
                Map.of("userId", 3, "nickName", "大刘", "likeNum", 12, "cover", "http://files.example/c2.png")));
        // The reply map is round-tripped through Gson JSON, so HourseBean is built the way a
        // gateway reply would be parsed. Only the second entity carries a cover.
        HourseBean hours = new Gson().fromJson(new Gson().toJson(reply), HourseBean.class);

        // the hour list, shown over the screen that is open
        RecyclerView list = showOver(new HourseAdapter(hours.getLiveRoomEntities(), host.current()));

        // Two entities give two rows. The first row's name and like count 88 are shown, while the
        // second row's name stays off screen.
        assertEquals(2, list.getChildCount());
        assertTrue(host.screen().contains("小美"));
        assertTrue(host.screen().contains("88"));
        // only the first row shows the top block; the next rows keep it hidden
        assertFalse(host.screen().contains("大刘"));
    }
}
