/*
 * Runs the personal certification screen, where the user picks an identity, uploads one
 * qualification-proof image and up to three related-work images, and submits them. initdata
 * requests the identity list. On success, sucecess fills the picker data and then requests any
 * existing record for the user, which prefills the form and switches submission to update mode.
 * Images picked in onActivityResult are compressed and posted to OSS, and the flag field tells the
 * shared upload callback which slot each returned URL belongs to. submit checks the form, joins
 * the work URLs and posts either a create or an update request. A GeRenBean reply then shows the
 * waiting panel.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.MyRyAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.GeRenBean;
import com.talrizo.kanjian.bean.QueryRoleBean;
import com.talrizo.kanjian.bean.RoleBean;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.PickerView;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.talrizo.kanjian.webview.MyWebviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//个人认证
public class CertificationActivity extends BaseActivity implements View.OnClickListener{
    private Button mFanhui;
    /**
     * Result panel shown over the form for the pending ("3") and rejected ("2") states; onClick on
     * the fanhui button hides it again when the state is rejected.
     */
    View cmd;
    /**
     * Review state passed in the Intent and later set to "3" after a successful submit; onClick on
     * the fanhui button reads it to choose between hiding the panel and finishing.
     */
    String type;
    private TextView shenfen;
    private TextView mSftext;
    private RelativeLayout mResfsq;
    private TextView mDpaddress;
    private RelativeLayout mReaddress;
    private TextView mCmdtext;
    private TextView mFalg;
    private TextView mXieyi;
    private TextView mToolbarTv;
    private Toolbar toolbar;
    private View mViewline1;
    private TextView selectTitle;
    private RecyclerView recycel;
    private RecyclerView mRecycel;
    private RecyclerView mRecycel1;
    private TextView tipText;
    private Button mBtnNext;
    private RelativeLayout noticeLayout;
    private CheckBox mNoshare;
    private TextView qualificationLabel;
    private TextView submitTitle;
    private TextView mNxtext;
    private TextView resultTitle;
    private TextView nxtext;
    private ImageView serviceIcon;
    /**
     * Created at field initialisation with no Looper argument, so it binds to the thread that
     * builds the activity; the OSS callback posts here so the works grid is refreshed from
     * handleMessage rather than from inside the callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                worksAdapter.notifyDataSetChanged();
        }
    };
    ArrayList<String> lista=new ArrayList<>();//认证自己上传的图片
    ArrayList<String> listb=new ArrayList<>();//相关作品
    /**
     * Index into list and lists of the chosen identity; -1 means none chosen, and submit refuses
     * to send until it is set by the picker or by matching a prefilled record.
     */
    int mposition=-1;
    String urla="";
    String secondUrl = "";
    /**
     * Remote URL of the qualification proof; set by the OSS callback when flag is 0 or by the
     * prefilled record, and it is what submit sends, not the local paths in lista.
     */
    String url1="";
    String url2="";
    /**
     * Which grid opened the picker: 0 for the proof, 1 for related works; the OSS callback and
     * onActivityResult both branch on it, so it must be set before the selector opens.
     */
    int flag=-1;
    /**
     * Remaining free slots in the proof grid, computed as the cap minus the real images (the list
     * size minus the placeholder).
     */
    int index=0;
    int index1=0;
    /**
     * Full identity entries from the server; lists holds their names at the same indexes, so a
     * picker position indexes both.
     */
    ArrayList<RoleBean.IdentifyLabelEntitiesBean> list=new ArrayList<>();
    ArrayList<String> lists=new ArrayList<>();
    MyRyAdapter proofAdapter;
    MyRyAdapter worksAdapter;
    boolean isupdata;//修改否
    int authenticationTableEntityId;//编号id
    @Override
    public int initlayout() {
        return R.layout.activity_certification;
    }

    @Override
    public void initview() {
        mFanhui = (Button) findViewById(R.id.fanhui);
        cmd = findViewById(R.id.cmd);
        shenfen = (TextView) findViewById(R.id.shenfen);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        toolbar = (Toolbar) findViewById(R.id.too2);
        mViewline1 = findViewById(R.id.viewline1);
        mSftext = (TextView) findViewById(R.id.sftext);
        mResfsq = (RelativeLayout) findViewById(R.id.resfsq);
        mDpaddress = (TextView) findViewById(R.id.dpaddress);
        mReaddress = (RelativeLayout) findViewById(R.id.readdress);
        selectTitle = (TextView) findViewById(R.id.xztitle);
        recycel = (RecyclerView) findViewById(R.id.recycel);
        qualificationLabel = (TextView) findViewById(R.id.zzzm);
        mRecycel1 = (RecyclerView) findViewById(R.id.recycel1);
        mCmdtext = (TextView) findViewById(R.id.cmdtext);
        tipText = (TextView) findViewById(R.id.wxts);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mNoshare = (CheckBox) findViewById(R.id.noshare);
        mFalg = (TextView) findViewById(R.id.falg);
        mXieyi = (TextView) findViewById(R.id.xieyi);
        resultTitle = (TextView) findViewById(R.id.nx);
        nxtext = findViewById(R.id.nxtext);
        mFanhui.setOnClickListener(this);

        mToolbarTv.setText("个人认证");


    }

    @Override
    public void initdata() {
        //调用查询身份列表的接口
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","user_identity_list");
        // Only the identity list is requested here; the request for the user's existing record is
        // chained from sucecess so that list is filled before names are matched.
        persenterimpl.posthttp("",map, RoleBean.class,true);

        //沉浸式布局
        setHight(toolbar,0);
        setStatusBar();

        //获取页面跳转传递的参数
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        String content = intent.getStringExtra("content");
        // Shadows the field so the checks below read a local copy.
        String type = this.type;
        // "3" shows the panel in its layout state; "2" turns it into a failure notice with the
        // server's message and relabels the back button as re-edit.
        if (type != null && type.equals("3")) {
            cmd.setVisibility(View.VISIBLE);
        } else if (type != null && type.equals("2")) {
            resultTitle.setText("审核失败");
            cmd.setVisibility(View.VISIBLE);
            mFanhui.setText("重新编辑");
            nxtext.setText("" + content);
        }
        // Each grid starts with one empty entry at position 0, which the adapter uses as the add
        // tile; every count below subtracts one for it.
        lista.add("");
        listb.add("");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycel.setLayoutManager(manager);
        recycel.addItemDecoration(new SpaceItemDecoration(7));

        GridLayoutManager manager1=new GridLayoutManager(this,3);
        mRecycel1.setLayoutManager(manager1);
        mRecycel1.addItemDecoration(new SpaceItemDecoration(7));
        worksAdapter = new MyRyAdapter(this, listb);
        mRecycel1.setAdapter(worksAdapter);
        proofAdapter = new MyRyAdapter(this, lista);
        recycel.setAdapter(proofAdapter);

        proofAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {
                    // Only a tap on the add tile at position 0 opens the selector.
                    if(position==0){
                        flag=0;
                        // Cap of one proof image: with just the placeholder, size 1 gives index
                        // 1-0=1; once an image is added, size 2 gives 0 and the limit toast is
                        // shown.
                        index=1-(lista.size()-1);
                        if(index==0){
                            Toast.makeText(CertificationActivity.this, "图片已达到上限", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        imageUtli.getPictureSelectorImg(CertificationActivity.this,index);
                    }
            }

            @Override
            public void getposition1(int position) {
                    lista.remove(position);
                    // Recomputed after deletion so the next tap on the add tile sees the freed
                    // slot.
                    index=1-(lista.size()-1);
                    proofAdapter.notifyDataSetChanged();
            }
        });

        worksAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {
                if(position==0){
                    flag=1;
                    // Cap of three work images: placeholder plus two images gives size 3, so
                    // index1=3-2=1 and the selector may return one more.
                    index1=3-(listb.size()-1);
                    if(index1==0){
                        Toast.makeText(CertificationActivity.this, "图片已达到上限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageUtli.getPictureSelectorImg(CertificationActivity.this,index1);
                }
            }

            @Override
            public void getposition1(int position) {
                listb.remove(position);
                index1=3-(listb.size()-1);
                worksAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initlisenter() {
        mXieyi.setOnClickListener(new View.OnClickListener() {//申请协议点击
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificationActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://app.example/mobile/personal_certification_agreement.html");
                startActivity(intent);
            }
        });

        mResfsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Reopens the option picker over the identity names each time; the chosen
                    // first-level index becomes mposition and its name is shown in shenfen.
                    PickerView.getInstance().OptionPickerView(CertificationActivity.this,lists,null,null);
                    PickerView.getInstance().setOnItem(new PickerView.OnItem() {
                        @Override
                        public void Onclick(int mposition, int option2, int option3) {
                            CertificationActivity.this.mposition=mposition;
                            shenfen.setText(lists.get(mposition));
                        }
                    });
            }
        });

        // One callback serves both grids, so flag decides where the returned URL goes; a proof
        // upload only overwrites url1, since its local path was already added to lista.
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            @Override
            public void setData(String result) {
                Log.e("我的啊", "setData: "+result);
                if(flag==0){
                    url1= result;
                    Log.e("我的1啊","setData:1 "+url1);
                }else if(flag==1){
                    // Related-work URLs enter listb only here, after upload, so listb holds remote
                    // URLs; the grid refresh goes through the handler.
                    listb.add(result);
                    handler.sendEmptyMessage(1);
                    Log.e("我的2啊","setData:2 "+url2);
                }

            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        //o为各接口返回的实体对象
            if (o instanceof RoleBean) {  //身份列表
                RoleBean bean = (RoleBean) o;
                // Status "0" is the success code in every reply handled here; for other statuses
                // the picker stays empty and no record query is sent.
                if (bean.getStatus().equals("0")) {
                    list.addAll(bean.getIdentifyLabelEntities());
                    for (int i = 0; i < bean.getIdentifyLabelEntities().size(); i++) {
                        lists.add(bean.getIdentifyLabelEntities().get(i).getIdentityName());
                    }
                    //查询用户的个人认证信息内容
                    HashMap<String, Object> map = MapUtlis.Map();//公共参数
                    map.put("service", "selectAuthenticationInformation");
                    // Role 6 is the value this service is queried with for the personal
                    // certification record.
                    map.put("role", 6);
                    map.put("uuid", getUser(this).getUuid() + "");
                    persenterimpl.posthttp("", map, QueryRoleBean.class, true);
                }
            }//提交成功
        // A successful submit reuses the result panel as a waiting notice and sets type to "3", so
        // the back button then finishes the screen.
        if (o instanceof GeRenBean) {//个人认证 提交
            dismissProgress();
            if (((GeRenBean) o).getStatus().equals("0")) {
                resultTitle.setText("请耐心等待");
                mFanhui.setText("返回");
                nxtext.setText("您正在申请认证，平台正在验证身份，请您耐心等待，通过后系统将以短信的形式通知，请注意查收！");
                cmd.setVisibility(View.VISIBLE);
                type = "3";
            }
        }
        if (o instanceof QueryRoleBean) { //查询个人认证信息内容
            QueryRoleBean bean=(QueryRoleBean)o;
            if (bean.getStatus().equals("0")) {
                QueryRoleBean.AuthenticationTableEntityBean authenticationTableEntity=bean.getAuthenticationTableEntity();
                if (authenticationTableEntity!=null) {
                    // Matches the record's identity name against the loaded list to restore
                    // mposition; with duplicate names the last match wins, and with no match
                    // mposition stays -1 and submit asks for an identity.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIdentityName().equals(authenticationTableEntity.getName())) {
                            mposition=i;
                        }
                    }
                        shenfen.setText(authenticationTableEntity.getName());
                        // Appended after the placeholder, so one prefilled proof fills the single
                        // slot; url1 is set too, so a resubmit without a new upload still sends
                        // it.
                        lista.add(authenticationTableEntity.getQualificationProof()+"");
                        url1=authenticationTableEntity.getQualificationProof()+"";
                        // Stored works are a comma-separated string; each piece becomes its own
                        // grid entry after the placeholder.
                        String [] sds=authenticationTableEntity.getRelatedWorks().split(",");
                        for (int i=0;i<sds.length;i++){
                            listb.add(sds[i]);
                        }
                        proofAdapter.notifyDataSetChanged();
                        worksAdapter.notifyDataSetChanged();
                        mNoshare.setChecked(true);
                        // From here on submit sends the update service with this record id instead
                        // of creating a new one.
                        isupdata=true;
                        authenticationTableEntityId=authenticationTableEntity.getId();
                }
            }
        }
    }

    @Override
    public void error(String s) {
        dismissProgress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next://确认提交
                submit();

                break;
            case R.id.fanhui:
                String type = this.type;
                // On rejection the panel is hidden so the prefilled form can be edited; in any
                // other state the screen closes.
                if (type != null && type.equals("2")) { //审核失败时重新编辑，隐藏结果页
                    cmd.setVisibility(View.GONE);
                } else if (type != null && type.equals("3")) {
                    finish();
                } else {
                    finish();
                }
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择结果回调
                    // The selector hands back local media; each item uses the Android Q copy path
                    // first, then the plain path, then the real path.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("TAG", "onActivityResult: +" + selectList.size() + "path" + selectList.get(0).getRealPath());
                    // Proof images are shown at once from their local path, while their remote URL
                    // arrives later through the OSS callback into url1.
                    if (flag == 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            if (selectList.get(i).getAndroidQToPath() != null) {
                                lista.add(selectList.get(i).getAndroidQToPath());
                                // Each upload is named by the user id and the current millisecond
                                // time, so two files sent in the same millisecond get the same
                                // key.
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(selectList.get(i).getAndroidQToPath()));
                            } else if (selectList.get(i).getPath() != null) {
                                lista.add(selectList.get(i).getPath());
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(selectList.get(i).getPath()));
                            } else {
                                lista.add(selectList.get(i).getRealPath());
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(selectList.get(i).getRealPath()));
                            }
                        }
                        proofAdapter.notifyDataSetChanged();
                    } else if (flag == 1) { //相关作品在上传回调中加入列表
                        // Work images are only uploaded here; they reach listb when the OSS
                        // callback returns their URLs.
                        for (int i = 0; i < selectList.size(); i++) {
                            if (selectList.get(i).getAndroidQToPath() != null) {
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(selectList.get(i).getAndroidQToPath()));
                            } else if (selectList.get(i).getPath() != null) {
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(selectList.get(i).getPath()));
                            } else {
                                ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(selectList.get(i).getRealPath()));
                            }
                        }
                    }
                    break;
            }
        }
    }

    //提交认证
    public void submit(){
        String state=shenfen.getText().toString();
        // A non-empty identity text and a non-negative mposition are checked before
        // list.get(mposition).
        if(TextUtils.isEmpty(state)||state.equals("")||mposition<0){
            Toast.makeText(getApplicationContext(), "请选择身份", Toast.LENGTH_SHORT).show();
            return;
        }
        //资质证明
        if(lista.size()<2){
            Toast.makeText(getApplicationContext(), "请选择资质证明", Toast.LENGTH_SHORT).show();
            return;
        }
        //相关作品
        if(listb.size()<2){
            Toast.makeText(getApplicationContext(), "请选择相关作品", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mNoshare.isChecked()) {//同意协议
            Toast.makeText(CertificationActivity.this, "请先同意我们的个人认证申请协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset first so repeated submits do not keep adding to the string from the last attempt.
        url2 = "";
        // Skips the empty placeholder and joins the rest, each followed by a comma: ["", "a", "b"]
        // gives "a,b,".
        for(int i=0;i<listb.size();i++){
            if(listb.get(i)!=null&&!listb.get(i).equals("")){
                url2 += listb.get(i)+",";
            }
        }
        Log.e("我的", "圖片:"+url2);
        // An empty url1 means the proof upload has not returned yet, even if a local image shows
        // in the grid.
        if(TextUtils.isEmpty(url1)||TextUtils.isEmpty(url2)){
            Toast.makeText(CertificationActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            Log.e("我的", "图片上传失败");
            return;
        }
        // The update request also sends the identity name and the record id; the create request
        // sends neither.
        if (isupdata) {
         //修改个人认证信息内容
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service","updateAuthenticationMessage");
            map.put("id",authenticationTableEntityId);
            map.put("uuid", getUser(this).getUuid());
            map.put("roleId", list.get(mposition).getId());//身份表id
            map.put("name", list.get(mposition).getIdentityName());//身份名称
            map.put("qualificationProof",url1+"");//资质证明
            // Drops the trailing comma: "a,b," becomes "a,b"; url2 is not empty here, so the cut
            // is within range.
            map.put("relatedWorks",url2.substring(0,url2.length()-1)+"");//相关作品
            persenterimpl.posthttp("", map, GeRenBean.class,true);
        } else {
        HashMap<String, Object> map = MapUtlis.Map();
        Log.e("我的3啊","setData:3");
        map.put("service","user_personal_certificate");
        map.put("uuid", getUser(this).getUuid());
        map.put("roleId", list.get(mposition).getId());//身份表id
        map.put("qualificationProof",url1+"");//资质证明
        map.put("relatedWorks",url2.substring(0,url2.length()-1)+"");//相关作品
        persenterimpl.posthttp("", map, GeRenBean.class,true); }
        // The progress dialog is dismissed in sucecess when the GeRenBean reply arrives, or in
        // error.
        showProgress(this);
    }
}
