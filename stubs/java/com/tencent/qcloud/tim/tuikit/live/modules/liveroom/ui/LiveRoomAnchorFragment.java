// Stand-in for TUIKit-live's anchor room fragment (camera, TRTC streaming; not served): only the static fields and
// setters the app calls, which keep the signed-in user and place for the live module's sheets.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui;

import androidx.fragment.app.Fragment;

/**
 * 主播直播页. app 通过 ISkill 把当前用户 (id, uuid) 和定位放进来, 付款成功后调 MysendSucess.
 */
public class LiveRoomAnchorFragment extends Fragment {

    public static int userid;
    public static String uuid;
    public static String latitude = "0";
    public static String longitude = "0";
    /** 付款 (礼物/红包) 成功的次数 */
    public static int sendSucessCount;

    public static void MyUseridMai(int id) {
        userid = id;
    }

    public static void MyUuidMai(String uuids) {
        uuid = uuids;
    }

    public static void MyLocation(String lat, String lng) {
        latitude = lat;
        longitude = lng;
    }

    public static void MysendSucess() {
        sendSucessCount++;
    }
}
