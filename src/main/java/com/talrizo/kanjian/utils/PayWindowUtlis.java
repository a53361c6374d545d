/*
 * Drives the payment confirmation steps: a bottom-anchored six-digit password sheet, two kinds of
 * fingerprint prompt, and face liveness checks. getInstance hands out one lazily created shared
 * object, and its constructor registers it on EventBus, so reEventBus receives Integer codes from
 * elsewhere in the app. Password entry, the Fingstart prompt and EventBus code 666 report a
 * credential string through OnItmClick.setData with a path code. The use-password choice and code
 * 667 go through setData1. The amount given to PayWindow is kept in mone so the
 * fingerprint-failure path in startVerification can reuse it.
 */
package com.talrizo.kanjian.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import cn.refactor.lib.colordialog.PromptDialog;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.hailong.biometricprompt.fingerprint.FingerprintCallback;
import com.hailong.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.my.GetCodeActivity;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.face.Config;
import com.talrizo.kanjian.face.FaceDetectExpActivity;
import com.talrizo.kanjian.face.FaceLivenessExpActivity;
import com.talrizo.kanjian.utils.fingerprintutli.FingerprintManagerUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayWindowUtlis {
    /**
     * Receives every result; setOnItmClick must be called before any flow finishes, because the
     * callbacks call it directly.
     */
    OnItmClick onItmClick;
    PayPwdEditText ppet;
    /**
     * Holds the sheet from the latest PayWindow call; a second call replaces this reference, so
     * the close icon and finish listener act on the newest sheet.
     */
    Dialog walletDialog;
    /**
     * Amount string from the last PayWindow call; it stays null until PayWindow has run once.
     */
    String mone;
    /**
     * Created in onAuthenticationStart and dismissed in onAuthenticationSucceeded, so success
     * assumes the start callback ran first.
     */
    public AlertDialog alertDialog;

    /**
     * Registers this object as an EventBus subscriber as soon as it is built, so reEventBus starts
     * receiving posted events from then on.
     */
    public PayWindowUtlis() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the shared instance and
     * its EventBus registration are created lazily and once.
     */
    private static class PayWindowUtlisHouder {
        private static final PayWindowUtlis payWindowUtlis = new PayWindowUtlis();
    }

    public static PayWindowUtlis getInstance() {
        return PayWindowUtlisHouder.payWindowUtlis;
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }


    /**
     * Shows the password sheet when the stored user has a pay password, otherwise a prompt leading
     * to GetCodeActivity. money must parse as a float: "12.5" is shown as "12.50" through the
     * #0.00 format, and a non-numeric string throws NumberFormatException before any dialog is
     * built.
     */
    public void PayWindow(Activity context, String money) {
        mone = money;
        // Only a null pay password leads to the set-password prompt; an empty string still opens
        // the entry sheet.
        if (SharedObject.getUser(context).getPayPassword() != null) {
            View view = context.getLayoutInflater().inflate(R.layout.popup_pay, null);
            DecimalFormat df = new DecimalFormat("#0.00");
            TextView txmoney = view.findViewById(R.id.tx_price);
            TextView pay_type = view.findViewById(R.id.pay_type);
            txmoney.setText(df.format(Float.parseFloat(money)) + " 靓币");
            RelativeLayout im_qh = view.findViewById(R.id.im_qh);
            im_qh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            walletDialog = new Dialog(context, R.style.walletFrameWindowStyle);
            //填充对话框的布局
            walletDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //获取window管理器
            Window window = walletDialog.getWindow();
            //获取对话框当前的参数值
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置位置和宽高
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            walletDialog.onWindowAttributesChanged(lp);
            // Touches outside the sheet do not dismiss it; the close icon and a finished entry
            // call dismiss().
            walletDialog.setCanceledOnTouchOutside(false);
            walletDialog.show();
            //绑定输入框视图
            ppet = view.findViewById(R.id.dialog_ppet);
            ImageView imageView = view.findViewById(R.id.im);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    walletDialog.dismiss();
                }
            });
            // Six boxes, one per password digit; the other styling values are passed through to
            // PayPwdEditText as they stand.
            ppet.initStyle(R.drawable.zfshape, 6, 0.33f, R.color.hui, R.color.hui, 30);
            // Fires when all six digits are entered: the text goes to the listener as type 1
            // first, then the keyboard is hidden and the sheet closed.
            ppet.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {

                @Override
                public void onFinish(String str) {
                    onItmClick.setData(str, 1);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ppet.getWindowToken(), 0);
                    walletDialog.dismiss();
                }
            });
            // Focus is requested 100 ms after show() rather than immediately; the no-argument
            // Handler uses the calling thread's looper, so PayWindow must be called on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //显示软键盘代码
                    ppet.setFocus();
                }
            }, 100);
        } else {
            new PromptDialog(context)
                    .setDialogType(1)//设置提示类型
                    .setAnimationEnable(true)//设置是否开启动画
                    .setTitleText("提示")//设置对话框标题文本
                    .setContentText("您还没有设置密码，请前往设置密码").setPositiveListener("前往", new PromptDialog.OnPositiveListener() {
                @Override
                public void onClick(PromptDialog dialog) {
                    // Sends the user to GetCodeActivity and closes the prompt; no payment result
                    // reaches the listener on this path.
                    context.startActivity(new Intent(context, GetCodeActivity.class));
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Runs the FingerprintManagerUtil flow: a non-cancelable dialog appears when listening starts,
     * and each outcome is logged and shown as a toast. Unlike Fingstart, success here does not
     * call the listener. A failed match opens PayUtils.Pay with mone, the amount from the last
     * PayWindow call.
     */
    public void startVerification(Activity activity) {
        FingerprintManagerUtil.startFingerprinterVerification(activity, new FingerprintManagerUtil.FingerprintListenerAdapter() {
            @Override
            public void onAuthenticationStart() {
                // setCancelable(false) blocks the back key, so the Cancel button, which stops
                // listening through FingerprintManagerUtil.cancel(), is the dialog's only button.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                        .setTitle("指纹验证")
                        .setMessage("指纹验证测试")
                        .setCancelable(false)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FingerprintManagerUtil.cancel();
                            }
                        });
                alertDialog = dialog.create();
                alertDialog.show();
            }

            @Override
            public void onNonsupport() {
                Log.i("MainActivity", "onNonsupport");
                Toast.makeText(activity, "不支持指纹验证", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnrollFailed() {
                Log.i("MainActivity", "onEnrollFailed");
                Toast.makeText(activity, "没有录入指纹", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                alertDialog.dismiss();
                Log.i("MainActivity", "onAuthenticationSucceeded result = [" + result + "]");
                Toast.makeText(activity, "验证成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationFailed() {
                Log.i("MainActivity", "onAuthenticationFailed");
                Toast.makeText(activity, "验证失败", Toast.LENGTH_SHORT).show();
                // Each failed match starts PayUtils.Pay with the saved amount; the fingerprint
                // dialog is not dismissed on this path.
                new PayUtils().Pay(activity, mone);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                Log.i("MainActivity", "onAuthenticationError errMsgId = [" + errMsgId + "], errString = [" + errString + "]");
                Toast.makeText(activity, "提示: " + errString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                Log.i("MainActivity", "onAuthenticationHelp helpMsgId = [" + helpMsgId + "], helpString = [" + helpString + "]");
                Toast.makeText(activity, "提示: " + helpString, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Builds and shows the FingerprintVerifyManager prompt tinted with the main color. Success
     * reports "userId/deviceId" to the listener as type 2; failure and cancel do nothing here.
     * When canceledOnUsepwd is true the prompt also gets a use-password button, whose tap calls
     * setData1.
     */
    public void Fingstart(boolean canceledOnUsepwd, Activity activity) {
        FingerprintVerifyManager.Builder builder = new FingerprintVerifyManager.Builder(activity);
        builder.callback(new FingerprintCallback() {
            @Override
            public void onSucceeded() {
                // Example: user id 42 and device id abc reach the listener as "42/abc" with type
                // 2.
                onItmClick.setData(SharedObject.getUser(activity).getId() + "/" + DeviceUtils.getUniqueId(activity), 2);
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onNoneEnrolled() {
                // With no fingerprint enrolled, posts Integer 3366, which reEventBus in this class
                // ignores, then passes the device brand to PhoneInfoCheck and calls its
                // startFingerprint.
                EventBus.getDefault().post(3366);
                PhoneInfoCheck.getInstance(activity, android.os.Build.BRAND).startFingerprint();
            }

            @Override
            public void onHwUnavailable() {
                Toast.makeText(activity, "您的手机暂不支持指纹识别~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUsepwd() {
                onItmClick.setData1();
            }
        });
        //设置指纹颜色
        builder.fingerprintColor(activity.getResources().getColor(R.color.maincolor));
        //设置取消按钮文字颜色
        builder.cancelTextColor(activity.getResources().getColor(R.color.maincolor));
        // usepwdVisible and the button's text color are set only when the caller passes true.
        if (canceledOnUsepwd) {
            builder.usepwdVisible(true);
            //设置使用密码按钮文字颜色
            builder.usepwdTextColor(activity.getResources().getColor(R.color.maincolor));
        }
        //创建 指纹识别框
        builder.build();
    }


    /**
     * Callback shared by the flows: setData carries a credential string plus the path code (1
     * password text, 2 Fingstart success, 3 EventBus code 666); setData1 carries no data and marks
     * the use-password choice or code 667.
     */
    public interface OnItmClick {
        void setData(String str, int type);

        void setData1();
    }

    /**
     * Rebuilds the shared liveness action list, asks for camera permission, initializes and
     * configures the face SDK, then opens a screen picked by type. Type 1 opens
     * FaceDetectExpActivity, 2 FaceLivenessExpActivity, 3 FaceDetectExpActivity with extra flag=1,
     * and 4 FaceDetectExpActivity with extra type=1; any other value configures the SDK but opens
     * nothing. The permission request returns at once, so the screen starts before the user
     * answers.
     */
    public void faceVerification(Activity activity, int type) {
        // Clearing first keeps repeated calls from stacking duplicate actions in the
        // application-wide list that setFaceConfig reads.
        MyApplication.livenessList.clear();
        MyApplication.livenessList.add(LivenessTypeEnum.Eye);
        MyApplication.livenessList.add(LivenessTypeEnum.Mouth);
        MyApplication.livenessList.add(LivenessTypeEnum.HeadUp);
        MyApplication.livenessList.add(LivenessTypeEnum.HeadDown);
        MyApplication.livenessList.add(LivenessTypeEnum.HeadLeft);
        MyApplication.livenessList.add(LivenessTypeEnum.HeadRight);
        MyApplication.livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
        requestPermissions(activity, 99, Manifest.permission.CAMERA);
        initLib(activity);
        setFaceConfig();

        if (type == 1) {
            activity.startActivity(new Intent(activity, FaceDetectExpActivity.class));
        } else if (type == 2) {
            activity.startActivity(new Intent(activity, FaceLivenessExpActivity.class));
        } else if (type == 3) {
            Intent intent1 = new Intent(activity, FaceDetectExpActivity.class);
            intent1.putExtra("flag", 1);
            activity.startActivity(intent1);
        } else if (type == 4) {
            Intent intent2 = new Intent(activity, FaceDetectExpActivity.class);
            intent2.putExtra("type", 1);
            activity.startActivity(intent2);
        }
    }

    /**
     * Reads the SDK's current config, sets the action list and randomness from MyApplication plus
     * fixed quality thresholds, and writes it back; it reads livenessList, so it must run after
     * faceVerification refills that list.
     */
    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(MyApplication.livenessList);
        // 设置动作活体是否随机
        config.setLivenessRandom(MyApplication.isLivenessRandom);

        config.setBlurnessValue(0.5f);
        config.setBrightnessValue(40.0f);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setOcclusionValue(0.5f);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * License ID and license file name come from Config; this runs on every faceVerification call.
     */
    private void initLib(Activity activity) {
        // 应用上下文、License ID、assets目录下License文件名
        FaceSDKManager.getInstance().initialize(activity, Config.licenseID, Config.licenseFileName);
    }

    /**
     * Requests one runtime permission, with type as the request code (faceVerification passes 99).
     * It does so only on API 23 and above and only when the permission is not granted. A null or
     * empty name returns at once, and any exception is printed, not thrown. The user's answer
     * arrives in the activity's onRequestPermissionsResult.
     */
    public void requestPermissions(Activity activity, int type, String permissions) {
        if (permissions == null || permissions.length() <= 0) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(permissions) != PackageManager.PERMISSION_GRANTED) {
                    activity.shouldShowRequestPermissionRationale(permissions);
                    activity.requestPermissions(new String[]{permissions}, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for every posted event, and only the Integer values 666 and 667 act.
     * 666 reports "userId/deviceId", built from the application context, as type 3. 667 calls
     * setData1. Other values, such as the 3366 posted by Fingstart, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            int code = (int) event;
            if (code == 666) {
                onItmClick.setData(SharedObject.getUser(MyApplication.getContexta()).getId() + "/" + DeviceUtils.getUniqueId(MyApplication.getContexta()), 3);
            } else if (code == 667) {
                onItmClick.setData1();
            }
        }
    }

    /**
     * Maps the stored creaturetype preference, default 0, to a return code: 1 gives 2, 2 gives 3,
     * and 0 or any other value gives 1.
     */
    public int getCreature(Context context) {
        int isCreatureType;
        SharedPreferences preferCreature = context.getSharedPreferences("creature", Context.MODE_PRIVATE);
        isCreatureType = preferCreature.getInt("creaturetype", 0);
        Log.e("kasdk", "getCreature: " + isCreatureType);
        if (isCreatureType == 1) {
            return 2;
        } else if (isCreatureType == 2) {
            return 3;
        } else {
            return 1;
        }
    }
}
