/*
 * Runs an enterprise certification form: company name, an optional promoter phone, a location
 * picked on another screen, a detailed address, one proof picture and up to three related
 * pictures, plus agreement consent. initdata asks the server for any saved record and for the fee,
 * and sucecess routes each reply by its bean class. Picked pictures are compressed and sent
 * through ossinstance, whose callback in persenter stores the remote URLs that submit sends.
 * Submitting creates or updates the record, then creates an order and opens PayActivity. A link in
 * the hint text downloads a PDF template and opens it through a FileProvider.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.adapter.w_adapter.MyRyAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CommitBean;
import com.talrizo.kanjian.bean.EnterOrderBean;
import com.talrizo.kanjian.bean.GeRenBean;
import com.talrizo.kanjian.bean.QueryRoleBean;
import com.talrizo.kanjian.bean.ServiceMoney;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.Regular;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.talrizo.kanjian.webview.MyWebviewActivity;
import com.talrizo.kanjian.widget.PopDelete;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseActivity extends BaseActivity implements View.OnClickListener {
    private TextView mQname;
    private EditText mEdName;
    TextView servicemoeny;
    private TextView mSftext;
    private TextView mXzposition;
    private RelativeLayout mResfsq;
    private TextView mXxaddress;
    private EditText mEdXxaddress;
    private TextView mSztime;
    private TextView mFwmoney;
    private TextView mDpaddress;
    private RelativeLayout mReaddress;
    private TextView mXztitle;
    private RecyclerView mRecycel;
    private TextView mZzzm;
    private RecyclerView mRecycel1;
    private TextView mCmdtext;
    private TextView mWxts;
    private Button mBtnNext;
    private CheckBox mNoshare;
    private TextView mFalg;
    private TextView mXieyi;
    private RelativeLayout mNra;
    private ImageView mKef;
    private TextView mNx;
    private Button mFanhui;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mViewline1;
    /**
     * Service fee from the ServiceMoney reply; shown on screen and passed to PayActivity as a
     * string, so 99.0 becomes "99.0".
     */
    double money;
    private TextView mTgcode;
    private EditText mEdTgcode;
    private TextView mNxtext;
    RelativeLayout rexztime;
    View cmd;
    /**
     * Pay status of a saved record; "2" makes a successful update show the waiting panel instead
     * of creating a new order.
     */
    String payStatus;
    /**
     * True once a record exists, either prefilled from the server or just created; submit then
     * sends updateAuthenticationMessage instead of enterprise_certification.
     */
    boolean isupdata;
    /**
     * Server id of the record, sent as "id" on update and as product_id when an order is created.
     */
    int authenticationTableEntityId;
    File dir;
    String mSavePath;
    /**
     * Which grid opened the picture picker: 0 for the proof grid, 1 for the related grid, -1
     * before any tap. onActivityResult ignores picks while it holds any other value.
     */
    int flag = -1;
    /** The storage key of the last proof picture sent for upload. */
    String proofKey;
    int flags1 = -1;
    String urla = "";
    String urlb = "";
    String toString;
    /**
     * Screen state from the launching intent. "2" shows the failed-review panel and "3" shows the
     * panel as is. Both reEventBus and the update path set "4", after which the panel's button
     * finishes the activity.
     */
    String type;

    /**
     * Driven by what: 1 shows the progress dialog, 2 hides it and shows the download-complete
     * toast, and 3 opens dest in a PDF viewer. Built with the no-argument constructor during field
     * setup, so it runs on the thread that creates the activity.
     */
    private Handler mUpdateProgressHandler1 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://显示进度条
                    showProgress(EnterpriseActivity.this);
                    break;
                case 2://隐藏进度条并提示下载完成
                    dismissProgress();
                    Toast.makeText(EnterpriseActivity.this, "下载完成，请在文件管理中搜索application.pdf进行查看~", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setFlags replaces the NEW_TASK flag added just above, so the intent carries
                    // only CLEAR_TOP and the read grant, which lets the viewer read the content
                    // URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(
                            FileProvider.getUriForFile(EnterpriseActivity.this, "com.talrizo.kanjian.provider", dest),
                            "application/pdf");
                    EnterpriseActivity.this.startActivity(intent);
                    break;
            }
        }
    };

    /**
     * proofAdapter shows lista in the proof grid and worksAdapter shows listb in the related grid.
     * Each adapter is given the list itself, so callers must notify it after every change.
     */
    MyRyAdapter proofAdapter,worksAdapter;

    String edname;
    EditText ed_tg;
    /**
     * Promoter phone read by submit; it is reassigned from the field on each submit.
     */
    String ed_phone=null;
    /**
     * Coordinates as strings, from the saved record or from the address picker; submit refuses to
     * send while either is null.
     */
    String latitude;
    String longitude;
    /**
     * Binds the views. Only btn_next and fanhui use this activity as their click listener; the
     * other clickable views get their own listeners in initlisenter and initdata.
     */
    @Override
    public void initview() {
        ed_tg=findViewById(R.id.ed_tg);
        // A phone input type brings up the numeric keypad; Regular.isMobileNO still validates the
        // value in submit.
        ed_tg.setInputType(InputType.TYPE_CLASS_PHONE);
        rexztime = (RelativeLayout) findViewById(R.id.rexztime);
        cmd = findViewById(R.id.cmd);
        mQname = (TextView) findViewById(R.id.qname);
        mEdName = (EditText) findViewById(R.id.ed_name);
        servicemoeny = (TextView) findViewById(R.id.servicemoeny);
        mSftext = (TextView) findViewById(R.id.sftext);
        mXzposition = (TextView) findViewById(R.id.xzposition);
        mResfsq = (RelativeLayout) findViewById(R.id.resfsq);
        mXxaddress = (TextView) findViewById(R.id.xxaddress);
        mEdXxaddress = (EditText) findViewById(R.id.ed_xxaddress);
        mSztime = (TextView) findViewById(R.id.sztime);
        mFwmoney = (TextView) findViewById(R.id.fwmoney);
        mDpaddress = (TextView) findViewById(R.id.dpaddress);
        mReaddress = (RelativeLayout) findViewById(R.id.readdress);
        mXztitle = (TextView) findViewById(R.id.xztitle);
        mRecycel = (RecyclerView) findViewById(R.id.recycel);
        mZzzm = (TextView) findViewById(R.id.zzzm);
        mRecycel1 = (RecyclerView) findViewById(R.id.recycel1);
        mCmdtext = (TextView) findViewById(R.id.cmdtext);
        mWxts = (TextView) findViewById(R.id.wxts);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mNoshare = (CheckBox) findViewById(R.id.noshare);
        mFalg = (TextView) findViewById(R.id.falg);
        mXieyi = (TextView) findViewById(R.id.xieyi);
        mNra = (RelativeLayout) findViewById(R.id.nra);
        mKef = (ImageView) findViewById(R.id.kef);
        mNx = (TextView) findViewById(R.id.nx);
        mNxtext = (TextView) findViewById(R.id.nxtext);
        mFanhui = (Button) findViewById(R.id.fanhui);
        mFanhui.setOnClickListener(this);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewline1 = findViewById(R.id.viewline1);

    }

    @Override
    public void error(String result) {

    }

    @Override
    public void initdata() {
        // Asks for the saved role-5 record of this user; the reply is handled by the QueryRoleBean
        // branch of sucecess, which prefills the form.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "selectAuthenticationInformation");
        map.put("role", 5);
        map.put("uuid", getUser(this).getUuid() + "");
        persenterimpl.posthttp("", map, QueryRoleBean.class, true);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        String content = intent.getStringExtra("content");
        Log.e("卡卡卡", "initdata: " + type);
        // The null check comes first because type is null when the intent has no "type" extra.
        if (type != null&&type.equals("3")) {
            cmd.setVisibility(View.VISIBLE);
        }else if (type!=null&&type.equals("2")){
            mNx.setText("审核失败");
            cmd.setVisibility(View.VISIBLE);
            mFanhui.setText("重新编辑");
            mNxtext.setText(""+content);
        }
          // Requests the service fee and shows the progress dialog that the next reply to sucecess
          // dismisses.
          getDate();

        mToolbarTv.setText("企业认证");
        setHight(mToo2, 0);
        setStatusBar();

        // Each list starts with an empty entry at position 0, which the adapters treat as the add
        // tile. A grid holding N pictures therefore has size N + 1, and the capacity sums below
        // subtract that entry.
        lista.add("");
        listb.add("");

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mRecycel.setLayoutManager(mLayoutManager);
        mRecycel.addItemDecoration(new SpaceItemDecoration(7));
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(this, 3);
        mRecycel1.setLayoutManager(mLayoutManager1);
        mRecycel1.addItemDecoration(new SpaceItemDecoration(7));

        worksAdapter = new MyRyAdapter(this, listb);
        mRecycel1.setAdapter(worksAdapter);

        proofAdapter = new MyRyAdapter(this, lista);
        mRecycel.setAdapter(proofAdapter);
        proofAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int posit) {
                // Capacity for the proof grid is one picture. With only the placeholder, 1 - (1 -
                // 1) = 1 slot is free. After one pick the size is 2, so 1 - (2 - 1) = 0 and the
                // limit toast shows.
                if (posit == 0) {
                    flag = 0;
                    index = 1-(lista.size()-1);
                    if (index==0){
                        Toast.makeText(EnterpriseActivity.this,"图片已达到上限",Toast.LENGTH_SHORT).show();
                    }else {

                        imageUtli.getPictureSelectorImg(EnterpriseActivity.this, index);
                    }
                }
            }

            @Override
            public void getposition1(int posit) {
                // Removing the proof also clears url1, so submit reports an upload failure until a
                // new proof finishes uploading.
                lista.remove(posit);
                url1="";
                index = 1-(lista.size()-1);
                proofAdapter.notifyDataSetChanged();
            }
        });
        worksAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int posit) {
                if (posit == 0) {
                    flag = 1;
                    // Capacity for the related grid is three pictures. Size 1 leaves 3 - 0 = 3
                    // slots and size 4 leaves 0, so the picker is never opened for more than the
                    // remaining slots.
                    index1 = 3-(listb.size()-1);
                    if (index1==0){
                        Toast.makeText(EnterpriseActivity.this,"图片已达到上限",Toast.LENGTH_SHORT).show();
                    }else {
                        imageUtli.getPictureSelectorImg(EnterpriseActivity.this, index1);
                    }
                }

            }

            @Override
            public void getposition1(int posit) {
                // listb holds remote URLs, so removing an entry also drops it from what submit
                // sends.
                listb.remove(posit);
                index1 = 3-(listb.size()-1);
                worksAdapter.notifyDataSetChanged();
            }
        });

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String ts="企业认证证明材料包含营业执照、ICP备案信息、商标注册证书、增值电信业务经营许可证、《企业入驻申请书》等。请确保照片的内容完整并清晰可见,仅支持jpg,png格式";
        builder.append(ts);
        String subs="《";
        // The link starts at the first "《" and covers 9 characters, the bracketed title from its
        // opening to its closing mark. Changing the text means checking this count. The text must
        // contain that mark, since an index of -1 would make an invalid span range.
        int index0 = ts.indexOf(subs);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PopDelete popDelete = new PopDelete(EnterpriseActivity.this,1);
                popDelete.settitle("提示","是否将企业入驻申请书下载到本地？");
                popDelete.show(mToo2);
                popDelete.setOnItmClick(new PopDelete.OnItmClick() {
                    @Override
                    public void setData() {
                        popDelete.dismiss();
                        // DownloadPdf runs only when the user confirms in the PopDelete dialog;
                        // the second button just closes it.
                        DownloadPdf();
                    }

                    @Override
                    public void setData1() {
                        popDelete.dismiss();
                    }
                });
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.maincolor));
                ds.setUnderlineText(false);
            }
        }, index0, index0 + 9, 0);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        mWxts.setMovementMethod(LinkMovementMethod.getInstance());
        mWxts.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * DownloadPdf names the local file after the last path segment of this URL, here
     * application.pdf, the name the completion toast tells the user to look for.
     */
    String Donlaodurl="https://files.example/appresource/moban/application.pdf";
    /**
     * Local PDF file shared by both download routines and by the viewer case of
     * mUpdateProgressHandler1.
     */
    File dest=null;
    @Override
    public void initlisenter() {
        mResfsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseActivity.this, AddressSerchActivity.class);
                // Request code 1000 is matched in onActivityResult, which reads the position text
                // and coordinates from the returned intent.
                startActivityForResult(intent, 1000);
            }
        });
        mXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://agreements.example/mobile/business_brand_agreement.html");
                startActivity(intent);
            }
        });
    }

    @Override
    public void persenter() {
        // Every finished upload comes back through this one callback, so the only way to tell the
        // proof from a related picture is the key that was stored when the upload started.
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            @Override
            public void setData(String url) {
                Log.e("我的啊", "setData: "+url);
                // The upload of proofKey is the proof: its URL replaces url1, the single proof
                // sent on submit, while lista keeps the local path for display. Any other upload
                // was started from the related grid: the remote URL is appended to listb, which
                // is what gets submitted. The grid is told by key, not by flag, because flag
                // changes when the other grid is tapped before an upload finishes.
                if (proofKey != null && url.endsWith(proofKey)) {
                    url1=url;
                    Log.e("我的1啊", "setData:1 "+url1);
                } else {
                    listb.add(url);
                    // The refresh of worksAdapter is routed through a handler created on the main thread,
                    // so the adapter is only touched there.
                    handler.sendEmptyMessage(1);
                    Log.e("我的2啊", "setData:2 "+url);
                }
            }
        });
    }

    String orderid = null;

    /**
     * Any message refreshes the related grid, whatever its what value. Being created during field
     * setup ties it to the thread that builds the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            worksAdapter.notifyDataSetChanged();
        }
    };



    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof EnterOrderBean) {
            EnterOrderBean en = (EnterOrderBean) data;
            // The last step of both submit paths: the order id from the reply is passed to
            // PayActivity with the fee and type "5".
            if (en.getStatus().equals("0")) {
                Intent intent = new Intent(EnterpriseActivity.this, PayActivity.class);
                intent.putExtra("money", money + "");
                intent.putExtra("type", "5");
                intent.putExtra("orderid", en.getOrderInfoEntity().getOrderProducts().getOrderId() + "");
                intent.putExtra("status", "3,4");
                startActivity(intent);
            }
        }
        if (data instanceof GeRenBean) {
            GeRenBean ge = (GeRenBean) data;
            // Reply to updateAuthenticationMessage; an update of a record whose payStatus is "2"
            // shows the waiting panel instead of ordering again.
            if (ge.getStatus().equals("0")) {
                int id = ge.getId();
                if (payStatus!=null&&payStatus.equals("2")){
                    mNx.setText("请耐心等待");
                    mFanhui.setText("返回");
                    mNxtext.setText("您正在申请认证，平台正在验证身份，请您耐心等待，通过后系统将以短信的形式通知，请注意查收！");
                    cmd.setVisibility(View.VISIBLE);
                    // Once type is "4", the panel's button falls through to finish.
                    type="4";
                }else {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "create_order");
                    map.put("type", 5);
                    map.put("uuid", getUser(EnterpriseActivity.this).getUuid());
                    map.put("product_id", id);
                    map.put("number", 1);
                    persenterimpl.posthttp("", map, EnterOrderBean.class, true);
                }
            }
        }
        if (data instanceof ServiceMoney) {
            ServiceMoney servi = (ServiceMoney) data;
            if (servi.getStatus().equals("0")) {
                money = servi.getMoney();
                servicemoeny.setText(money + "元");
            }

        }
        // Reply to enterprise_certification for a new record; its id becomes the order's
        // product_id.
        if (data instanceof CommitBean) {
            CommitBean cm = (CommitBean) data;
            if (cm.getStatus().equals("0")) {
                int id = cm.getId();
                authenticationTableEntityId =id;
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_order");
                map.put("type", 5);
                map.put("uuid", getUser(this).getUuid());
                map.put("product_id", id);
                map.put("number", 1);
                persenterimpl.posthttp("", map, EnterOrderBean.class, true);
                // Set so that submitting again after this point updates the record just created
                // instead of creating another.
                isupdata = true;
            }
        }
        if (data instanceof QueryRoleBean) {
            QueryRoleBean qu = (QueryRoleBean) data;
            if (qu.getStatus().equals("0")) {
                QueryRoleBean.AuthenticationTableEntityBean authenticationTableEntity = qu.getAuthenticationTableEntity();
                if (authenticationTableEntity != null) {
                    latitude=authenticationTableEntity.getLatitude()+"";
                    longitude=authenticationTableEntity.getLongitude()+"";
                    mEdName.setText(authenticationTableEntity.getCompanyName() + "");
                    // Province, city and county are joined with "-", so submit's placeholder check
                    // passes for a prefilled record.
                    mXzposition.setText(authenticationTableEntity.getRankProvince() + "-" + authenticationTableEntity.getRankCity()+"-"+authenticationTableEntity.getRankCounty());
                    mEdXxaddress.setText(authenticationTableEntity.getExtPara1() + "");
                    // The prefilled proof goes after the placeholder, and url1 takes the same
                    // value, so a saved proof counts as uploaded without picking it again.
                    lista.add(authenticationTableEntity.getQualificationProof() + "");
                    url1=authenticationTableEntity.getQualificationProof()+"";
                 // The reverse of the join in submit: a stored "a,b" adds two entries after the
                 // placeholder.
                 String [] url= authenticationTableEntity.getRelatedWorks().split(",");
                    for (int i=0;i<url.length;i++){
                        listb.add(url[i]);
                    }
                    proofAdapter.notifyDataSetChanged();
                    worksAdapter.notifyDataSetChanged();
                    // Pre-ticked so that resubmitting a saved record passes the agreement check in
                    // submit.
                    mNoshare.setChecked(true);
                    payStatus=authenticationTableEntity.getPayStatus();
                    isupdata=true;
                    authenticationTableEntityId=authenticationTableEntity.getId();
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                submit();
                break;
            case R.id.fanhui:
                // In the failed-review state the button hides the panel so the form can be edited;
                // in any other state it closes the activity.
                if (type!=null&&type.equals("2")){
                    cmd.setVisibility(View.GONE);
                }else if (type!=null&&type.equals("3")){
                    finish();
                }else {
                    finish();
                }

        }
    }

    /**
     * Free slots left in the proof and related grids, recomputed on each add-tile tap or removal.
     */
    int index =0;
    int index1=0;
    /**
     * lista holds the placeholder plus local paths for display, while the proof URL is kept in
     * url1. listb holds the placeholder plus remote URLs and is sent directly.
     */
    ArrayList<String> lista=new ArrayList<>();
    ArrayList<String> listb=new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e("哈哈哈", "onActivityResult: "+requestCode);
            // 188：图片选择器的请求码
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> lists = PictureSelector.obtainMultipleResult(data);
                Log.e("TAG", "onActivityResult: +"+lists.size()+"path"+lists.get(0).getRealPath());
                // Proof picks are shown at once from the local path. Related picks are not added
                // here, so they appear only when their upload reaches the callback in persenter.
                if (flag == 0) {
                    for (int i=0;i<lists.size();i++){
                        // Path preference is the Android Q copy path, then the plain path, then
                        // the real path.
                        if (lists.get(i).getAndroidQToPath()!=null){
                            lista.add(lists.get(i).getAndroidQToPath());
                            // Object key made from the user id and the current time, e.g.
                            // user/42/1700000000000.png. It is stored as proofKey so the upload
                            // callback can recognise the proof when it finishes.
                            String n = "user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png";
                            proofKey = n;
                            ossinstance.postToOss(n, BitmapUtil.compressImage(lists.get(i).getAndroidQToPath()));
                        }else if (lists.get(i).getPath()!=null){
                            lista.add(lists.get(i).getPath());
                            String n = "user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png";
                            proofKey = n;
                            ossinstance.postToOss(n, BitmapUtil.compressImage(lists.get(i).getPath()));
                        }else {
                            lista.add(lists.get(i).getRealPath());
                            String n = "user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png";
                            proofKey = n;
                            ossinstance.postToOss(n, BitmapUtil.compressImage(lists.get(i).getRealPath()));
                        }

                    }
                    proofAdapter.notifyDataSetChanged();
                } else if (flag==1){
                    for (int i=0;i<lists.size();i++){
                        if (lists.get(i).getAndroidQToPath()!=null){
                            String n = "user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png";
                            ossinstance.postToOss(n, BitmapUtil.compressImage(lists.get(i).getAndroidQToPath()));
                        }else if (lists.get(i).getPath()!=null){
                            String n = "user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png";
                            ossinstance.postToOss(n, BitmapUtil.compressImage(lists.get(i).getPath()));
                        }else {
                            String n = "user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png";
                            ossinstance.postToOss(n, BitmapUtil.compressImage(lists.get(i).getRealPath()));
                        }
                    }
                }

            }
        }
        // Handled whatever the resultCode, as long as data is present. The coordinates are
        // overwritten even when absent, and a missing position restores the placeholder, so submit
        // then asks for the address again.
        if (requestCode==1000){
            if (data!=null){
                String postion=   data.getStringExtra("postion");
                latitude=data.getStringExtra("latitude");
                longitude=data.getStringExtra("longitude");
                if (postion!=null){
                    mXzposition.setText(""+postion);
                }else {
                    mXzposition.setText("请选择");
                }
                Log.e("sad", "onActivityResult: "+latitude+"lng:"+longitude );
            }
        }
        if (requestCode==1004){
            orderid = data.getStringExtra("orderid");

        }
    }

   /**
    * url1 is the remote URL of the proof, empty until its upload finishes or a saved record is
    * loaded. url2 is rebuilt by each submit.
    */
   String url1="";
   String url2="";


    public void getDate() {
        showProgress(this);
        HashMap<String, Object> map1 = MapUtlis.Map();
        map1.put("service", "certification_service_fee");
        // Fee query with type 4; the reply is handled by the ServiceMoney branch of sucecess.
        map1.put("type", 4);
        persenterimpl.posthttp("", map1, ServiceMoney.class, true);

    }

    /**
     * Checks run in order and the first failure shows a toast and returns: name, phone format,
     * address and coordinates, detailed address, proof, related pictures, consent, then the
     * uploaded URLs.
     */
    public void submit() {
        edname = mEdName.getText().toString().trim();
        if (TextUtils.isEmpty(edname)) {
            Toast.makeText(this, "请输入企业名称",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // After this line ed_phone is never null, so the null checks below always pass and
        // extPara6 is sent even when the field is empty.
        ed_phone=ed_tg.getText().toString();
        if (!TextUtils.isEmpty(ed_phone)){
         boolean valid  =   Regular.isMobileNO(ed_phone);
         if (!valid){
             Toast.makeText(this, "推广人手机号格式有误",
                     Toast.LENGTH_SHORT).show();
             return;
         }
        }

        if (mXzposition.getText() == null || mXzposition.getText().equals("请选择")||latitude==null||longitude==null) {
            Toast.makeText(this, "请选择企业地址",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        toString = mEdXxaddress.getText().toString();
        if (TextUtils.isEmpty(toString)) {
            Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // A size below 2 means only the placeholder is left. lista counts local picks at once, so
        // an unfinished upload passes here and is caught later by the url1 check.
        if (lista.size()<2){
            Toast.makeText(getApplicationContext(), "请选择资质证明", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listb.size()<2){
            Toast.makeText(getApplicationContext(), "请选择相关证明", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mNoshare.isChecked()) {
            Toast.makeText(this, "请先同意我们的企业认证协议",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Joins the non-empty URLs with commas and later drops the last comma: ["", "u1", "u2"]
        // gives "u1,u2," and then "u1,u2".
        url2="";
        for (int i = 0;i<listb.size();i++){
            if (listb.get(i)!=null&&!listb.get(i).equals("")){
                url2=url2+listb.get(i)+",";
            }
        }
        Log.e("我的", "物品:"+url2);
        // An empty url1 means the proof upload has not reported back yet or the proof was removed.
        if (!TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2)) {
            if (isupdata) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "updateAuthenticationMessage");
                map.put("id", authenticationTableEntityId);
                map.put("uuid", getUser(this).getUuid());
                map.put("companyName", edname);
                map.put("longitude",longitude);
                map.put("latitude",latitude);
                if (ed_phone!=null){
                    map.put("extPara6", ed_phone);
                }
                map.put("extPara1", toString);
                map.put("qualificationProof", url1 + "");
                map.put("relatedWorks", url2.substring(0,url2.length()-1));
                persenterimpl.posthttp("", map, GeRenBean.class, true);
            } else {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "enterprise_certification");
                map.put("uuid", getUser(this).getUuid());
                map.put("qualificationProof", url1 + "");
                if (ed_phone!=null){
                    map.put("extPara6", ed_phone);
                }
                map.put("relatedWorks", url2.substring(0,url2.length()-1));
                map.put("extPara1", toString + "");
                map.put("longitude",longitude);
                map.put("latitude",latitude);
                map.put("companyName", "" + edname);
                persenterimpl.posthttp("", map, CommitBean.class, true);
            }
        } else {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            Log.e("我的", "图片上传失败");
        }

    }
    /**
     * Receives posted events on the main thread; the integer 10 switches the screen to the same
     * waiting panel as a paid update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer) {
            if (((Integer) o).intValue()==10) {
                mNx.setText("请耐心等待");
                mFanhui.setText("返回");
                mNxtext.setText("您正在申请认证，平台正在验证身份，请您耐心等待，通过后系统将以短信的形式通知，请注意查收！");
                cmd.setVisibility(View.VISIBLE);
                type="4";
            }

        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_enterprise;
    }

    String pdfName;
    @Override
    public void downloadAPK() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // 判断sd卡是否存在
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String pa = Environment.getExternalStorageDirectory() + "/";
                        Log.e("版本",pa );
                        dir = new File(pa, "pdfdownload.pdf");
                        if (!dir.exists()) {
                            dir.getParentFile().mkdirs();
                        }else {
                            dest = dir;
                            mUpdateProgressHandler1.sendEmptyMessage(3);
                            return;
                        }
                        // 下载
                        URL url = new URL(Donlaodurl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        int length = conn.getContentLength();//文件的大小单位是byte 字节
                        //创建文件
                        File apkFile = new File(pa, "pdfdownload.pdf");
                        try (InputStream is = conn.getInputStream();
                             FileOutputStream fos = new FileOutputStream(apkFile)) {//将字节写入文件
                            mUpdateProgressHandler1.sendEmptyMessage(1);
                            int count = 0;
                            byte[] buffer = new byte[1024];
                            while (!mIsCancel) {
                                //读取流
                                int numread = is.read(buffer);
                                count += numread;
                                // Percent done: 512000 of 1024000 bytes gives (512000 / 1024000) *
                                // 100 = 50.
                                int progerss = (int) (((float) count / length) * 100);//这行代码就是计算下载百分比的
                                // 更新进度条
                                mProgress = progerss;
                                if (numread < 0) {
                                    //下载结束
                                    Log.e(TAG, "run: 下载成功");
                                    mUpdateProgressHandler1.sendEmptyMessage(2);
                                    break;
                                }
                                //写入文件
                                 fos.write(buffer, 0, numread);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void DownloadPdf() {
        //手机根路径
        String pa = Environment.getExternalStorageDirectory() + "/";
        pdfName = Donlaodurl.substring(Donlaodurl.lastIndexOf("/") + 1);
        Log.e("地址", pdfName +"路径"+pa);
               dest=new File(pa,pdfName);
        if (dest.exists()){
            mUpdateProgressHandler1.sendEmptyMessage(3);
        }else {
            okhttp3.Request request = new okhttp3.Request.Builder().url(Donlaodurl).build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            okhttp3.Call call = mOkHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EnterpriseActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    BufferedSink sink = null;
                    try {
                        if (!response.isSuccessful()) {
                            response.close();
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        //向新建的文件中写入数据
                        if (!dest.exists()) {
                            dest.createNewFile();
                        }
                        sink = Okio.buffer(Okio.sink(dest));
                        sink.writeAll(response.body().source());
                        sink.close();
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        // A posted Runnable runs in place of handleMessage, so this only forwards
                        // the completion message and does not refresh worksAdapter.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mUpdateProgressHandler1.sendEmptyMessage(2);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        dest.delete();
                        onFailure(call, new IOException(e));
                    } finally {
                        if (sink != null) {
                            sink.close();
                        }
                    }
                }
            });
        }
    }
}
