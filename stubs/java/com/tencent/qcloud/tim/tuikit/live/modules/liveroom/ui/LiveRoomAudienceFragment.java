// Stand-in for TUIKit-live's audience room fragment (TRTC playback; not served): only the static fields and setters
// the app calls, which keep the signed-in user for the live module's sheets.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui;

import androidx.fragment.app.Fragment;

/**
 * 观众直播页. app 通过 ISkill 把当前用户 (昵称, uuid, id, 手机号) 放进来.
 */
public class LiveRoomAudienceFragment extends Fragment {

    public static String username;
    public static String uuid;
    public static int userid;
    public static String phone;

    public static void MyUusername(String name) {
        username = name;
    }

    public static void MyUuid(String uuids) {
        uuid = uuids;
    }

    public static void MyUser(int id) {
        userid = id;
    }

    public static void MyPhone(String phones) {
        phone = phones;
    }
}
