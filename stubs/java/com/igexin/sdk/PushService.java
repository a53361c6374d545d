// Stand-in for the Getui push SDK's PushService (not served by the registry): a plain Service that keeps
// no connection, since there is no push service here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
