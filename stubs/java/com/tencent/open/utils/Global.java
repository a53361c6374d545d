// Stand-in for the QQ SDK's Global (not served by the registry): only the members the app calls.
// The SDK is never initialised here, so the context is the running Application, looked up from the
// framework's current ActivityThread.
package com.tencent.open.utils;

import android.content.Context;

public class Global {

    private Global() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
