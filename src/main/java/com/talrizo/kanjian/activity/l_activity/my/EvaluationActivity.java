/*
 * Lets the user rate and review an item: a star rating, text with a live length counter out of
 * 200, and up to nine pictures, posted as a create_comment request. Picked pictures are appended
 * to lista after its leading "" add tile. Each one gets a key in keys and is uploaded through
 * ossinstance, and the upload callback registered in persenter appends each finished URL to url1.
 * Removing a picture drops its lista entry, its key and its URL together, which keeps the three
 * aligned. Submitting waits until url1 holds a URL, then sends the text, the comma-joined URLs and
 * the rating's first digit through getdata. sucecess closes the screen on success.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.RyAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.EvalustionBean;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluationActivity extends BaseActivity {
    private Toolbar mToo2;
    private View mLin;
    private ImageView mTitleImage;
    private RatingBar mRating;
    private RelativeLayout mRlTitle;
    private View mLin2;
    private EditText mEtPl;
    private View mLin3;
    private RecyclerView mRecycel;
    private TextView mTxJd;
    private Button mBtTj;
    private TextView mRatingTx;
    private TextView mToolbarTv;
    /**
     * Paths shown by the adapter. Index 0 holds the "" add tile, so the number of pictures is
     * lista.size()-1.
     */
    ArrayList<String> lista = new ArrayList<>();
    private String image;
    private String id;
RyAdapter pictureAdapter;
    @Override
    public void persenter() {

        // Registered in persenter so that uploads started from onActivityResult report here, with
        // s as the finished upload's URL.
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            @Override
            public void setData(String s) {
                Log.e("oss", "setData: "+s );
                // a picture removed while it was uploading has no key left: its address is not kept
                if (flag==0 && keys.contains(s.substring(s.indexOf("user/")))){
                    // Keys use the same user/<id>/<millis>.png form as the part of s from "user/"
                    // on, which is how a URL is matched to its picture. Each URL is stored with a
                    // trailing comma, and submit strips the last one.
                    url1+=s+",";
                    Log.e("照片", "setData:1 "+s );
                }
            }
        });
    }

    @Override
    public int initlayout() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mTitleImage = (ImageView) findViewById(R.id.title_image);
        mRating = (RatingBar) findViewById(R.id.rating);

        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mLin2 = findViewById(R.id.lin2);
        mEtPl = (EditText) findViewById(R.id.et_pl);
        mLin3 = findViewById(R.id.lin3);
        mRecycel = (RecyclerView) findViewById(R.id.rc);

        setHight(mToo2,0);
        mTxJd = (TextView) findViewById(R.id.tx_jd);
        mBtTj = (Button) findViewById(R.id.bt_tj);
        mRatingTx = (TextView) findViewById(R.id.rating_tx);
        setStatusBar();

    }
    private String subid;
    @Override
    public void initdata() {
        Intent intent = getIntent();
        image = intent.getStringExtra("image");
        id  = intent.getStringExtra("id");
        subid  = intent.getStringExtra("subid");
        // Without an image extra, the title image keeps its layout default.
        if(image!=null){
            GlideUtil.GlideSquare(this,mTitleImage,image);
        }
        // A one-row horizontal grid shows the tiles in a single scrolling line, spaced by
        // SpaceItemDecoration(7).
        GridLayoutManager manager = new GridLayoutManager(this,1,RecyclerView.HORIZONTAL
                ,false);
        mRecycel.setLayoutManager(manager);
        mRecycel.addItemDecoration(new SpaceItemDecoration(7));
        // The "" entry becomes the add tile at position 0, which the click handler below treats as
        // "pick more".
        lista.add("");
         manager = new GridLayoutManager(this,3);
        pictureAdapter = new RyAdapter(this,lista);
        mRecycel.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemclick(new RyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {
                // Only position 0, the add tile, opens the picker. Taps on picture tiles do
                // nothing here.
                if (position==0){
                    // flag 0 makes onActivityResult record tiles and keys, and makes the upload
                    // callback keep the resulting URLs.
                    flag=0;

                    // index is how many more pictures fit: 1-(size-9) equals 10-size. With only
                    // the tile (size 1) it is 9, with three pictures (size 4) it is 6, and at nine
                    // pictures (size 10) it is 0, so the limit toast shows instead of the picker.
                    index = 1-(lista.size()-9);
                    if (index==0){
                        Toast.makeText(EvaluationActivity.this, "图片已达到上限", Toast.LENGTH_SHORT).show();
                    }else {
                        imageUtli.getPictureSelectorImg(EvaluationActivity.this, index);
                    }


                }


            }

            @Override
            public void getposition1(int position) {

                // position counts the add tile, so the picture at lista position p has its key at
                // keys index p-1. This removal and the keys removal below must use the same
                // position.
                lista.remove(position);
                // url1 holds the uploaded pictures in the order their uploads finished: the
                // removed picture's URL, the one that ends with its key, goes with it.
                url1 = OssUtli.withoutKey(url1, keys.remove(position - 1));
                // Recomputed so that the next pick offers the freed slots.
                index = 1-(lista.size()-9);
                pictureAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initlisenter() {
        mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only whole-star values get a label. A 0 or any in-between value clears it.
                if (rating==1.0f){
                    mRatingTx.setText("非常差");
                }else if (rating==2.0f){
                    mRatingTx.setText("差");

                }
                else if (rating==3.0f){
                    mRatingTx.setText("一般");

                }
                else if (rating==4.0f){
                    mRatingTx.setText("好");

                }
                else if (rating==5.0f){
                    mRatingTx.setText("非常好");

                }else{
                    mRatingTx.setText("");

                }

            }
        });
        mEtPl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updates the counter on every change, for example 12 characters show as 12/200.
                int length = charSequence.toString().length();
                mTxJd.setText(length+"/200");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBtTj.setOnClickListener(new View.OnClickListener() {
            private String substring2;

            @Override
            public void onClick(View view) {
                // With pictures chosen but no upload reported yet, url1 is still empty, so
                // submission waits. As soon as one upload has reported, url1 is non-empty and
                // submission goes ahead.
                if (lista.size()>1 && url1.isEmpty()){
                    Toast.makeText(EvaluationActivity.this, "图片上传中，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!mEtPl.getText().toString().equals("")){
                    if (lista.size()>1){
                        // Drops the trailing comma: "u1,u2," becomes "u1,u2".
                        String s = url1.substring(0, url1.length() - 1);
                        Log.i("照片", "onClick: "+s);
                        // String.valueOf of a float rating such as 4.0f gives "4.0", so its first
                        // character "4" is sent. A 0 rating sends "0".
                        String substring1 = String.valueOf(mRating.getRating()).substring(0, 1);
                        String substring2=url1.substring(0, url1.length());
                        getdata(mEtPl.getText().toString(),s,substring1);

                    }else{
                        String substring1 = String.valueOf(mRating.getRating()).substring(0, 1);
                        getdata(mEtPl.getText().toString(),"",substring1);

                    }

                }else {

                    // With no text, pictures alone are enough, and content is sent as "".
                    if (lista.size()>1){

                        String s = url1.substring(0, url1.length() - 1);
                        Log.i("照片", "onClick: "+s);
                        if (mEtPl.getText().toString().equals("")){
                            String substring1 = String.valueOf(mRating.getRating()).substring(0, 1);

                            String substring2=url1.substring(0, url1.length());
                            getdata("",s,substring1);
                        }else {
                            Log.i("照片", "onClick: "+url1.substring(0, url1.length() - 1));
                            String substring1 = String.valueOf(mRating.getRating()).substring(0, 1);

                            String substring2=url1.substring(0, url1.length());
                            getdata(mEtPl.getText().toString(),s,substring1);
                        }



                    }else{
                        // Reached with neither text nor pictures, so the toast asking for at least
                        // one of them is shown.
                        if (!mEtPl.getText().toString().equals("")&&lista.size()>1){
                            String s = url1.substring(0, url1.length() - 1);
                            Log.i("照片", "onClick: "+s);
                            String substring1 = String.valueOf(mRating.getRating()).substring(0, 1);

                            String substring2 = url1.substring(0, url1.length());
                            getdata(mEtPl.getText().toString(),s,substring1);
                        }else {
                            Toast.makeText(EvaluationActivity.this, "请至少选择图片或者文字评论", Toast.LENGTH_SHORT).show();

                        }

                    }
                }


            }
        });

    }

    @Override
    public void sucecess(Object object) {
        // A successful reply closes the screen. The server message is toasted either way.
        if (object instanceof EvalustionBean){
            EvalustionBean bean = (EvalustionBean) object;
            if (bean.getIs_success().equals("S")){
                finish();
            }
            Toast.makeText(this, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    List<String> imageurl = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, changes nothing.
        if (resultCode== Activity.RESULT_OK){
            Log.e("哈哈哈", "onActivityResult: "+requestCode );
            switch (requestCode){

                // Each picked item becomes a lista entry, a key and an upload, in that order, so
                // keys stays aligned with lista after the tile.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    int i1 = list.size();

                    Log.e("TAG", "onActivityResult: +" +i1+"path"+list.get(0).getRealPath());
                    if (flag==0){
                        for (int i = 0; i < list.size(); i++) {
                            // The key embeds the user id and the current milliseconds. The
                            // callback in persenter matches URLs back to it by their part from
                            // "user/" on.
                            String key = "user/"+getUser(this).getId()+"/"+System.currentTimeMillis()+".png";
                            keys.add(key);

                            // Path preference is getAndroidQToPath, then getPath, then
                            // getRealPath. The chosen path is both shown as a tile and compressed
                            // for upload.
                            if (list.get(i).getAndroidQToPath()!=null){
                                lista.add(list.get(i).getAndroidQToPath());

                                ossinstance.postToOss(key,
                                        BitmapUtil.compressImage(list.get(i).getAndroidQToPath()));
                            }else if (list.get(i).getPath()!=null){
                                lista.add(list.get(i).getPath());
                                ossinstance.postToOss(key,
                                        BitmapUtil.compressImage(list.get(i).getPath()));
                            }else{
                                lista.add(list.get(i).getRealPath());
                                //添加到上传队列
                                ossinstance.postToOss(key,
                                        BitmapUtil.compressImage(list.get(i).getRealPath()));
                            }


                        }
                        // Shows the new tiles at once, before their uploads finish.
                        pictureAdapter.notifyDataSetChanged();


                    }

                    else if(flag==1){
                        // This branch adds nothing to lista or keys, and the callback in persenter
                        // keeps URLs only while flag is 0, so these uploads never reach url1.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getAndroidQToPath()!=null){
                                ossinstance.postToOss("user/"+getUser(this).getId()+"/"+System.currentTimeMillis()+".png",
                                        BitmapUtil.compressImage(list.get(i).getAndroidQToPath()));
                            }else if (list.get(i).getPath()==null){
                                ossinstance.postToOss("user/"+getUser(this).getId()+"/"+System.currentTimeMillis()+".png",
                                        BitmapUtil.compressImage(list.get(i).getRealPath()));
                            }

                        }
                    }

                    break;


            }
        }

    }

    /**
     * Selects which onActivityResult branch handles a pick and whether uploaded URLs are kept. A
     * tap on the add tile sets it to 0.
     */
    int flag = 0;
    /**
     * The largest number of pictures the next pick may return, recomputed from the size of lista.
     */
    int index = 0;
    String pic = "";
    /**
     * Comma-terminated URLs of finished uploads, for example "u1,u2,".
     */
    String url1  ="";
    /** The upload key of each chosen picture, in the order of lista after its "" tile. */
    List<String> keys = new ArrayList<>();
    /**
     * Sends the comment with commentRank "1" and type "2", with parentId from the id extra and
     * subjectId from the subid extra read in initdata. When logged out, nothing is sent and no
     * message appears. The reply arrives in sucecess as an EvalustionBean.
     */
    public void getdata(String content, String contentPicture, String degreeOfPraise){
        if (isJumpLogin1(this)){
            Map<String ,Object> map = MapUtlis.Map();
            map.put("service","create_comment");
            map.put("content",content);
            map.put("subjectId",subid);
            map.put("parentId",id);
            map.put("commentRank","1");
            map.put("degreeOfPraise",degreeOfPraise);
            map.put("type","2");
            map.put("contentPicture",contentPicture);
            map.put("userId",""+getUser(this).getId());
            persenterimpl.posthttp("https://api.example/base/gateway/",map,EvalustionBean.class,false);
        }

    }

    /**
     * Failures are ignored: the screen stays open and the form keeps its content.
     */
    @Override
    public void error(String message) {

    }
}
