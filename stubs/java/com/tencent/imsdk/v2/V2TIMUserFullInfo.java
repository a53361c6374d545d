// Stand-in for Tencent IM SDK (com.tencent.imsdk:imsdk, needs Android native libraries): only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * 用户资料, 只有昵称和头像.
 */
public class V2TIMUserFullInfo {
    private String nickName;
    private String faceUrl;

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
