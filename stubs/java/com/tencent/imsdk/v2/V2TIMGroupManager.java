// Stand-in for Tencent IM SDK (com.tencent.imsdk:imsdk, needs Android native libraries): only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * 群组管理. 没有 IM 服务, 禁言不能执行, 回调 onError.
 */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_AVAILABLE, V2TIMManager.DESC_NOT_AVAILABLE);
        }
    }
}
