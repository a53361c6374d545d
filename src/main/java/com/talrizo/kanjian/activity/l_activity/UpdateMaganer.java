/*
 * Runs an in-app update. `checkUpdateInfo` shows a notice dialog, and accepting it opens a
 * progress dialog and starts a worker thread. The thread streams an APK from a fixed URL into a
 * fixed file on external storage. It reports progress, completion or failure as message codes to
 * `mHandler`, which updates the `ProgressBar`, launches the package installer through the app's
 * `FileProvider`, or dismisses the dialog with a toast. The worker and the UI share `progress`,
 * which the worker writes, and `interceptFlag`, which the Cancel button sets.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talrizo.kanjian.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 版本升级维护类
 *
 */
public class UpdateMaganer {
    /**
     * Used to build both dialogs, inflate the progress layout, show toasts and start the installer
     * activity.
     */
    private Context mContext;

    // 提示信息
    private String updateMsg = "有最新的软件包哦，亲快下载吧~";

    // 下载地址,这个地址一定是一个apk的下载地址
    private String apkUrl = "https://softfile.3g.qq.com:8080/msoft/179/24659/43549/qq_hd_mini_1.4.apk";
    // apk存储位置
    private static final String savePath = "/sdcard/updatedemo/";         // 创建文件夹命名
    /**
     * Written by the download thread and read by `installApk`, so both always refer to the same
     * file.
     */
    private static final String saveFileName = savePath + "kanjiao.apk";  // 存放apk的全路径


    private Dialog noticeDialog;                      // 提示有软件更新的对话框
    private Dialog downloadDialog;                    // 下载对话框
    private ProgressBar mProgress;                    // 进度条
    /**
     * Codes the worker posts to `mHandler`, which dispatches on them in `handleMessage`.
     */
    private static final int DOWN_UPDATE = 1;         // 正在下载中
    private static final int DOWN_OVER = 2;           // 下载完毕
    private static final int DOWN_ERROR = 3;          // 下载失败
    /**
     * Set by Cancel on the UI thread and checked by the worker after each chunk it writes; a
     * cancelled loop exits without sending `DOWN_OVER`, so no install starts.
     */
    private boolean interceptFlag = false;            // 取消下载标志位
    /**
     * Percentage the worker stores just before each `DOWN_UPDATE`; the handler copies it into the
     * bar.
     */
    private int progress;                             // 下载进度值
    private Thread downLoadThread;                    // 开启一个新线程来下载软件

    public UpdateMaganer(Context context) {
        this.mContext = context;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdateInfo() {

        showNoticeDialog();
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        builder.setMessage(updateMsg);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The notice closes first; the progress dialog then opens and starts the download
                // itself.
                showDownloadDialog();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        noticeDialog = builder.create();
        noticeDialog.show();
    }

    /**
     * 下载对话框
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        // Assigned before `downloadApk` starts the thread, because `DOWN_UPDATE` handling writes
        // to this bar.
        mProgress = (ProgressBar) v.findViewById(R.id.id_progress);
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling does not stop the thread at once; the loop sees the flag only after
                // its next write.
                interceptFlag = true;
            }
        });
        downloadDialog = builder.create();
        downloadDialog.show();
        downloadApk();
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Server-reported size, used as the denominator of the progress percentage.
                int length = conn.getContentLength();
                File file = new File(savePath);
                // `mkdir` creates only the last directory level of `savePath`.
                if (!file.exists()) {
                    file.mkdir();
                }
                File download = new File(saveFileName);
                try (InputStream ins = conn.getInputStream();
                     FileOutputStream fos = new FileOutputStream(download)) {
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int num = ins.read(buffer);
                        count += num;
                        // For example, 512000 of 1024000 bytes gives 50.
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度条
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                        // A non-positive read ends the stream; `DOWN_OVER` makes the handler start
                        // the install.
                        if (num <= 0) {
                            // 下载完毕
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }

                        // The chunk is written before the cancel check, so the last chunk read is
                        // saved even when cancelled.
                        fos.write(buffer, 0, num);
                        // 取消下载
                        if (interceptFlag) {
                            break;
                        }
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } finally {
                // The connection is released on success, cancel and failure alike.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * 下载apk
     */
    public void downloadApk() {

        // Every call starts a fresh thread running the same shared runnable.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装Apk
     */
    private void installApk() {
        File apkFile = new File(saveFileName);
        // If no downloaded file exists, nothing is launched.
        if (!apkFile.exists()) {
            return;
        }

        // The installer gets the file through the app's FileProvider: a file:// URI throws on Android 7 and later.
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The grant lets the installer read the content URI; the authority passed below must match
        // the provider the app declares.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(FileProvider.getUriForFile(mContext, "com.talrizo.kanjian.provider", apkFile), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * 使用handler与线程联合更新进度
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A `Handler` built with no arguments uses the looper of the thread that constructs
            // this object, so messages are handled there. `DOWN_OVER` starts the installer and
            // leaves `downloadDialog` open.
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                case DOWN_ERROR:
                    // Guards against a `DOWN_ERROR` arriving when no download dialog was created.
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
