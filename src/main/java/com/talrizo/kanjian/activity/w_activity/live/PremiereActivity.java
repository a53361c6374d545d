/*
 * Collects the settings for starting a live broadcast and submits them. The user picks a cover
 * image, which is uploaded through the inherited ossinstance; its callback stores the resulting
 * address in IMGURL. The user may also pick a topic (request 1004) and goods (request 1001), and
 * enters a title. submit sends service start_live with these values, and a successful SubmitBean
 * opens LiveRoomAnchorActivity with the returned room number and closes this screen. IMGURL stays
 * null until the upload callback runs, so submit refuses the form until then.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.GambitSerchActivity;
import com.talrizo.kanjian.activity.w_activity.LiveGoodsActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SubmitBean;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAnchorActivity;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PremiereActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private ImageView mIm;
    private ImageView mImCamera;
    private Toolbar mToo2;
    private ImageView mImDw;
    private ImageView mImGhfm;
    private TextView mTxContent;
    private Button mTarspond;
    private RelativeLayout mRlZb;
    private ImageView mImBack;
    private RelativeLayout mRlSp;
    private Button mBt;
    private RelativeLayout re_positon;
    private TextView live_city;
    /**
     * Address of the uploaded cover; the upload callback sets it and submit requires it.
     */
    String IMGURL;
    ImageView  dmiss;
    String shpoid;

    /**
     * Row that shows the chosen topic; it becomes visible once a topic is picked and the dmiss
     * button hides it.
     */
    RelativeLayout reht;
    TextView mtopicName,listnumber;

    @Override
    public void initview() {
        listnumber=(TextView) findViewById(R.id.listnumber);
        mtopicName=(TextView) findViewById(R.id.mtopicName);
        reht=(RelativeLayout) findViewById(R.id.reht);
        live_city=(TextView) findViewById(R.id.live_city);
        re_positon=(RelativeLayout)findViewById(R.id.re_positons);
        mIm = (ImageView) findViewById(R.id.im);
        mBack = (ImageView) findViewById(R.id.back);
        mImCamera = (ImageView) findViewById(R.id.im_camera);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImDw = (ImageView) findViewById(R.id.im_dw);
        mImGhfm = (ImageView) findViewById(R.id.im_ghfm);
        mImGhfm.setOnClickListener(this);
        mTxContent = (TextView) findViewById(R.id.tx_content);
        mTarspond = (Button) findViewById(R.id.tarspond);
        mTarspond.setOnClickListener(this);
        mRlZb = (RelativeLayout) findViewById(R.id.rl_zb);
        mImBack = (ImageView) findViewById(R.id.im_back);
        mRlSp = (RelativeLayout) findViewById(R.id.rl_sp);
        mRlSp.setOnClickListener(this);
        mBt = (Button) findViewById(R.id.bt);
        mBt.setOnClickListener(this);
        dmiss=(ImageView) findViewById(R.id.dmiss);
        dmiss.setOnClickListener(this);
        setHight(mToo2, 0);

    }

    /**
     * Topic id returned by the topic search screen; sent as topicId when non-null.
     */
    String topicid;
    @Override
    public void initdata() {
        Log.e(TAG, "initdata:地区 "+city);
        // city is inherited; the location row shows only when it is known.
        if(city!=null){
            re_positon.setVisibility(View.VISIBLE);
            live_city.setText(city);
        }else{
            re_positon.setVisibility(View.GONE);
        }

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        // Upload callback: stores the cover address and closes the progress shown when the upload
        // started, which also lets submit go ahead.
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            @Override
            public void setData(String s) {
                IMGURL = s;
                dismissProgress();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof SubmitBean) {
            SubmitBean submitBean = (SubmitBean) data;
            if (submitBean.getIs_success().equals("S")) {
                // roomNo must be numeric text, since Integer.parseInt throws NumberFormatException
                // on anything else; this screen is closed once the live room opens.
                LiveRoomAnchorActivity.start(this, null, Integer.parseInt(submitBean.getRoomNo()));
                finish();
            }
        }
    }

    @Override
    public void error(String message) {
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_ghfm:
                // A picked image is handled in the PictureConfig.CHOOSE_REQUEST branch of
                // onActivityResult.
                imageUtli.getPictureSelectorImg(this, 1);
                break;
            case R.id.rl_sp://带货
                // Goods can be attached only when the user's store value is exactly "1"; null or
                // any other value shows a toast. The current selection goes out as idList, and the
                // list that comes back replaces it.
                if(getUser(this).getStore()==null){
                    Toast.makeText(this,"您不是靓小铺用户无法带货!",Toast.LENGTH_SHORT).show();
                }else {
                    if(!getUser(this).getStore().equals("1")){
                        Toast.makeText(this,"您不是靓小铺用户无法带货!",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(PremiereActivity.this, LiveGoodsActivity.class);
                        intent.putExtra("idList", idList);
                        startActivityForResult(intent, 1001);
                    }
                }
                break;
            case R.id.bt:
                submit();
                break;

            case R.id.tarspond:
                // The topic search answers under request code 1004.
                startActivityForResult(new Intent(PremiereActivity.this, GambitSerchActivity.class), 1004);
                break;

            case R.id.dmiss:
                // Clears only the shown topic name and hides its row.
                mtopicName.setText(null);
                reht.setVisibility(View.INVISIBLE);
                break;
        }

    }


    String idurl = "";
    ArrayList<Integer> idList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {  //判断返回的结果是否为-1
            Log.e("哈哈哈", "onActivityResult: " + requestCode );
            //装载本地选择的图片到集合中
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first picked item is used.
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);

                // The path is chosen in order: the Android Q copy path, then path, then the real
                // path. The image is shown at once, then compressed and uploaded under user/<user
                // id>/<current millis>.png, with progress shown until the upload callback.
                if(localMedia.get(0).getAndroidQToPath()!=null){
                    GlideUtil.GlideSquare(this, mImGhfm, localMedia.get(0).getAndroidQToPath());
                    ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png",BitmapUtil.compressImage(localMedia.get(0).getAndroidQToPath()));
                    showProgress(this);
                }else if(localMedia.get(0).getPath()!=null){
                    GlideUtil.GlideSquare(this, mImGhfm, localMedia.get(0).getPath());
                    ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png",BitmapUtil.compressImage(localMedia.get(0).getPath()));
                    showProgress(this);
                }else {
                    GlideUtil.GlideSquare(this, mImGhfm, localMedia.get(0).getRealPath());
                    ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png",BitmapUtil.compressImage(localMedia.get(0).getRealPath()));
                    showProgress(this);
                }

            }

        }
        // The topic and goods branches run whatever the resultCode is, relying only on data being
        // non-null.
        if (requestCode == 1004) {
            if(data!=null){
                topicid=data.getStringExtra("topicid");
                String topicName=data.getStringExtra("topicName");
                if(topicName!=null){
                    // Example: a topic named Travel is shown as #Travel#.
                    mtopicName.setText("#"+topicName+"#");
                    reht.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if (requestCode == 1001) {
                if (data != null) {
                    if (data.getIntegerArrayListExtra("idList") != null) {
                        // The returned ids replace the earlier selection, and their count is
                        // shown.
                        idList.clear();
                        idList.addAll(data.getIntegerArrayListExtra("idList"));
                        listnumber.setText(idList.size()+"");
                        Log.e(TAG, "onActivityResult: sssadf"+idList.size());
                    }
                }
            }
        }
    }



    public void submit() {
        // Checks run in order: cover uploaded, then a non-blank title. The first failure shows a
        // toast and nothing is sent.
        if (IMGURL == null) {
            Toast.makeText(this, "请选择图片~", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(mTxContent.getText().toString().trim())) {
                Toast.makeText(this, "请输入直播标题", Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "start_live");
                map.put("uuid", getUser(this).getUuid());
                // The title is sent untrimmed, although the emptiness check trims it.
                map.put("title", mTxContent.getText().toString() + "");
                map.put("cover", IMGURL);
                // longitude and latitude are inherited; a value of exactly 0 counts as unknown and
                // is left out.
                if (longitude != 0) {
                    map.put("longitude", longitude + "");
                }
                if (latitude != 0) {
                    map.put("latitude", latitude + "");
                }
                if (idList.size() > 0) {
                    // Example: idList [12, 7] builds "12,7,", and dropping the trailing comma
                    // sends productIds "12,7". The size check keeps substring from running on an
                    // empty string.
                    idurl = "";
                    for (int i = 0; i < idList.size(); i++) {
                        idurl = idurl + idList.get(i) + ",";
                    }
                    map.put("productIds", idurl.substring(0, idurl.length() - 1) + "");
                }
                if (topicid!=null){
                    map.put("topicId", topicid + "");
                }

                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SubmitBean.class, true);
                showProgress(this);
            }
        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_premiere;
    }
}
