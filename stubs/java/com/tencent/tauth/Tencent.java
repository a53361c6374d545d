// Stand-in for the QQ SDK's Tencent entry point (not served by the registry): only the members the app
// calls. QQ is not available here, so no activity result ever belongs to the SDK.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    /** Always false: the result is never a QQ result and the listener is not called. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
