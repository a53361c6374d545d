/*
 * Receives messages from the push SDK and turns each one into an app action. For a pass-through
 * message, onReceiveMessageData acknowledges it, parses the payload as JSON into MessgeBeans, and
 * branches on its type string. Depending on the type, it opens a screen or plays a chime and then
 * reads the text aloud. Some types parse a second bean, either from the whole payload or from its
 * msg field. onNotificationMessageArrived replaces a notification's content with the content field
 * of its JSON body, the other callbacks only log or do nothing, and isBackground is a standalone
 * check on whether the app's process is in the foreground.
 */
package com.talrizo.kanjian.myservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.my.CustomMoneyActivitu;
import com.talrizo.kanjian.activity.w_activity.OrderActivity;
import com.talrizo.kanjian.activity.w_activity.PublishmessgeActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.bean.JiexiBean;
import com.talrizo.kanjian.bean.JsonBean;
import com.talrizo.kanjian.bean.MessgeBeans;
import com.talrizo.kanjian.bean.OrderMesgBean;
import com.talrizo.kanjian.bean.ShopABean;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.utils.SpeekUtils;

import java.util.List;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e("GTIntentService", "onReceiveMessageData: 收到推送消息");
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String clientId = msg.getClientId();

        // 上报透传消息回执
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // The byte array is decoded with the platform default charset, which is UTF-8 on
            // Android.
            String data = new String(payload);

            Log.d("GTIntentService", "receiver payload = " + data);
            Gson gson = new Gson();
            MessgeBeans messgeBeans = gson.fromJson(data, MessgeBeans.class);
            // Types are compared as exact strings, so "1" matches but "01" does not; any type not
            // listed here reaches the final else branch, which opens PublishmessgeActivity.
            if (messgeBeans.getType().equals("1")) {
                // The screen opens only when a stored user with a uuid exists; otherwise the
                // message is dropped and nothing is shown.
                if (SharedObject.getUser(getBaseContext()) != null && SharedObject.getUser(getBaseContext()).getUuid() != null) {
                    Intent intent = new Intent(
                            getBaseContext(),
                            CustomMoneyActivitu.class
                    );
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // service context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);
                }
            } else if (messgeBeans.getType().equals("37")) {
                Log.e("GTIntentService", "onReceiveMessageData: 透传37");
                // The completion listener releases the player, so each message's player is freed
                // without any field keeping a reference to it.
                MediaPlayer player = MediaPlayer.create(this, R.raw.money);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
                // 提示音播放后再朗读消息内容
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the sleep is interrupted, the catch block skips both the speech
                            // setup and the speaking.
                            Thread.sleep(1200);
                            SpeechUtility.createUtility(DemoIntentService.this, "appid=YOUR_IFLYTEK_APP_ID");
                            // Appending "" means a null msg is spoken as the text "null" rather
                            // than passed as null.
                            new SpeekUtils(DemoIntentService.this).speekText(messgeBeans.getMsg() + "");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else if (messgeBeans.getType().equals("30") || messgeBeans.getType().equals("31")) {
                // Types 30 and 31 re-parse the whole payload as JiexiBean, so mediaType and
                // mediaId must be top-level fields next to type.
                JiexiBean jiexiBean = gson.fromJson(data, JiexiBean.class);
                // Only mediaType "2" requires a logged-in user; any other value opens the picture
                // detail screen without a login check.
                if (jiexiBean.getMediaType().equals("2")) {
                    if (SharedObject.getUser(getBaseContext()) != null && SharedObject.getUser(getBaseContext()).getUuid() != null) {
                        Intent intent = new Intent(
                                getBaseContext(),
                                WeMediaDetailsActivity.class
                        );
                        // Intent extra keys are case-sensitive, so this screen gets its id under
                        // "Wid" while the picture screen gets it under lowercase "wid".
                        intent.putExtra("Wid", jiexiBean.getMediaId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intent);
                    } else {
                        // Without a stored user or uuid, getLogin is called instead of opening the
                        // detail screen.
                        SharedObject.getLogin(getBaseContext());
                    }
                } else {
                    Intent intent = new Intent(
                            getBaseContext(),
                            WemediaPicDetailActivity.class

                    );
                    intent.putExtra("wid", jiexiBean.getMediaId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);
                }
            } else if (messgeBeans.getType().equals("16") || messgeBeans.getType().equals("17")) {
                // Unlike types 30 and 31, the product bean is parsed from the msg field, so msg
                // must itself contain a JSON string.
                ShopABean shopABean = gson.fromJson(messgeBeans.getMsg(), ShopABean.class);
                Intent intent = new Intent(
                        getBaseContext(),
                        ShopActivity.class

                );
                intent.putExtra("pid", shopABean.getProductId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity is started on the service itself rather than on the Application;
                // neither is an activity, so the new-task flag is still required.
                startActivity(intent);
            } else if (messgeBeans.getType().equals("7")) {
                // The order bean is also parsed from the msg field, not from the top-level
                // payload.
                OrderMesgBean orderMesgBean = gson.fromJson(messgeBeans.getMsg(), OrderMesgBean.class);
                Intent intent = new Intent(
                        getBaseContext(),
                        OrderActivity.class

                );
                // Appending "" makes the extra a String, whatever type getType declares, so the
                // receiving screen reads it as a string.
                intent.putExtra("type", orderMesgBean.getType() + "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
            } else {
                Intent intent = new Intent(
                        getBaseContext(),
                        PublishmessgeActivity.class
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
            }


        }
    }

    String uuid;
    String userid;
    SharedPreferences sharedPreferences;

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.e("GTIntentService", "onReceiveOnlineState:在线状态 ");


    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    /**
     * In the shown code, this is used only as text in the arrival log.
     */
    Message message = new Message();

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

        // 通知内容为 JSON，取出其中的 content 作为显示内容
        Gson gson = new Gson();
        JsonBean jsonBean = gson.fromJson(gtNotificationMessage.getContent(), JsonBean.class);
        // The content is replaced on the message object itself, so later reads of getContent on it
        // return the extracted text instead of the raw JSON.
        gtNotificationMessage.setContent(jsonBean.getContent());
        Log.e("GTIntentService", "onNotificationMessageArrived: 普通" + gtNotificationMessage.getContent() + message + gtNotificationMessage.getMessageId() + gtNotificationMessage.getTaskId());
        // The toast shows the message class's canonical name, not the notification content.
        Toast.makeText(context, gtNotificationMessage.getClass().getCanonicalName() + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("GTIntentService", "onNotificationMessageClicked: " + gtNotificationMessage.getTitle() + "???" + gtNotificationMessage.getContent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void createNotificationChannel(Context context) {
    }

    public static boolean isBackground(Context context) {
        // The check below looks only at processes the system reports for this app.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The first process whose name equals the package name decides the result; for
            // example, a process at IMPORTANCE_VISIBLE returns true, and one at
            // IMPORTANCE_FOREGROUND returns false.
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "前台" + appProcess.processName);
                    return false;
                }
            }
        }

        // When no process name matches the package name, the method falls through and returns
        // false, the same result as the foreground case.
        return false;
    }


    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

}
