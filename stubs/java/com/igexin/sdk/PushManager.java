// Stand-in for the Getui push SDK's PushManager (not served by the registry): only the members the app
// calls. There is no push server here: no client id is ever assigned and feedback goes nowhere. A pass-through
// message that reaches this device (receive) is handed to the app's registered intent service, as the SDK does.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Always null: the device never registers with the push service. */
    public String getClientid(Context context) {
        return null;
    }

    private Class<? extends GTIntentService> intentService;

    /** Starts the app's push service, which keeps the (here absent) connection to the push server. */
    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** A pass-through message arrived for this app: its intent service gets it in onReceiveMessageData. */
    public void receive(Context context, String taskId, String messageId, byte[] payload) {
        if (intentService != null) {
            context.startService(new Intent(context, intentService)
                    .putExtra(GTIntentService.TASK_ID, taskId)
                    .putExtra(GTIntentService.MESSAGE_ID, messageId)
                    .putExtra(GTIntentService.PAYLOAD, payload));
        }
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
