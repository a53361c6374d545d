/*
 * Displays the details of one number handed over in intent extras, and lets the user order or
 * share it. initview binds the views and prepares the toolbar and status bar. initdata copies
 * eleven string extras into fields and writes most of them into text views. The two click
 * listeners in initlisenter read those same fields to build intents for AddressOrderActivity and
 * SavePhonePicActivity, so a click carries real values only once initdata has run.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.AddressOrderActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

public class MyNumberDetailsActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    /**
     * Raw extras from the launching intent; each is null when the sender did not put that key, and
     * sjs is only forwarded on share, never displayed.
     */
    String hms,sjs,dxes,gsds,bhhfs,hyqxes,ghfs,yys,id,mallid,showjia;
    private TextView tx_bhhf;
    private TextView tx_dx;
    private TextView tx_ghfs;
    private TextView tx_gsd;
    private TextView tx_hm;
    private TextView tx_hyqx;
    private TextView tx_showjia;
    private TextView tx_sj;
    private Button bt_xyb;
    private ImageView sharefx;

    @Override
    public int initlayout() {
        return R.layout.myactivity_number_details;
    }

    @Override
    public void initview() {
        sharefx = (ImageView) findViewById(R.id.sharefx);
        tx_ghfs = (TextView) findViewById(R.id.tx_ghfs);
        tx_hyqx = (TextView) findViewById(R.id.tx_hyqx);
        tx_bhhf = (TextView) findViewById(R.id.tx_bhhf);
        tx_gsd = (TextView) findViewById(R.id.tx_gsd);
        tx_showjia = (TextView) findViewById(R.id.tx_showjia);
        tx_dx = (TextView) findViewById(R.id.tx_dx);
        tx_sj = (TextView) findViewById(R.id.tx_sj);
        tx_hm = (TextView) findViewById(R.id.tx_hm);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        bt_xyb = (Button) findViewById(R.id.bt_xyb);
        setHight(mToo2,0);
        setStatusBar();


    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        hms = intent.getStringExtra("hm");
        sjs = intent.getStringExtra("sj");
        dxes = intent.getStringExtra("dx");
        gsds = intent.getStringExtra("gsd");
        bhhfs = intent.getStringExtra("bhhf");
        hyqxes = intent.getStringExtra("hyqx");
        ghfs = intent.getStringExtra("ghfs");
        yys = intent.getStringExtra("yys");
        id = intent.getStringExtra("id");
        mallid = intent.getStringExtra("mallid");
        showjia = intent.getStringExtra("showjia");


        // Concatenating with an empty string turns a missing extra into the visible text null
        // instead of passing null to setText.
        tx_hm.setText(""+hms);
        // The price gets a currency prefix, so an extra of 99 shows as ¥ 99.
        tx_showjia.setText("¥ "+showjia);
        tx_dx.setText(""+dxes);
        tx_gsd.setText(""+gsds);
        tx_bhhf.setText(""+bhhfs);
        tx_hyqx.setText(""+hyqxes);
        tx_ghfs.setText(""+ghfs);
        // The carrier label is chosen from the yys code in pairs: 1 or 4 gives the first label, 2
        // or 5 the second, 3 or 6 the third; a null or any other code leaves tx_sj with whatever
        // text the layout gave it.
        if (yys!=null){
            if (yys.equals("1")||yys.equals("4")){
                tx_sj.setText("中国移动");
            }else if (yys.equals("2")||yys.equals("5")){
                tx_sj.setText("中国联通");
            }else if (yys.equals("3")||yys.equals("6")){
                tx_sj.setText("中国电信");

            }
        }
    }

    @Override
    public void initlisenter() {
        bt_xyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //启动下订单界面
                Intent intent=new Intent(MyNumberDetailsActivity.this,AddressOrderActivity.class);
                // Order extras are fixed values except mallid, name, Price and id; those are
                // appended to an empty string, so they arrive as the text null when their extra
                // was missing.
                intent.putExtra("sp_img","1");
                intent.putExtra("type","2");
                intent.putExtra("mallid",mallid+"");
                intent.putExtra("name",""+hms);
                intent.putExtra("Price",showjia+"");
                intent.putExtra("id",id+"");
                intent.putExtra("i","1");
                intent.putExtra("freight","0");
                intent.putExtra("status","4");
                intent.putExtra("remittance_type","3");
                // isShow is the only int extra here, so the receiver has to read it as an int
                // rather than a string.
                intent.putExtra("isShow",1);
                startActivity(intent);
            }
        });
        sharefx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到，分享页面
                Intent intent=new Intent(MyNumberDetailsActivity.this,SavePhonePicActivity.class);
                intent.putExtra("hm",""+hms);
                intent.putExtra("id",""+id);
                intent.putExtra("sj",""+sjs);
                intent.putExtra("dx",""+dxes);
                intent.putExtra("gsd",""+gsds);
                intent.putExtra("bhhf",""+bhhfs);
                intent.putExtra("hyqx",""+hyqxes);
                // yys is sent as the carrier label shown on screen, trimmed, not as the numeric
                // code received, so an unmatched code forwards the layout's text.
                intent.putExtra("yys",""+tx_sj.getText().toString().trim());
                startActivity(intent);

            }
        });

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String o) {

    }

}
