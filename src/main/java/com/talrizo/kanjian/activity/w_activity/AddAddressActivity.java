/*
 * Lets the user enter a recipient name, phone number and detailed address plus a province, city
 * and district chosen on a wheel picker, then posts an add or an update request to the server
 * depending on the "flag" extra. initview looks up the views that initdata later fills, so it must
 * run before initdata. In edit mode, initdata fills the fields from the extras and seeds province,
 * city and district; a later choice on the picker overwrites these three fields, and submit reads
 * them. The reply arrives in sucecess, which closes the screen on success or shows the server's
 * message.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AddDzBean;
import com.talrizo.kanjian.bean.ParmesBena;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.Regular;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.HashMap;

/**
 * 添加收货地址      修改
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mViewa;
    private TextView mShr;
    private EditText mEd1;
    private TextView mSjhm;
    private EditText mEd2;
    private TextView mShdz;
    private TextView mT1;
    private RelativeLayout mXz1;
    private TextView mXxdz;
    private EditText mEd3;
    private LinearLayout mL1;
    private Button mBtn;


    /**
     * Rebuilt on every tap of the region row, so each opening starts from the builder's settings
     * rather than the last choice.
     */
    private CityPicker mCP;
    /**
     * Only filled in edit mode, where they are copied into province and city.
     */
    String sheng, shi;
    /**
     * Serves both as the toolbar title and as the mode switch; the caller must supply it, because
     * initdata and submit call equals on it.
     */
    String flag;
    /**
     * Only set in edit mode; it is sent as address_id.
     */
    String id;

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewa = findViewById(R.id.viewa);
        mShr = (TextView) findViewById(R.id.shr);
        mEd1 = (EditText) findViewById(R.id.ed1);
        mSjhm = (TextView) findViewById(R.id.sjhm);
        mEd2 = (EditText) findViewById(R.id.ed2);
        // Shows the phone keypad for the phone field.
        mEd2.setInputType(InputType.TYPE_CLASS_PHONE);
        mShdz = (TextView) findViewById(R.id.shdz);
        mT1 = (TextView) findViewById(R.id.t1);
        mXz1 = (RelativeLayout) findViewById(R.id.xz1);
        mXxdz = (TextView) findViewById(R.id.xxdz);
        mEd3 = (EditText) findViewById(R.id.ed3);
        mL1 = (LinearLayout) findViewById(R.id.l1);
        mBtn = (Button) findViewById(R.id.btn);
        mBtn.setOnClickListener(this);
        // initdata replaces this title with the flag text.
        mToolbarTv.setText("添加地址");
    }

    @Override
    public void initdata() {
        setHight(mToo2, 0);
        setStatusBar();

        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        mToolbarTv.setText(flag);
        if (flag.equals("修改收货地址")) {
            String name = intent.getStringExtra("name");
            String phone = intent.getStringExtra("phone");
            String content = intent.getStringExtra("content");
            sheng = intent.getStringExtra("sheng");
            shi = intent.getStringExtra("shi");
            String address = intent.getStringExtra("address");
            id = intent.getStringExtra("id");
            mEd1.setText(name);
            mEd2.setText(phone);
            mEd3.setText(address);
            // Seeding the region fields lets an edit be saved without opening the picker again.
            province = sheng;
            city = shi;
            // Takes the text after the last dash. For "A-B-C", lastIndexOf gives 3, so
            // substring(4) is "C". With no dash, lastIndexOf gives -1 and the whole string is
            // used.
            district = content.substring(content.lastIndexOf("-") + 1);
            mT1.setText(content);
        }

    }

    @Override
    public void initlisenter() {
        mXz1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker is built before each show.
                mYunCityPicher();
                mCP.show();
            }
        });

    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        // Only AddDzBean replies are handled here.
        if (object instanceof AddDzBean) {
            AddDzBean bean = (AddDzBean) object;
            if (bean.getIs_success().equals("S")) {
                // The result code does not matter to the list screen, which reloads on request
                // code 333 whatever the result.
                setResult(333, new Intent());
                finish();
            } else {
                Toast.makeText(AddAddressActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String object) {
        // Failures only hide the progress dialog; the user sees no message.
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_addaddress;
    }


    @Override
    public void persenter() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            submit();
        }

    }

    /**
     * 提交
     */
    private void submit() {
        // validate
        String name = mEd1.getText().toString().trim();
        // Checks run in this order: name, phone, address, then phone format. An empty phone gets
        // the "fill in" prompt, not the format error.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(AddAddressActivity.this, "请填写收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = mEd2.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(AddAddressActivity.this, "请填写收货人手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        String address = mEd3.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(AddAddressActivity.this, "填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!Regular.isMobileNO(phone)) {
            Toast.makeText(getApplicationContext(), "手机号格式有误", Toast.LENGTH_SHORT).show();
            return;
        }

        UserEntityBean user = getUser(this);
        // The add and edit branches are separate ifs, so a flag that matches neither mode sends no
        // request.
        if (flag.equals("添加收货地址")) {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "add_shop_address");
            map.put("user_id", user.getId() + "");
            map.put("user_name", name);
            map.put("phone", phone);
            map.put("location", address);
            // The region names come from the picker or from the edit-mode prefill.
            map.put("province_name", province + "");
            map.put("city_name", city + "");
            map.put("county_name", district + "");
            // The progress dialog shown next is hidden again by sucecess or error.
            persenterimpl.posthttp("", map, AddDzBean.class, true);
            showProgress(AddAddressActivity.this);
        }

        if (flag.equals("修改收货地址")) {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "update_shop_address");
            map.put("address_id", id + "");
            // This sends the field text as typed, not the trimmed copy checked above.
            map.put("location", mEd3.getText().toString());
            map.put("user_name", name);
            map.put("phone", phone);
            map.put("province_name", province + "");
            map.put("city_name", city + "");
            map.put("county_name", district + "");
            persenterimpl.posthttp("", map, AddDzBean.class, true);
            showProgress(AddAddressActivity.this);
        }

    }

    public ParmesBena parmesBena;

    public void mYunCityPicher() {
        mCP = new CityPicker.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xA0000000)
                .titleBackgroundColor("#0CB6CA")
                .titleTextColor("#000000")
                .backgroundPop(0xA0000000)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("xx省")
                .city("xx市")
                .district("xx区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .visibleItemsCount(7)
                .itemPadding(10)

                .onlyShowProvinceAndCity(false)
                .build();
        // Writes the three region fields that submit sends and shows the choice in the region row.
        mCP.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县
                district = citySelected[2];
                String code = citySelected[3];
                // The names are joined with no separator, while the edit-mode prefill shows them
                // with dashes.
                mT1.setText(province + city + district);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Shared by initdata, the picker listener and submit.
     */
    String province;
    String city;
    String district;

}
