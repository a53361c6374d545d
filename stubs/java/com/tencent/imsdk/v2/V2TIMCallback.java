// Stand-in for Tencent IM SDK (com.tencent.imsdk:imsdk, needs Android native libraries): only the members the app calls.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
