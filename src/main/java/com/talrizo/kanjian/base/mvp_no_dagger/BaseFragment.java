/*
 * Base for fragments. onCreateView gets its root view from initlayout, attaches a new presenter
 * and registers with EventBus under the same @Subscribe test as BaseActivity. It then runs
 * initview, persenter, initdata and initlinsenter before returning the view. onDestroyView
 * unregisters and detaches, so this setup repeats whenever the view is recreated. Progress, status
 * bar, padding, keyboard and location-switch helpers delegate to the hosting activity, which must
 * be a BaseActivity. Further helpers check permissions, dim the window under popups, play one-shot
 * sounds and confirm before dialing.
 */
package com.talrizo.kanjian.base.mvp_no_dagger;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talrizo.kanjian.base.mvp.IcontClass;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.SharedObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类: 与 BaseActivity 相同的钩子、presenter 和登录帮助方法
 */
public abstract class BaseFragment extends Fragment implements IcontClass.Iview {

    public PersenterImpl persenterimpl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hooks run inside onCreateView, before the returned view is attached to its
        // container.
        View view = initlayout(inflater, container);
        persenterimpl = new PersenterImpl();
        persenterimpl.onAtach(this);
        // The registered check matters because EventBus throws when the same subscriber registers
        // twice.
        if (BaseActivity.hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initview();
        persenter();
        initdata();
        initlinsenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        persenterimpl.onDtach();
    }

    public abstract View initlayout(LayoutInflater inflater, ViewGroup container);

    public abstract void initview();

    public abstract void initdata();

    public void initlinsenter() {
    }

    public abstract void persenter();

    @Override
    public void sucecess(Object object) {
    }

    @Override
    public void error(String msg) {
    }

    /**
     * Casts the host directly, so calling it in an activity that is not a BaseActivity throws
     * ClassCastException.
     */
    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    public UserEntityBean getUser(Context context) {
        return SharedObject.getUser(context);
    }

    public void saveUser(UserEntityBean userEntityBean) {
        // Saves through getContext, which is null once the fragment is detached.
        SharedObject.save(getContext(), userEntityBean);
    }

    public boolean isJumpLogin(Context context) {
        if (isJumpLogin1(context)) {
            return true;
        }
        startloging(context);
        return false;
    }

    public boolean isJumpLogin1(Context context) {
        UserEntityBean user = getUser(context);
        return user != null && user.getUuid() != null;
    }

    public boolean isLogin(Context context) {
        return isJumpLogin1(context);
    }

    public void getLogin(Context context) {
        SharedObject.getLogin(context);
    }

    public void startloging(Context context) {
        SharedObject.startloging(context);
    }

    public void showProgress(Context context) {
        host().showProgress(context);
    }

    public void dismissProgress() {
        // instanceof is false for a null activity, so this is skipped after detach as well as
        // under another kind of host.
        if (getActivity() instanceof BaseActivity) {
            host().dismissProgress();
        }
    }

    public void setStatusBar() {
        host().setStatusBar();
    }

    public void setHight(View view, int dp) {
        host().setHight(view, dp);
    }

    public void colseSoftInputMethod(View view) {
        host().colseSoftInputMethod(view);
    }

    public boolean isOPen(Context context) {
        return host().isOPen(context);
    }

    /** 没有权限时去申请, 返回是否已有 */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns false while asking. The answer arrives in the activity's
        // onRequestPermissionsResult, because the request goes through ActivityCompat with the
        // activity.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    /** 弹窗时调暗页面 */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // An alpha below 1, such as 0.5f, dims the whole window; 1f restores it.
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /** 弹窗 dialog 关掉时 (确定, 取消或点外面) 页面调回不暗 */
    public void undimWhenClosed(Fragment dialog) {
        // Watches the dialog's lifecycle rather than its buttons, so any way of closing it undims
        // the page. isAdded skips the reset once this fragment has left its activity, since
        // getActivity would be null then.
        dialog.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY && isAdded()) {
                    backgroundAlpha(1f);
                }
            }
        });
    }

    /** 放一次 raw 里的提示音, 放完释放播放器 */
    public void playOnce(int rawId) {
        // MediaPlayer.create returns a prepared player, so start can follow directly. Release
        // happens only when playback completes.
        MediaPlayer player = MediaPlayer.create(getContext(), rawId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /** 确认后拨打 phone */
    public void call(final String phone, final Context context, View view) {
        // The dial intent is sent only from the positive button; the negative button just closes
        // the dialog.
        new AlertDialog.Builder(context)
                .setTitle("是否拨打以下电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }
}
