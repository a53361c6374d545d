/*
 * Lets a user edit one listed phone number's sale price, offset amount, included call credit,
 * contract term and listing state, then sends the changes to the server. The launching Intent
 * supplies the current values and the record id; initdata copies them into the widgets and keeps
 * the id for the request. Tapping the next-step button runs a fixed chain of checks and, only if
 * all pass, calls getdata, which posts an update_phone request. The reply comes back through
 * sucecess, which closes the screen on success.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.Regular;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 编辑号码
 */
public class NumberDetailsActivity extends BaseActivity {

    /**
     * Widgets are bound in initview. The EditText fields hold the editable price, offset, included
     * fee and contract term that the next-step button checks and sends.
     */
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mLine;
    private TextView mTx;
    private TextView mTxHm;
    private TextView mTx1;
    private EditText mTxSj;
    private TextView mTx2;
    private EditText mTxDx;
    private TextView mTx3;
    private TextView mTxGsd;
    private TextView mTx4;
    private EditText mTxBhhf;
    private TextView mTx5;
    private EditText mTxHyqx;
    private RelativeLayout mRlHyqx;
    private TextView mTx6;
    private TextView mTxGhfs;
    private RelativeLayout mRllGhfs;
    private TextView mTx7;
    private Button mBtXyb;
    /**
     * Both lists are filled in initlisenter. list2 backs the supply-method picker, where the
     * chosen row index selects an entry directly.
     */
    List<String> list = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    /**
     * Record id read from the launching Intent in initdata and sent by getdata. initdata must
     * therefore run before a submit, and the id is null if the extra was absent.
     */
    private String id;
    private RadioButton mRbSj;
    private RadioButton mRbXj;


    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLine = findViewById(R.id.line);
        mTx = (TextView) findViewById(R.id.tx);
        mTxHm = (TextView) findViewById(R.id.tx_hm);
        mTx1 = (TextView) findViewById(R.id.tx1);
        mTxSj = (EditText) findViewById(R.id.tx_sj);
        mTx2 = (TextView) findViewById(R.id.tx2);
        mTxDx = (EditText) findViewById(R.id.tx_dx);
        mTx3 = (TextView) findViewById(R.id.tx3);
        mTxGsd = (TextView) findViewById(R.id.tx_gsd);
        mTx4 = (TextView) findViewById(R.id.tx4);
        mTxBhhf = (EditText) findViewById(R.id.tx_bhhf);
        mTx5 = (TextView) findViewById(R.id.tx5);
        mTxHyqx = (EditText) findViewById(R.id.tx_hyqx);
        mRlHyqx = (RelativeLayout) findViewById(R.id.rl_hyqx);
        mTx6 = (TextView) findViewById(R.id.tx6);
        mTxGhfs = (TextView) findViewById(R.id.tx_ghfs);
        mRllGhfs = (RelativeLayout) findViewById(R.id.rll_ghfs);
        mTx7 = (TextView) findViewById(R.id.tx7);
        mBtXyb = (Button) findViewById(R.id.bt_xyb);
        setHight(mToo2,0);
        setStatusBar();

        mRbSj = (RadioButton) findViewById(R.id.rb_sj);
        mRbXj = (RadioButton) findViewById(R.id.rb_xj);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

        // Each extra fills its matching widget unchanged. A missing extra gives null, and
        // TextView.setText(null) shows an empty field, which the submit checks then treat as
        // empty.
        Intent intent = getIntent();
        String hm = intent.getStringExtra("hm"); //手机
        String sj = intent.getStringExtra("sj"); //售价
        String dx = intent.getStringExtra("dx"); //抵消
        String gsd = intent.getStringExtra("gsd");
        String bhhf = intent.getStringExtra("bhhf");
        String hyqx = intent.getStringExtra("hyqx");
        String ghfs = intent.getStringExtra("ghfs");
        id = intent.getStringExtra("id");

        mTxHm.setText(hm);  //手机号
        mTxSj.setText(sj);
        mTxDx.setText(dx);
        mTxGsd.setText(gsd);
        mTxBhhf.setText(bhhf);
        mTxHyqx.setText(hyqx);
        mTxGhfs.setText(ghfs);
    }

    @Override
    public void initlisenter() {
        list.add("一年");
        list.add("两年");
        list.add("三年");
        list.add("四年");
        list.add("五年");
        list.add("六年");
        list.add("七年");
        list.add("八年");
        list.add("九年");
        list.add("十年");
        list2.add("营业厅");
        list2.add("照片");
        list2.add("其他");

        // The two radio buttons behave as one group: a click on either unchecks the other. The
        // submit reads only mRbSj.
        mRbSj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRbXj.setChecked(false);
            }
        });

        mRbXj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRbSj.setChecked(false);
            }
        });


        mTxBhhf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mRllGhfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //供货方式
                // The single-column picker reports the chosen row as options1, which indexes
                // list2; row 1, for example, gives 照片. option2 and options3 are not used.
                OptionsPickerView build = new OptionsPickerBuilder(NumberDetailsActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String s = list2.get(options1);
                        mTxGhfs.setText(s);
                    }
                }).setTitleText("请选择")
                        .setContentTextSize(15)//设置滚轮文字大小
                        .setDividerColor(Color.BLACK)//设置分割线的颜色
                        .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                        .setContentTextSize(20)
                        .build();
                build.setPicker(list2);//一级选择器
                build.show();
            }
        });

        //下一步
        mBtXyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure with one toast. First
                // the three required fields are tested for emptiness, then each is tested as a
                // number, then the contract term, so only a fully valid form reaches getdata.
                if (mTxSj.getText().toString().equals("")){ //售价
                    Toast.makeText(NumberDetailsActivity.this, "售价不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    if (mTxDx.getText().toString().equals("")){ //抵消
                        Toast.makeText(NumberDetailsActivity.this, "抵消不能为空", Toast.LENGTH_SHORT).show();
                    }else {
                        if (mTxBhhf.getText().toString().equals("")){ //包含话费
                            Toast.makeText(NumberDetailsActivity.this, "包含话费不能为空", Toast.LENGTH_SHORT).show();
                        }else {
                            // The && short-circuits, so parseDouble runs only after Regular.number
                            // accepts the text. The price must be above zero, while the offset and
                            // fee may be zero: a price of 0 shows 售价格式有误, but an offset of 0
                            // passes.
                            if (Regular.number(mTxSj.getText().toString()) && Double.parseDouble(mTxSj.getText().toString())>0){ //售价
                                if (Regular.number(mTxDx.getText().toString()) && Double.parseDouble(mTxDx.getText().toString())>=0){ //抵消
                                    if (Regular.number(mTxBhhf.getText().toString()) && Double.parseDouble(mTxBhhf.getText().toString())>=0){ //话费
                                        if (!mTxHyqx.getText().toString().equals("")){  // 合约期限
                                            // putaway "1" is a listed number (the list reads it so), "0" one taken off.
                                            String s = mRbSj.isChecked() ? "1" : "0";
                                            // Arguments follow getdata's parameter order: price,
                                            // offset, fee, listing flag, then contract term.
                                            getdata(mTxSj.getText().toString(),mTxDx.getText().toString(),mTxBhhf.getText().toString(),s,mTxHyqx.getText().toString());
                                        }else {
                                            Toast.makeText(NumberDetailsActivity.this, "合约期限不能为空", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(NumberDetailsActivity.this, "包含话费格式有误", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(NumberDetailsActivity.this, "抵消格式有误", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(NumberDetailsActivity.this, "售价格式有误", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                }

            }
        });
    }

    @Override
    public int initlayout() {
        return R.layout.activity_number_details;
    }

    @Override
    public void sucecess(Object data) {
            if (data instanceof MessageBean){
                MessageBean bean = (MessageBean) data;
                // An "S" result closes the screen. The server message is toasted in both cases,
                // and the ""+ prefix turns a null message into the text null.
                if (bean.getIs_success().equals("S")){
                    finish();
                }
                Toast.makeText(this, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void error(String message) {

    }

    /**
     * Builds the update_phone request from the checked inputs plus the stored id and posts it
     * expecting a MessageBean, which arrives through sucecess. Parameter names map to server keys:
     * buy becomes counteract, telephonefee becomes containPrice, pur becomes putaway and
     * personKeepYear becomes contract.
     */
    public void getdata(String price,String buy,String telephonefee,String pur,String personKeepYear){
        Map map = MapUtlis.Map();
        map.put("service","update_phone");
        map.put("sellPrice",price);
        map.put("id",id);
        map.put("counteract",buy);
        map.put("contract",personKeepYear);
        map.put("containPrice",telephonefee);
        map.put("putaway",pur);
        persenterimpl.posthttp("https://api.example/base/gateway/",map,MessageBean.class,true);
    }
}
