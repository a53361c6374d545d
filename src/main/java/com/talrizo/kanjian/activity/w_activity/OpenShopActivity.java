/*
 * Runs the shop-opening application screen: it loads the user's existing shop record, lets the
 * user fill in shop details, pick a business licence image and qualification images, choose a
 * location, and then submits a new application or an update. On start, initview sends a query
 * whose QueryDpBean reply arrives in sucecess and sets status, which later decides both what the
 * back button does and which service submit calls. Picked images are compressed and uploaded
 * through ossinstance, and the upload callback puts the returned URLs into url1 or listb. The
 * shared flag field says which picker was opened last, so picker results and upload callbacks land
 * in the right list.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.MyRyAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.OpenDpBean;
import com.talrizo.kanjian.bean.QueryDpBean;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.Regular;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.talrizo.kanjian.utils.TranslucentScrollView;
import com.talrizo.kanjian.webview.MyWebviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenShopActivity extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener, View.OnClickListener {
    /**
     * Pixel heights from dimension resources, used only by onScrollChanged to work out how far the
     * user must scroll before the toolbar becomes fully opaque.
     */
    private float headerHeight;
    private float minHeaderHeight;
    ImageView backs;
    Button fanhui;
    private ImageView mImg;
    TextView nx;
    TextView nxtext;
    private TextView xzposition;
    EditText content;
    EditText ed_phone;
    EditText ed_name;
    private TextView mDpname;
    EditText xxdz;
    private TextView mDpxxdz;
    private TextView mDpjj;
    private TextView mXztitle;
    private RecyclerView recycel;
    private TextView mZzzm;

    /**
     * Both adapters show the lists lista and listb directly, so a list must be changed before its
     * adapter's notifyDataSetChanged is called.
     */
    MyRyAdapter licenceAdapter, evidenceAdapter;
    private RecyclerView mRecycel1;
    private Button mBtnNext;
    /**
     * Id of the existing shop taken from the query reply; submit sends it only with update_mall,
     * when status is "2".
     */
    int mallid;

    private CheckBox mNoshare;
    private TextView mFalg;

    /**
     * Whatever the message, handleMessage only refreshes the evidence grid; the upload callback
     * sends a message here instead of refreshing directly. This Handler is created with the
     * activity, so it runs on the thread that built the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            evidenceAdapter.notifyDataSetChanged();
        }
    };
    private TextView mXieyi;
    int type;
    /**
     * Review state of the shop. It is null until a query or submit reply sets it, "2" means
     * rejected and editable, and any other value makes the back button finish the screen.
     */
    String status = null;
    /**
     * Overlay that shows the review result over the form; hiding it leaves the form visible for
     * editing.
     */
    View cmd;
    private LinearLayout mReContent;
    private TranslucentScrollView mSc;
    /**
     * Both coordinates are kept as strings and sent as they are in submit; they come from the
     * address search result or from a rejected shop record.
     */
    String latitude;//纬度
    String longitude;//经度
    private TextView mDpaddress;
    private RelativeLayout mReaddress;

    private TextView mDpphone;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    @Override
    public void initview() {
        // getDimension returns pixels, so the -300 in onScrollChanged is subtracted from pixel
        // values.
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        fanhui = (Button) findViewById(R.id.fanhui);
        mImg = (ImageView) findViewById(R.id.img);
        nx = (TextView) findViewById(R.id.nx);
        nxtext = (TextView) findViewById(R.id.nxtext);
        xzposition = (TextView) findViewById(R.id.xzposition);
        content = (EditText) findViewById(R.id.content);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_name = (EditText) findViewById(R.id.ed_name);
        mDpname = (TextView) findViewById(R.id.dpname);
        xxdz = (EditText) findViewById(R.id.xxdz);
        mDpphone = (TextView) findViewById(R.id.dpphone);
        mDpaddress = (TextView) findViewById(R.id.dpaddress);
        mReaddress = (RelativeLayout) findViewById(R.id.readdress);
        mDpxxdz = (TextView) findViewById(R.id.dpxxdz);
        mDpjj = (TextView) findViewById(R.id.dpjj);
        mXztitle = (TextView) findViewById(R.id.xztitle);
        recycel = (RecyclerView) findViewById(R.id.recycel);
        mZzzm = (TextView) findViewById(R.id.zzzm);
        mRecycel1 = (RecyclerView) findViewById(R.id.recycel1);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mNoshare = (CheckBox) findViewById(R.id.noshare);
        mFalg = (TextView) findViewById(R.id.falg);
        mXieyi = (TextView) findViewById(R.id.xieyi);
        mReContent = (LinearLayout) findViewById(R.id.re_content);
        mSc = (TranslucentScrollView) findViewById(R.id.sc);
        mSc.setOnScrollChangedListener(this);

        mToolbarTv=findViewById(R.id.toolbar_tv);
        backs=findViewById(R.id.backs);
        mToo2=findViewById(R.id.too2);
        cmd = findViewById(R.id.cmd);

        // Asks for the user's existing shop as soon as the views are bound; the reply fills in the
        // form or shows the overlay in sucecess.
        HashMap m = MapUtlis.Map();
        m.put("service", "query_my_mall");
        m.put("user_id", getUser(this).getId());
        persenterimpl.posthttp("", m, QueryDpBean.class, true);

    }

    @Override
    public void initdata() {
        setHight(mToo2,40);
        mToolbarTv.setText("开店申请");
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        // Each list starts with one empty entry at position 0, which is the position whose click
        // opens the picker. The size checks elsewhere subtract this entry, so submit asks for a
        // size of at least 2.
        lista.add("");
        listb.add("");
        // Both image grids use three columns with the same spacing.
        GridLayoutManager mag = new GridLayoutManager(this, 3);
        recycel.setLayoutManager(mag);
        recycel.addItemDecoration(new SpaceItemDecoration(7));
        GridLayoutManager mag1 = new GridLayoutManager(this, 3);
        mRecycel1.setLayoutManager(mag1);
        mRecycel1.addItemDecoration(new SpaceItemDecoration(7));
        evidenceAdapter = new MyRyAdapter(this, listb);
        mRecycel1.setAdapter(evidenceAdapter);
        licenceAdapter = new MyRyAdapter(this, lista);
        recycel.setAdapter(licenceAdapter);

        licenceAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int pasition) {
                // Only a click at position 0 opens the picker, and flag 0 sends its results and
                // upload URL to the licence slot.
                if (pasition == 0) {
                    flag = 0;
                    // At most one licence image is allowed. With only the placeholder, size 1
                    // gives index 1, one free slot; with one image, size 2 gives index 0, so the
                    // toast shows and the picker is not opened.
                    index = 1 - (lista.size() - 1);
                    if (index == 0) {
                        Toast.makeText(OpenShopActivity.this, "图片已达到上限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // index tells the picker how many images it may return.
                    imageUtli.getPictureSelectorImg(OpenShopActivity.this, index);

                }
            }

            @Override
            public void getposition1(int pasition) {
                // Removes the entry at the clicked position and recomputes the free slots, so
                // removing the single licence image makes index 1 again. url1 is left unchanged
                // here.
                lista.remove(pasition);
                index = 1 - (lista.size() - 1);
                licenceAdapter.notifyDataSetChanged();
            }
        });
        // Same pattern as the licence grid, with flag 1 and up to three evidence images.
        evidenceAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int pasition) {
                if (pasition == 0) {
                    flag = 1;
                    // Free evidence slots, for example: size 1 gives 3, size 2 gives 2, and size 4
                    // (placeholder plus three images) gives 0, which blocks the picker.
                    index1 = 3 - (listb.size() - 1);
                    if (index1 == 0) {
                        Toast.makeText(OpenShopActivity.this, "图片已达到上限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageUtli.getPictureSelectorImg(OpenShopActivity.this, index1);

                }
            }

            @Override
            public void getposition1(int pasition) {
                // Removing an evidence entry takes its URL out of what submit joins, because listb
                // holds the uploaded URLs themselves.
                listb.remove(pasition);
                index1 = 3 - (listb.size() - 1);
                evidenceAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void initlisenter() {
        mXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenShopActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://app.example/mobile/fairy_shop_entry_agreement.html");
                startActivity(intent);
            }
        });
        // Receives the remote URL of each finished upload; flag must still hold the value set when
        // the picker was opened for the URL to reach the right slot.
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            @Override
            public void setData(String url) {
                Log.e("我的啊", "setData: " + url);
                // The licence keeps only the latest URL, because its grid shows the local path
                // that onActivityResult already added.
                if (flag == 0) {
                    url1 = url;
                    Log.e("我的1啊", "setData:1 " + url1);
                } else if (flag == 1) {
                    // Evidence images show up in the grid only when their upload returns, so listb
                    // holds remote URLs and not local paths.
                    listb.add(url);
                    handler.sendEmptyMessage(1);
                    Log.e("我的2啊", "setData:2 " + url);
                }



            }
        });

        // When type is 1, the header switches to the dark back icon and text colour and hides the
        // scrolling content.
        if (type == 1) {
            backs.setImageResource(R.drawable.black_back);
            mToolbarTv.setTextColor(ContextCompat.getColor(this, R.color.textviewcolor));
            setStatusBar();
            mSc.setVisibility(View.GONE);
        }
        // Opens the address search with request code 1000; the chosen coordinates and region text
        // come back in onActivityResult.
        mReaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenShopActivity.this, AddressSerchActivity.class);
                startActivityForResult(intent, 1000);
            }
        });

    }

    @Override
    public void persenter() {
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a rejected shop the button reads re-edit and only hides the overlay so the
                // user can change the prefilled form; in every other state it closes the screen.
                if (status != null && status.equals("2")) {
                    //重新编辑
                    cmd.setVisibility(View.GONE);
                } else {
                    finish();
                }

            }
        });
    }


    @Override
    public void sucecess(Object o) {

        // A successful apply or update sets status to "0", so the back button finishes the screen
        // from then on.
        if (o instanceof OpenDpBean) {
            if (((OpenDpBean) o).getStatus().equals("0")) {
                status = "0";
                //申请成功
                cmd.setVisibility(View.VISIBLE);
                nx.setText("审核中");
                nxtext.setText("平台已接收到您的提交信息，会尽快安排商务人员与您联系");
                fanhui.setText("返回");
            }
        }
        // Reply to the query sent from initview; with no shop record nothing changes and the empty
        // form stays usable.
        if (o instanceof QueryDpBean) {
            QueryDpBean queryDpBean = (QueryDpBean) o;
            if (queryDpBean.getStatus().equals("0") && queryDpBean.getMall() != null) {
                mallid = queryDpBean.getMall().getId();
                status = queryDpBean.getMall().getStatus();
                // Status "0" means under review and shows the overlay; status "1" only shows a
                // toast and leaves the form open.
                if (queryDpBean.getMall().getStatus().equals("0")) {
                    cmd.setVisibility(View.VISIBLE);

                } else if (queryDpBean.getMall().getStatus().equals("1")) {
                    Toast.makeText(this, "您已经申请过了，无需重新申请", Toast.LENGTH_SHORT).show();

                } else if (queryDpBean.getMall().getStatus().equals("2")) {
                    //审核失败
                    ed_name.setText("" + queryDpBean.getMall().getMallName());
                    // Status "2" (rejected) fills the form from the stored record so the user can
                    // edit and resubmit through update_mall.
                    ed_phone.setText("" + queryDpBean.getMall().getMallPhone());
                    xzposition.setText(queryDpBean.getMall().getProvinceName() + "-" + queryDpBean.getMall().getCityName() + "-" + queryDpBean.getMall().getCountyName());
                    xxdz.setText("" + queryDpBean.getMall().getLocation());
                    content.setText("" + queryDpBean.getMall().getIntroduce());
                    // The stored extra fields hold latitude and longitude in that order, matching
                    // how submit sends them.
                    latitude = "" + queryDpBean.getMall().getExtPara1();
                    longitude = "" + queryDpBean.getMall().getExtPara2();
                    Log.e("纬度", "sucecess: " + latitude);
                    Log.e("精度", "sucecess: " + longitude);
                    // Adding the stored licence after the placeholder makes lista size 2, so index
                    // later computes 0 and the licence picker stays blocked until the image is
                    // removed. url1 gets the same value so submit passes its upload check without
                    // a new upload.
                    lista.add("" + queryDpBean.getMall().getBusinessLicences());
                    url1 = "" + queryDpBean.getMall().getBusinessLicences();
                    // Stored evidences are one comma-separated string; for example "a,b" adds two
                    // entries, so listb becomes ["", "a", "b"].
                    String[] url2 = queryDpBean.getMall().getRelevantEvidences().split(",");
                    for (int i = 0; i < url2.length; i++) {
                        listb.add(url2[i]);
                    }
                    licenceAdapter.notifyDataSetChanged();
                    evidenceAdapter.notifyDataSetChanged();
                    // The agreement box is ticked because this shop has been submitted before.
                    mNoshare.setChecked(true);
                    // Shows the failure reason over the prefilled form; the re-edit button hides
                    // it again.
                    cmd.setVisibility(View.VISIBLE);
                    nx.setText("审核失败");
                    nxtext.setText("" + queryDpBean.getMall().getFailReason());
                    fanhui.setText("重新编辑");

                }

            }
        }
    }

    /**
     * Request failures are ignored, so the form stays as it was.
     */
    @Override
    public void error(String str) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_openshop;
    }

    /**
     * url1 holds the remote licence URL set by the upload callback or by a rejected record; url2
     * is rebuilt from listb in each submit.
     */
    String url1 = "", url2 = "";
    ArrayList<String> lista = new ArrayList<>();
    ArrayList<String> listb = new ArrayList<>();

    /**
     * flag -1 means no picker has been opened yet, 0 means licence and 1 means evidence; it routes
     * both picker results and upload callbacks.
     */
    int flag = -1;
    /**
     * Free picker slots for the licence and evidence grids, recomputed on every add click and
     * every removal.
     */
    int index = 0;
    int index1 = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The address result is read whatever the resultCode, as long as data came back; a missing
        // region string leaves the current text in place.
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    latitude = data.getStringExtra("latitude");//纬度
                    longitude = data.getStringExtra("longitude");//经度
                    if (data.getStringExtra("postion") != null) {
                        xzposition.setText(data.getStringExtra("postion"));
                    }

                }
                break;

        }
        // Picker results are handled only when the picker returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    int sizea = selectList.size();
                    Log.e("TAG", "onActivityResult: +" + sizea + "path" + selectList.get(0).getRealPath());
                    // For the licence grid, url1 is cleared first, so submit reports an upload
                    // failure until this upload's callback sets the new URL.
                    if (flag == 0) {
                        url1 = "";
                        for (int i = 0; i < selectList.size(); i++) {
                            // The first non-null path is used, in the order AndroidQ copy path,
                            // then path, then real path; the same path is shown in the grid and
                            // compressed for upload.
                            if (selectList.get(i).getAndroidQToPath() != null) {
                                lista.add(selectList.get(i).getAndroidQToPath());
                                long unix = System.currentTimeMillis();
                                // The upload key is user/<user id>/<current milliseconds>.png, for
                                // example user/42/1700000000000.png.
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + unix + ".png", BitmapUtil.compressImage(selectList.get(i).getAndroidQToPath()));
                            } else if (selectList.get(i).getPath() != null) {
                                lista.add(selectList.get(i).getPath());
                                long unix = System.currentTimeMillis();
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + unix + ".png", BitmapUtil.compressImage(selectList.get(i).getPath()));
                            } else {
                                lista.add(selectList.get(i).getRealPath());
                                long unix = System.currentTimeMillis();
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + unix + ".png", BitmapUtil.compressImage(selectList.get(i).getRealPath()));
                            }
                        }
                        licenceAdapter.notifyDataSetChanged();
                    } else if (flag == 1) {
                        // Evidence picks are only uploaded here; listb gains their URLs later
                        // through the upload callback.
                        for (int i = 0; i < selectList.size(); i++) {
                            if (selectList.get(i).getAndroidQToPath() != null) {
                                long unix = System.currentTimeMillis();
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + unix + ".png", BitmapUtil.compressImage(selectList.get(i).getAndroidQToPath()));
                            } else if (selectList.get(i).getPath() != null) {
                                long unix = System.currentTimeMillis();
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + unix + ".png", BitmapUtil.compressImage(selectList.get(i).getPath()));
                            } else {
                                long unix = System.currentTimeMillis();
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + unix + ".png", BitmapUtil.compressImage(selectList.get(i).getRealPath()));
                            }
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onScrollChanged(NestedScrollView nestedScrollView, int i, int i1, int oldScrollX, int oldScrollY) {
        Log.i("渐变", "onScrollChanged: 渐变");
        float scrollY = nestedScrollView.getScrollY();
        // For example, with moveHeight 600 px: scrollY 0 gives topDis 1 and fraction 0
        // (transparent), scrollY 300 gives fraction 0.5 (alpha 127), and any scrollY from 600 up
        // gives topDis ≤ 0 and fraction 1 (alpha 255).
        float moveHeight = headerHeight - minHeaderHeight - 300;
        float topDis = (moveHeight - scrollY) / moveHeight;
        float fraction = 1 - Math.max(topDis, 0);
        // Only the alpha changes with scrolling; the RGB of the toolbar colour is fixed.
        mToo2.setBackgroundColor(Color.argb((int) (fraction * 255), 252, 68, 34));


    }

    /**
     * Checks run in a fixed order and the first one that fails shows a toast and stops: name,
     * phone, phone format, introduction, licence, evidence, region, detailed address, then the
     * agreement box.
     */
    public void submit() {
        // validate
        String name = ed_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = ed_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), "请输入您的商铺电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Regular.isMobileNO(phone) != true) {
            Toast.makeText(getApplicationContext(), "手机号格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        String introduction = content.getText().toString();
        if (TextUtils.isEmpty(introduction)) {
            Toast.makeText(getApplicationContext(), "请输入简介", Toast.LENGTH_SHORT).show();
            return;
        }
        // A size of 2 means at least one real image beside the placeholder at position 0.
        if (lista.size() < 2) {
            Toast.makeText(getApplicationContext(), "请选择营业执照", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listb.size() < 2) {
            Toast.makeText(getApplicationContext(), "请选择资质证明", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(xzposition.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择店铺地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(xxdz.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mNoshare.isChecked() != true) {
            Toast.makeText(this, "请先同意我们的店铺入住协议", Toast.LENGTH_SHORT).show();
            return;
        }

        // 每次提交重新拼接，避免重复提交时图片地址累加
        url2 = "";
        // Null and empty entries are skipped, which drops the placeholder; for example ["", "u1",
        // "u2"] gives "u1,u2,".
        for (int i = 0; i < listb.size(); i++) {
            if (listb.get(i) != null) {
                if (!listb.get(i).equals("")) {
                    url2 += listb.get(i) + ",";
                }
            }
        }
        Log.e("我的", "物品:" + url2);
        // The checks above count local picks, but the request needs uploaded URLs; an empty url1
        // means the licence upload has not returned yet.
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            Log.e("我的", "图片上传失败");
        } else {
            // A rejected shop is updated in place by its mall_id; otherwise a new application is
            // sent. Both replies come back as OpenDpBean in sucecess.
            if (status != null && status.equals("2")) {
                //审核失败后重新编辑，修改已有的店铺
                HashMap m = MapUtlis.Map();
                m.put("service", "update_mall");
                m.put("mall_id", mallid);
                m.put("user_id", getUser(this).getId());
                m.put("mall_name", name + "");//店铺名字
                m.put("longitude", longitude);//经度
                m.put("latitude", latitude);//纬度
                m.put("mall_phone", phone + "");//手机号
                m.put("location", xxdz.getText().toString() + "");//地址
                // Drops the trailing comma, so "u1,u2," is sent as "u1,u2"; url2 is not empty
                // here, so the substring cannot fail.
                m.put("relevant_evidences", url2.substring(0, url2.length() - 1) + "");//多张图片","隔开
                m.put("business_licences", url1 + "");//营业执照
                m.put("introduce", "" + content.getText().toString());//简介
                persenterimpl.posthttp("", m, OpenDpBean.class, true);
            } else {
                // Same fields as the update except that mall_id is left out.
                HashMap m = MapUtlis.Map();
                m.put("service", "apply_mall");
                m.put("user_id", getUser(this).getId());
                m.put("mall_name", name + "");//店铺名字
                m.put("longitude", longitude);
                m.put("latitude", latitude);
                m.put("mall_phone", phone + "");//手机号
                m.put("location", xxdz.getText().toString() + "");//地址
                m.put("relevant_evidences", url2.substring(0, url2.length() - 1) + "");//多张图片","隔开
                m.put("business_licences", url1 + "");//营业执照
                m.put("introduce", "" + content.getText().toString());//简介
                persenterimpl.posthttp("", m, OpenDpBean.class, true);
            }
        }


    }
}
