// Stand-in for the QQ SDK's IUiListener (not served by the registry). It has no onWarning(int): the
// app's listeners do not implement one.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
