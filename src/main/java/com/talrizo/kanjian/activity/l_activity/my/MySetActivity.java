/*
 * Runs the settings screen. It builds a list of setting labels from the stored user's state, sends
 * taps to handlers by matching the tapped label's text, and sends gateway requests through the
 * presenter. Every gateway response comes back into sucecess, which branches on the response
 * bean's type. Logout, account closing, WeChat binding and the version check each follow the same
 * path: request, then a branch in sucecess. The version branch goes on to an update dialog, a
 * download dialog, a signature check and then installation. The label list and the button's text
 * are shared state that later responses rewrite.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.ComplaintActivity;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.activity.w_activity.UpdatePassActivity;
import com.talrizo.kanjian.adapter.l_adapter.SetAdapter;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.BanBenBean;
import com.talrizo.kanjian.bean.CanceMessageBean;
import com.talrizo.kanjian.bean.FindUserTwoBean;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.bean.MessagesBean;
import com.talrizo.kanjian.bean.MyWxUserbean;
import com.talrizo.kanjian.bean.OutLoginBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.imsdk.login.UserInfo;
import com.talrizo.kanjian.imsdk.utils.DemoLog;
import com.talrizo.kanjian.utils.APKVersionCodeUtils;
import com.talrizo.kanjian.utils.BanBenUtils;
import com.talrizo.kanjian.utils.DownloadUtil;
import com.talrizo.kanjian.utils.FileUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.SyStemUtil;
import com.talrizo.kanjian.utils.WXUtils;
import com.talrizo.kanjian.webview.MyWebviewActivity;
import com.talrizo.kanjian.widget.PopDelete;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySetActivity extends BaseActivity {

    private Toolbar mToo2;
    /**
     * Each label is both the row text and the key the click handler matches on, so a label changed
     * here must also be changed in the handler. The WeChat entry is expected at index 3 when the
     * binding result updates it.
     */
    private List<String> list;
    private RecyclerView mRc;
    private SetAdapter setAdapter;
    private RelativeLayout mEll;

    private TextView mFwxy;
    private TextView mYsxy;
    /**
     * The text on this button is read back by its click handler to choose between logging in and
     * logging out, so it acts as the screen's login state.
     */
    private Button mBt;

    @Override
    public void initview() {
        mToo2 = findViewById(R.id.too2);
        mRc = findViewById(R.id.rc);
        mBt = findViewById(R.id.bt);
        // The list is laid out as a single vertical column.
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2, 0);
        setStatusBar();
        //判断是否登录
        if (isLogin(this)) {
            // Set here and again in onResume, because logging in happens in another activity and
            // the screen must reflect the result when it returns.
            mBt.setText("退出登录");
        } else {
            mBt.setText("登录");
        }
        mEll = findViewById(R.id.ell);
        mFwxy = findViewById(R.id.fwxy);
        mYsxy = findViewById(R.id.ysxy);

    }

    @Override
    public void initdata() {
        mFwxy.getPaint().setAntiAlias(true);
        mYsxy.getPaint().setAntiAlias(true);
        // Built fresh on each initdata call. The order of the add calls fixes each entry's
        // position.
        list = new ArrayList<>();
        list.add("快捷方式设置");
        list.add("修改登录密码");
        showSystemParameter();
        //判断有没有支付密码
        UserEntityBean user = getUser(this);
        // The pay-password entry is added only when a user is stored. Without a stored user, the
        // WeChat entry moves from index 3 to index 2.
        if (user != null) {
            // A null pay password means none is set yet, so the entry offers to set one. Any
            // non-null value offers to change it.
            if (user.getPayPassword() != null) {
                list.add("修改支付密码");
            } else {
                list.add("设置支付密码");
            }
        }
        if (isLogin(this)) {
            UserEntityBean user2 = getUser(this);
            // A null or empty openid counts as not bound. Any other value, including the
            // placeholder stored after a successful bind, counts as bound.
            if (user2.getWxRegisterOpenid() == null || user2.getWxRegisterOpenid().equals("")) {
                list.add("绑定微信");
            } else {
                list.add("解绑微信");
            }
        } else {
            list.add("绑定微信");
        }
        list.add("注销账号");
        list.add("隐私保护");
        list.add("封禁记录");
        list.add("关于我们");
        list.add("系统更新");

        // The adapter receives this same list object, so later list.set calls show up after
        // notifyDataSetChanged.
        setAdapter = new SetAdapter(this, list);
        setAdapter.setOnItem(new SetAdapter.OnItem() {
            @Override
            public void onClick(int position) {
                // Branches compare the tapped position's label, not the position itself. Inserting
                // entries therefore doesn't break dispatch, but renaming a label does.
                if(list.get(position).equals("快捷方式设置")){
                    //快捷方式设置
                    if(isJumpLogin1(MySetActivity.this)){
                        startActivity(new Intent(MySetActivity.this,SetPayTwoAcivity.class));
                    }
                }else if (list.get(position).equals("修改登录密码")) {
                    //修改登录密码
                    if(isJumpLogin1(MySetActivity.this)){
                        // Passes the stored phone number and type 3 to the password screen.
                        // getUser is called again here, after the login check has passed.
                        startActivity(new Intent(MySetActivity.this, UpdatePassActivity.class).putExtra("phone", getUser(MySetActivity.this).getPhone()).putExtra("type",3));
                    }

                } else if (list.get(position).equals("设置支付密码") || list.get(position).equals("修改支付密码")) {
                    if(isJumpLogin1(MySetActivity.this)){
                        //支付密码
                        startActivity(new Intent(MySetActivity.this, GetCodeActivity.class));
                    }

                } else if (list.get(position).equals("绑定微信") || list.get(position).equals("解绑微信")) {
                    //绑定微信  解绑微信
                    if(isJumpLogin1(MySetActivity.this)){
                        // The stored user is read again at tap time rather than taken from the
                        // list label, so the action follows the latest saved binding state.
                        UserEntityBean user = getUser(MySetActivity.this);
                        if (user.getWxRegisterOpenid() == null || user.getWxRegisterOpenid().equals("")) {
                            // The auth request is sent only when WXUtils.success allows it.
                            if (WXUtils.success(MySetActivity.this)) {
                                MyApplication.setWxBds(789);
                                final SendAuth.Req req = new SendAuth.Req();
                                // An OpenSDK authorization request for user info. Its outcome is
                                // expected back as a MyWxUserbean event, which reEventBus turns
                                // into the bind call.
                                req.scope = "snsapi_userinfo";
                                req.state = "wx_login_duzun";
                                WXUtils.reg(MySetActivity.this).sendReq(req);
                            }
                        } else {
                            //解绑操作
                            getBDWXdata(1);
                        }

                    }

                } else if (list.get(position).equals("注销账号")){
                    if(isJumpLogin1(MySetActivity.this)){
                        // Asks for confirmation first. The close-account request is sent only from
                        // the dialog's confirm callback.
                        DialogZX("提示","注销账号将清空您所有的信息");
                    }
                } else if (list.get(position).equals("隐私保护")){
                    if(isJumpLogin1(MySetActivity.this)){
                        //隐私保护
                        startActivity(new Intent(MySetActivity.this,UserPassActivity.class));
                    }
                }else if(list.get(position).equals("封禁记录")){
                    if(isJumpLogin1(MySetActivity.this)){
                        //封禁记录
                        startActivity(new Intent(MySetActivity.this,ComplaintActivity.class));
                    }
                } else if (list.get(position).equals("关于我们")) {
                    //关于我们
                    startActivity(new Intent(MySetActivity.this, MyWebviewActivity.class).putExtra("weburl", "https://gateway.example/mobile/about_k_us.html"));
                }else if(list.get(position).equals("系统更新")){
                    //系统更新
                    HashMap<String, Object> map = MapUtlis.Map();
                    // This request carries only the service name. The answer arrives as a
                    // BanBenBean in sucecess, which decides between the update dialog and the
                    // up-to-date toast.
                    map.put("service", "inquire_version_updating");
                    persenterimpl.posthttp("https://gateway.example/base/gateway/", map, BanBenBean.class,false);
                }
            }
        });

        mRc.setAdapter(setAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the button text on every return to the screen, for example after
        // LoginActivity finishes.
        if (isLogin(this)) {
            mBt.setText("退出登录");
        } else {
            mBt.setText("登录");
        }

    }

    public void getdata() {
        showProgress(this);
        Map map = MapUtlis.Map();
        map.put("service", "close_account");
        map.put("uuid", getUser(this).getUuid() + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, CanceMessageBean.class,false);
    }

    @Override
    public void initlisenter() {
        mYsxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySetActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://gateway.example/mobile/privacy_policy_agreement.html");
                startActivity(intent);
            }
        });

        mFwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySetActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://gateway.example/mobile/platform_service_agreement.html");
                startActivity(intent);
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button showing the login label opens login directly. Any other text goes
                // through the login check and then the logout request.
                if ("登录".equals(mBt.getText().toString())) {
                    startActivity(new Intent(MySetActivity.this, LoginActivity.class));
                } else {
                    if (isJumpLogin1(MySetActivity.this)) {
                        //退出登录
                        Map map = MapUtlis.Map();
                        map.put("service", "log_out");
                        map.put("uuid", getUser(MySetActivity.this).getUuid() + "");
                        // The response comes back as an OutLoginBean. The progress dialog opened
                        // on the next line is closed at the top of sucecess.
                        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, OutLoginBean.class,true);
                        showProgress(MySetActivity.this);
                    } else {
                        // Reached when the button showed the logout text but the login check
                        // failed.
                        getLogin(MySetActivity.this);
                    }

                }
            }
        });
    }

    @Override
    public int initlayout() {
        return R.layout.activity_mya_set;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Closes the progress dialog for every response type before branching, so no branch needs
        // to close it itself.
        dismissProgress();
        if (data instanceof OutLoginBean) {
            if ("S".equals(((OutLoginBean) data).getIs_success())) {
                // Local cleanup runs inside both IM logout callbacks, so the stored session is
                // cleared and the login screen opens even when the IM logout fails.
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        DemoLog.i(TAG, "logout");
                        UserInfo.getInstance().setToken("");
                        UserInfo.getInstance().setAutoLogin(false);
                        UserEntityBean user = getUser(MySetActivity.this);
                        // Only the uuid is cleared. The rest of the stored user stays saved.
                        user.setUuid(null);
                        saveUser(user);
                        startActivity(new Intent(MySetActivity.this, LoginActivity.class).putExtra("type", 1));
                        mBt.setText("登录");
                        // Integer events are posted for other EventBus subscribers to react to the
                        // logout.
                        EventBus.getDefault().post(1100);
                        EventBus.getDefault().post(6625);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        DemoLog.i(TAG, "logout");
                        UserInfo.getInstance().setToken("");
                        UserInfo.getInstance().setAutoLogin(false);
                        UserEntityBean user = getUser(MySetActivity.this);
                        user.setUuid(null);
                        saveUser(user);
                        startActivity(new Intent(MySetActivity.this, LoginActivity.class).putExtra("type", 1));
                        mBt.setText("登录");
                        EventBus.getDefault().post(1100);
                        EventBus.getDefault().post(6625);
                    }
                });
            }
        }

        if (data instanceof FindUserTwoBean) {
            //保存用户信息
            FindUserTwoBean twoBean = (FindUserTwoBean) data;
            // The user is saved only when the response reports success ("S").
            if ("S".equals(twoBean.getIs_success())) {
                saveUser(twoBean.getUserEntity());
            }
        }

        if (data instanceof BanBenBean) {
            //版本更新
            BanBenBean banBenBean = (BanBenBean) data;
            if (banBenBean.getVersionUpdatingEntity() != null) {
                APKVersionCodeUtils apkVersionCodeUtils = new APKVersionCodeUtils();
                banben = banBenBean.getVersionUpdatingEntity().getVersionNumber();
                url = banBenBean.getVersionUpdatingEntity().getPath() + "";
                //判断版本大小
                String versionCs = APKVersionCodeUtils.getVerName(this).replace(".","");
                String version = banBenBean.getVersionUpdatingEntity().getVersionNumber().replace(".","");
                // Equal or higher installed versions fall through to the up-to-date toast.
                if((Double.parseDouble(versionCs)<Double.parseDouble(version))){
                    final Dialog alertDialog = new Dialog(MySetActivity.this);
                    View vieww = View.inflate(MySetActivity.this, R.layout.popstart, null);
                    alertDialog.setContentView(vieww);
                    //定义按钮
                    final Button bt1 = (Button) vieww.findViewById(R.id.bt1);
                    final Button bt2 = (Button) vieww.findViewById(R.id.bt2);
                    TextView versionText = (TextView) vieww.findViewById(R.id.version);
                    versionText.setText(banBenBean.getVersionUpdatingEntity().getVersionNumber());
                    //关闭
                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing the dialog only dismisses it; nothing is recorded, so the
                            // next check offers the update again.
                            alertDialog.dismiss();
                        }
                    });
                    //下载
                    bt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // The download starts only if the storage check passes. The dialog is
                           // dismissed in both cases.
                           if(ifscrad()){
                               showDownloadDialog(banBenBean.getVersionUpdatingEntity().getPath());
                           }else {
                               ToastUtils.showShort("SD卡不可用");
                           }

                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }else {
                    Toast.makeText(MySetActivity.this, "当前是最新版本", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MySetActivity.this, "当前是最新版本", Toast.LENGTH_SHORT).show();
            }
        }

        //注销账号
        if(data instanceof CanceMessageBean){
            CanceMessageBean bean = (CanceMessageBean) data;
            // Acts only on a success flag of "S". Other responses of this type produce no message.
            if("S".equals(bean.getIs_success())){
                setUserUUid(this);
                Toast.makeText(this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        //绑定微信
        if(data instanceof MessageBean){
            MessageBean bean = (MessageBean) data;
            if("S".equals(bean.getIs_success())){
                // Binding and unbinding share one response type. The message text is the only
                // thing that tells the two results apart.
                if("解绑成功".equals(bean.getMessage())){
                    UserEntityBean user = getUser(this);
                    // Clearing the openid makes the checks at initdata and at tap time treat the
                    // account as unbound again.
                    user.setWxRegisterOpenid(null);
                    saveUser(user);
                    // Assumes the WeChat entry sits at index 3, which holds when a user was stored
                    // while the list was built.
                    list.set(3,"绑定微信");
                    setAdapter.notifyDataSetChanged();
                }else {
                    UserEntityBean user = getUser(this);
                    // Any non-empty value is enough for the binding checks to show the unbind
                    // option.
                    user.setWxRegisterOpenid("1");
                    saveUser(user);
                    list.set(3,"解绑微信");
                    setAdapter.notifyDataSetChanged();
                }

            }
            // The server message is shown whether or not the request succeeded.
            Toast.makeText(this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
        }

        if(data instanceof MessagesBean){
            MessagesBean bean = (MessagesBean) data;
            // A successful account closure opens login, clears the stored uuid and finishes this
            // screen.
            if("S".equals(bean.getIs_success())){
                //注销成功
                startActivity(new Intent(this,LoginActivity.class));
                UserEntityBean user = getUser(this);
                user.setUuid(null);
                saveUser(user);
                finish();
            }
            // A status of "1000" opens the login screen regardless of the success flag.
            if("1000".equals(bean.getStatus())){
                startActivity(new Intent(this,LoginActivity.class));
            }
            Toast.makeText(this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void error(String error) {

    }

    /**
     * Returns false, with a toast, when external storage isn't mounted; otherwise it logs the
     * update URL and a path and returns true.
     */
    public boolean ifscrad() {
        // 首先判断一下外部设备是否挂载
        if (!FileUtils.sdCardIsAvailable()) {
            ToastUtils.showShort("SD卡不可用");
            return false;
        }
        // 获取根目录(sd卡的根目录)
        String saveFile = Environment.getExternalStorageDirectory().getPath() + "/download[表情]zx/apk/";
        Log.i("download", "url:" + url);
        Log.i("download", "path:" + saveFile);

        return true;
    }

    private ProgressDialog pd;
    private String urll="https://downloads.example/download/app.apk";
    /**
     * The parameter hides the field with the same name, so the download uses the path passed in
     * from the version response.
     */
    protected void showDownloadDialog(String urll) {
        // 判断SD卡是否可用
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            // 获取SD卡根路径
            String sdCardPathByEnvironment = SDCardUtils.getSDCardPathByEnvironment();
            // Only logs storage paths. The dialog setup and the download below run in both
            // branches.
            Log.i("版本更新", sdCardPathByEnvironment + "            "
                    + SDCardUtils.getMountedSDCardPath().get(0) + "           "
                    + sdCardPathByEnvironment.toString());

        } else {
            Toast.makeText(MySetActivity.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }

        // A horizontal progress dialog that neither back-key cancellation nor outside touches can
        // close.
        pd = new ProgressDialog(MySetActivity.this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);

        // Any key event closes the dialog. Returning false lets the event continue to normal
        // handling.
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                pd.dismiss();
                return false;
            }
        });

        pd.show();

        // 下载APK 并且替换安装
        Log.i("版本更新", "地址: " + urll);

        // The APK is saved to the public Downloads directory, whatever the result of the storage
        // check above.
        File saveFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        DownloadUtil.get().download(urll, saveFileDir.getPath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.d("download5555", "onDownloadSuccess file:" + file.getPath());
                pd.dismiss(); // 结束掉进度条对话框
                // The package is installed only if it passes the signature check. Otherwise the
                // file is deleted so a mismatched package isn't left behind.
                if (isSignedLikeThisApp(file)) {
                    AppUtils.installApp(file);
                } else {
                    file.delete();
                    Toast.makeText(MySetActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloading( long progress, long totalBytes) {
                Log.d("download", "progress is:" + progress + "%");
                // The listener logs the value as a percentage, and the dialog's default maximum of
                // 100 matches that.
                pd.setProgress((int) progress);

            }

            @Override
            public void onDownloadFailed() {
                Log.e("download", "onDownloadFailed  下载失败");
                // 下载失败
                    if("HUAWEI".equals(SyStemUtil.getDeviceBrand())){
                        if(BanBenUtils.isAvilible(MySetActivity.this,"com.huawei.appmarket")){
                            BanBenUtils.launchAppDetail(MySetActivity.this,"com.talrizo.kanjian","com.talrizo.kanjian");
                        }else{
                            Uri uri = Uri.parse("https://site.example/pc/download.html");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                pd.dismiss();

            }
        });

    }

    /**
     * True only when the archive is a real file, parses as a package with this app's package name,
     * and carries the same signatures as the installed app.
     */
    private boolean isSignedLikeThisApp(File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        try {
            // getPackageArchiveInfo returns null for a file it can't parse, and that case is
            // rejected in the check below.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            // Looks up this app's own package. The catch covers the case where that lookup fails.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Arrays.equals compares element by element, so both the number and the order of
            // signatures must match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void Dialog(String title, String name, String cont1) {
        final Dialog alertDialog = new Dialog(MySetActivity.this);
        View vieww = View.inflate(MySetActivity.this, R.layout.popstart, null);
        alertDialog.setContentView(vieww);
        //定义按钮
        final Button bt1 = (Button) vieww.findViewById(R.id.bt1);
        final Button bt2 = (Button) vieww.findViewById(R.id.bt2);
        //关闭
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("".equals(title)){
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Shows a confirmation popup anchored to the root layout. Only confirming (setData) sends the
     * close-account request; the other callback does nothing.
     */
    public void DialogZX(String title,String content){
        PopDelete popDelete = new PopDelete(this,0);
        popDelete.settitle(title,content);
        popDelete.setOnItmClick(new PopDelete.OnItmClick() {
            @Override
            public void setData() {
               getDelete();
            }

            @Override
            public void setData1() {

            }
        });
        popDelete.show(mEll);
    }

    //注销账号
    private void getDelete() {
        // The response is a MessagesBean, handled in sucecess, which on success finishes this
        // screen.
        Map map = MapUtlis.Map();
        map.put("service", "close_account");
        // Unlike the other requests, the uuid is placed in the map as returned instead of being
        // concatenated into a string.
        map.put("uuid", getUser(this).getUuid());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessagesBean.class,true);
    }

    //设置popupwindow背景 变暗
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //绑定微信
    public void getBDWXdata(int type){
        // Called with type 1 from the unbind tap. The bind path sends type 2 from reEventBus
        // instead.
        if(isJumpLogin1(this)){
            UserEntityBean bean = getUser(this);
            Map map = MapUtlis.Map();
            map.put("service","bang_ding_wx");
            map.put("uuid", "" + getUser(this).getUuid());
            map.put("type",""+type);
            // The answer is a MessageBean, which sucecess uses to update the stored openid and the
            // list label.
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class,false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object madgs) {
        if (madgs instanceof MyWxUserbean) {
            MyWxUserbean mEvent = (MyWxUserbean) madgs;
            if (mEvent != null) {
                // Uses type 2 for binding, matching the MessageBean handling that follows.
                Map map = MapUtlis.Map();
                map.put("service", "bang_ding_wx");
                map.put("uuid", "" + getUser(this).getUuid());
                map.put("type", "2");
                map.put("openid", "" + mEvent.getOpenid());
                map.put("unionid", "" + mEvent.getUnionid());
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class,false);
            }
        }
    }
    private void showSystemParameter() {
        // Logs device brand, model, language and OS version once each time initdata runs.
        Log.e("系统参数：", "手机厂商：" + SyStemUtil.getDeviceBrand());
        Log.e("系统参数：", "手机型号：" + SyStemUtil.getSystemModel());
        Log.e("系统参数：", "手机当前系统语言：" + SyStemUtil.getSystemLanguage());
        Log.e("系统参数：", "Android系统版本号：" + SyStemUtil.getSystemVersion());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuus(Object madg){
        if (madg instanceof Integer) {
            int mEvents = (Integer) madg;
            if (mEvents == 1000) {
                // Closes any progress dialog still showing, since this event can arrive while a
                // request is in flight.
                dismissProgress();
                //保存本地数据
                UserEntityBean user = getUser(this);
                user.setUuid(null);
                saveUser(user);
                mBt.setText("登录");
                getLogin(this);
            }
        }
    }

}
