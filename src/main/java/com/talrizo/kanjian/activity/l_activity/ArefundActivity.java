/*
 * Collects a refund or exchange request for one order product and submits it to the gateway.
 * initdata reads the "type" and "order" extras, fills the product header and sets up a
 * three-column picture grid whose first tile adds pictures. onActivityResult gives each picked
 * picture an upload key, appends it to lista and keys and uploads it, and the upload listener set
 * in persenter appends each finished address to url. initlisenter wires the reason picker and the
 * submit button; submit trims url into pic and calls getdata. sucecess closes the screen with
 * result code 100 when the MessageBean reply reports "S".
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.talrizo.kanjian.bean.AllOrderBean;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.bean.SelectOrderpudurct;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.PickerView;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArefundActivity extends BaseActivity {
    /**
     * 申请退款
     */

    private ImageView mImEwm;
    private Toolbar mToo2;
    private ImageView mIm;
    private TextView mTxName;
    private TextView mTxGg;
    private RelativeLayout mRegg;
    private RelativeLayout mRecontent;
    private RelativeLayout mRlTitle;
    private ImageView mRlYyIm;
    private RelativeLayout mRlYy;
    /**
     * Amount row; hidden when the form is used for an exchange (type "3").
     */
    private RelativeLayout mRlJe;

    private RecyclerView mRecycel;
    private RelativeLayout mRlSm;
    /**
     * Shows the picked reason; the submit button sends nothing while this text is empty.
     */
    private TextView mTxTkyy;
    /**
     * Hidden as soon as a reason is picked, when mTxTkyy is shown in its place.
     */
    private TextView mTxQqz;
    private Button mTj;
    private TextView mPrice;
    private TextView mTx1;
    private TextView mTx2;
    private TextView mTx3;
    /**
     * Free-text note, sent as refund_message.
     */
    private EditText mEt;

    @Override
    public void initview() {
        mImEwm = (ImageView) this.findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) this.findViewById(R.id.too2);
        mIm = (ImageView) this.findViewById(R.id.im);
        mTxName = (TextView) this.findViewById(R.id.tx_name);
        mTxGg = (TextView) this.findViewById(R.id.tx_gg);
        mRegg = (RelativeLayout) this.findViewById(R.id.regg);
        mRecontent = (RelativeLayout) this.findViewById(R.id.recontent);
        mRlTitle = (RelativeLayout) this.findViewById(R.id.rl_title);
        mRlYyIm = (ImageView) this.findViewById(R.id.rl_yy_im);
        mRlYy = (RelativeLayout) this.findViewById(R.id.rl_yy);
        mRlJe = (RelativeLayout) this.findViewById(R.id.rl_je);
        mRlSm = (RelativeLayout) this.findViewById(R.id.rl_sm);
        mRecycel = (RecyclerView) this.findViewById(R.id.recycel);
        setHight(mToo2, 0);

        mTxTkyy = (TextView) findViewById(R.id.tx_tkyy);
        mTxQqz = (TextView) findViewById(R.id.tx_qqz);
        mTj = (Button) findViewById(R.id.tj);
        mPrice = (TextView) findViewById(R.id.price);
        mTx1 = (TextView) findViewById(R.id.tx1);
        mTx2 = (TextView) findViewById(R.id.tx2);
        mTx3 = (TextView) findViewById(R.id.tx3);
        mEt = (EditText) findViewById(R.id.et);
    }

    /**
     * Passed straight through as the request's type field; the extra must be present, since
     * initdata calls equals on it.
     */
    private String type;
    private String zp;
    /**
     * At most one of these two is set, depending on which bean class the "order" extra is; the
     * submit button checks the first for null to pick its source.
     */
    private AllOrderBean.OrderInfoEntitiesBean.OrderProductsBean orderProductsBean;
    private SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean orderProductsBean1;

    private Serializable order;

    @Override
    public void initdata() {
        intent = getIntent();
        type = intent.getStringExtra("type");
        // Value "3" switches the form to an exchange: the amount row is hidden and the reason and
        // note labels are renamed.
        if (type.equals("3")) {
            mRlJe.setVisibility(View.GONE);
            mTx1.setText("换货原因");
            mTx3.setText("换货说明");
        }
        order = intent.getSerializableExtra("order");
        // Both branches fill the same header from either bean type; the total price appears twice,
        // in the spec line and in the price line.
        if (order instanceof AllOrderBean.OrderInfoEntitiesBean.OrderProductsBean) {
            orderProductsBean = (AllOrderBean.OrderInfoEntitiesBean.OrderProductsBean) order;
            GlideUtil.GlideSquare(this, mIm, orderProductsBean.getSubjectPicture());
            mTxName.setText(orderProductsBean.getSubjectName() + "");
            mTxGg.setText("¥" + orderProductsBean.getTotalPrice());
            mPrice.setText("¥" + orderProductsBean.getTotalPrice());
        }
        if (order instanceof SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean) {
            orderProductsBean1 = (SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean) order;
            GlideUtil.GlideSquare(this, mIm, orderProductsBean1.getSubjectPicture());
            mTxName.setText(orderProductsBean1.getSubjectName() + "");
            mTxGg.setText("¥" + orderProductsBean1.getTotalPrice());

            mPrice.setText("¥" + orderProductsBean1.getTotalPrice());
        }
        // The "" entry at index 0 is the add-picture tile, so lista.size() - 1 is the picture
        // count and keys[i] belongs to the picture at lista index i + 1.
        lista.add("");
        GridLayoutManager g = new GridLayoutManager(this, 3);
        mRecycel.setLayoutManager(g);
        mRecycel.addItemDecoration(new SpaceItemDecoration(7));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        pictureAdapter = new MyRyAdapter(this, lista);
        mRecycel.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {
                // Only the add tile opens the picker; taps on picture tiles do nothing here.
                if (position == 0) {
                    flag = 0;
                    // at most 9 pictures; the first list entry is the add button
                    index = ((9 - (lista.size() - 1)));
                    // With 9 pictures lista has 10 entries and index is 0, so only the toast
                    // appears; with 4 pictures lista has 5 entries and 5 is passed as the room
                    // left.
                    if (index == 0) {
                        Toast.makeText(ArefundActivity.this, "图片已达到上限", Toast.LENGTH_SHORT).show();
                    } else {
                        imageUtli.getPictureSelectorImg(ArefundActivity.this, index);
                    }
                }
            }

            @Override
            public void getposition1(int position) {
                // position is the lista index of a picture tile, 1 or more, so its key sits at
                // position - 1; deleting the tile at position 2 drops keys[1].
                lista.remove(position);
                // url holds the uploaded pictures in the order their uploads finished: the
                // removed picture's URL, the one that ends with its key, goes with it.
                url = OssUtli.withoutKey(url, keys.remove(position - 1));
                // Recomputing index frees a slot for the next pick.
                index = ((9 - (lista.size() - 1)));
                pictureAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Grid contents: the "" add tile followed by local paths of the chosen pictures.
     */
    ArrayList<String> lista = new ArrayList<>();
    /**
     * Reason choices offered by the picker; filled once when listeners are set up.
     */
    ArrayList<String> listb = new ArrayList<>();
    MyRyAdapter pictureAdapter;

    @Override
    public void initlisenter() {
        listb.add("订单信息拍错（规格/尺码/颜色等）");
        listb.add("生产日期/保质期与商品宣传不符");
        listb.add("版本/批次/颜色/容量等与商品描述不符");
        listb.add("少发/漏发");
        listb.add("包装/商品破损");
        listb.add("卖家发错货");
        listb.add("已过/临近保质期");
        listb.add("其他");
        // options1 from the picker is used as an index into listb, the same list the picker is
        // opened with.
        mRlYy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerView.getInstance().OptionPickerView(ArefundActivity.this, listb, null, null);
                PickerView.getInstance().setOnItem(new PickerView.OnItem() {
                    @Override
                    public void Onclick(int options1, int option2, int options3) {
                        mTxTkyy.setText(listb.get(options1));
                        mTxTkyy.setVisibility(View.VISIBLE);
                        mTxQqz.setVisibility(View.GONE);

                    }
                });
            }
        });

        mTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url ends with a comma, so its last character is dropped: "a,b," becomes "a,b",
                // and with no finished uploads pic is "". Pictures whose upload has not called
                // back yet are not in url at this point.
                pic = url.equals("") ? "" : url.substring(0, url.length() - 1);
                // Until a reason has been picked, a tap on submit does nothing and shows no
                // message.
                if (mTxTkyy.getText() != null && mTxTkyy.getText().length() > 0) {
                    if (mEt.getText().toString() != null) {
                        // Each call sends refund_status "0", the product id as text and the
                        // product's total price as refund_money.
                        if (orderProductsBean != null) {
                            getdata("0", orderProductsBean.getId() + "", type, mTxTkyy.getText().toString(), pic, mEt.getText().toString(), orderProductsBean.getTotalPrice() + "", orderProductsBean.getOrderNo());

                        } else {
                            getdata("0", orderProductsBean1.getId() + "", type, mTxTkyy.getText().toString(), pic, mEt.getText().toString(), orderProductsBean1.getTotalPrice() + "", orderProductsBean1.getOrderNo());

                        }


                    } else {
                        if (orderProductsBean != null) {
                            getdata("0", orderProductsBean1.getId() + "", type, mTxTkyy.getText().toString(), pic, "", orderProductsBean1.getTotalPrice() + "", orderProductsBean1.getOrderNo());

                        } else {
                            getdata("0", orderProductsBean1.getId() + "", type, mTxTkyy.getText().toString(), pic, "", orderProductsBean1.getTotalPrice() + "", orderProductsBean1.getOrderNo());

                        }
                    }

                }

            }
        });


    }

    @Override
    public void persenter() {
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            @Override
            public void setData(String positon) {
                Log.e("oss", "setData: " + positon);
                // flag is set to 0 before every picker launch in this class, so each uploaded
                // address whose picture is still chosen (its key is kept) goes into url, which the
                // submit sends as pic.
                if (flag == 0 && keys.contains(positon.substring(positon.indexOf("user/")))) {
                    url += positon + ",";
                    Log.e("照片", "setData:1 " + positon);
                }
            }
        });
    }

    /**
     * Comma-joined picture addresses sent with the request; rebuilt from url on each submit.
     */
    String pic = "";

    @Override
    public void sucecess(Object result) {
        dismissProgress();
        if (result instanceof MessageBean) {
            MessageBean messageBean = (MessageBean) result;
            // Only an "S" reply closes the screen, returning code 100 with the launching intent;
            // the server message is toasted whether or not it succeeded.
            if (messageBean.getIs_success().equals("S")) {
                setResult(100, intent);
                finish();
            }
            Toast.makeText(this, messageBean.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(String error) {
        // The progress shown by getdata is dismissed on failure too, and the form stays open so it
        // can be sent again.
        dismissProgress();
        Toast.makeText(this, error + "", Toast.LENGTH_SHORT).show();
    }


    /**
     * Set to 0 before each picker launch; picks are recorded in lista and keys and uploaded only
     * while it is 0.
     */
    int flag = 0;
    /**
     * Picture slots left: 9 minus the current picture count.
     */
    int index = 0;
    /**
     * Launching intent, kept from initdata and returned with setResult on success.
     */
    private Intent intent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            Log.e("哈哈哈", "onActivityResult: " + requestCode);
            //PictureSelector.obtainMultipleResult(data)中代表查询所有已选文件集合
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                int size = selectList.size();
                Log.e("TAG", "onActivityResult: +" + size + "path" + selectList.get(0).getRealPath());
                if (flag == 0) {

                    for (int i = 0; i < selectList.size(); i++) {
                        // The key combines the user id and the current millisecond; it is added to
                        // keys in the same step lista gets the path, keeping keys[i] paired with
                        // lista[i + 1].
                        String key = "user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png";
                        keys.add(key);
                        // The path comes from getAndroidQToPath if set, else getPath, else
                        // getRealPath; the same path is shown in the grid and compressed by
                        // BitmapUtil for upload.
                        if (selectList.get(i).getAndroidQToPath() != null) {
                            lista.add(selectList.get(i).getAndroidQToPath());
                            ossinstance.postToOss(key, BitmapUtil.compressImage(selectList.get(i).getAndroidQToPath()));
                        } else if (selectList.get(i).getPath() != null) {
                            lista.add(selectList.get(i).getPath());
                            ossinstance.postToOss(key, BitmapUtil.compressImage(selectList.get(i).getPath()));
                        } else {
                            lista.add(selectList.get(i).getRealPath());
                            ossinstance.postToOss(key, BitmapUtil.compressImage(selectList.get(i).getRealPath()));
                        }
                    }

                    pictureAdapter.notifyDataSetChanged();
                } else if (flag == 1) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).getAndroidQToPath() != null) {

                            ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(selectList.get(i).getAndroidQToPath()));
                        } else if (selectList.get(i).getPath() != null) {

                        } else {

                            ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(selectList.get(i).getRealPath()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Comma-terminated list of finished upload addresses, appended by the upload listener and
     * trimmed by getposition1 when a picture is deleted.
     */
    String url = "";
    /** The upload key of each chosen picture, in the order of lista after its "" tile. */
    List<String> keys = new ArrayList<>();

    /**
     * Shows progress and posts service apply_refund to the gateway with each argument as a form
     * field; refund_status is put only when not null, the others go in as given, including "" for
     * no pictures or no note. The reply is parsed as MessageBean, the type sucecess handles.
     */
    public void getdata(String refundStatus, String productId, String refundType, String refundReason, String refundPic, String refundMessage, String refundMoney, String refundNo) {
        showProgress(this);
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "apply_refund");
        if (refundStatus != null) {
            map.put("refund_status", refundStatus);
        }
        map.put("product_id", productId);
        map.put("type", refundType);
        map.put("refund_reason", refundReason);
        map.put("refund_pic", refundPic);
        map.put("refund_message", refundMessage);
        map.put("refund_money", refundMoney);
        map.put("refund_no", refundNo);
        persenterimpl.posthttp("https://api.example/base/gateway/", map, MessageBean.class, false
        );
    }

    @Override
    public int initlayout() {
        return R.layout.activity_a_refund;
    }

}
