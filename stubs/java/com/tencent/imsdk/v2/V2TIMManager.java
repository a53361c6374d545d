// Stand-in for Tencent IM SDK (com.tencent.imsdk:imsdk, needs Android native libraries): only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * IM 入口. 这里没有 IM 服务, 什么都不发送:
 * login 记下登录的用户并回调 onSuccess, 让应用的登录流程走下去;
 * logout 清掉它, 回调 onSuccess;
 * 需要服务端的操作 (setSelfInfo, 禁言) 回调 onError.
 */
public class V2TIMManager {

    static final int ERR_SDK_NOT_AVAILABLE = 6013;
    static final String DESC_NOT_AVAILABLE = "IM服务不可用";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    private String loginUser;

    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = userID;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(ERR_SDK_NOT_AVAILABLE, DESC_NOT_AVAILABLE);
        }
    }
}
