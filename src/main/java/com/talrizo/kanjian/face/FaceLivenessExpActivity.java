package com.talrizo.kanjian.face;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.talrizo.kanjian.face.widget.DefaultDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 动作活体检测页. 人脸识别 SDK 的授权没有通过时, 用 DefaultDialog 说明原因, 点 "确定" 关闭.
 * 关闭时发一次 EventBus 667 (验证未通过), PayWindowUtlis 据此回到密码验证; 授权不通过就不会发 666 (验证通过).
 */
public class FaceLivenessExpActivity extends AppCompatActivity {

    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);

        DefaultDialog dialog = new DefaultDialog.Builder(this)
                .setTitle("提示")
                .setMessage(FaceSDKManager.getInstance().getLicenseError())
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void finish() {
        if (!reported) {
            reported = true;
            EventBus.getDefault().post(667);
        }
        super.finish();
    }
}
