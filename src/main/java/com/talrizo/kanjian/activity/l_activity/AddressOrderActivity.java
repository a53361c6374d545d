/*
 * Builds the order confirmation screen. It reads the product, price, quantity and freight from the
 * starting Intent, loads the user's shipping addresses, and lets the user change the quantity
 * before creating an order. Address and order requests both go through persenterimpl.posthttp, and
 * sucecess tells the two replies apart by bean type. The chosen address is kept only as an index,
 * address_id, into the last loaded address list. onActivityResult stores that index and the next
 * list reply displays the entry. A successful create_order reply opens PayActivity with the
 * displayed total and closes this screen.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.AddressListActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AddressListBeans;
import com.talrizo.kanjian.bean.BeautifulBean;
import com.talrizo.kanjian.bean.OrderBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.luck.picture.lib.tools.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AddressOrderActivity extends BaseActivity {

    private View lin2;
    private String price;
    private String id;
    private String sp_id;
    private String mallid;
    private String sp_name;
    private String mall_id;
    private String source;
    private String num;
    private ImageView addAddressIcon;
    private String type;
    private String sp_img;
    private String remittance_type;
    private String orderid;
    private String number;
    private String money;
    private String substring;
    private String status;
    private int isShow;
    private AddressListBeans addressListBeans;
    private BeautifulBean beautifulBean;
    private double v2;
    /**
     * This is an index into addressListBeans' address list, not a server id, and 0 picks the first
     * entry. getdata1 turns it into that entry's id when the order is built.
     */
    int address_id =0;
    private TextView mToolbarTv;
    private TextView mShr;
    private Toolbar mToo2;
    private View mLin;
    private ImageView mDddw;
    private TextView mTxName;
    private TextView mTxPhone;
    private TextView mTxAddress;
    private RelativeLayout mRlAddress1;
    private RelativeLayout mRlAddress2;
    private RelativeLayout mRe_dz;
    private ImageView mIm;
    private TextView mPhone;
    private RelativeLayout mRl;
    private TextView mTxPrice;
    private TextView mTxHj;
    private TextView mTxNum;
    private RelativeLayout mRl2;
    private Button mBtLjfk;
    private TextView mPrice;
    private Button mBtJian;
    private EditText mPayNum;
    private Button mBtJia;
    private RelativeLayout mRll;

    private ImageView mIm2;
    private TextView mName;
    private TextView mGuige;
    private TextView mPrice2;
    private TextView mNum;
    private TextView mTxPrice2;
    private EditText mEt;
    private TextView mTxYf;
    private int i;
    private String freight;

    @Override
    public int initlayout() {
        return R.layout.activity_addressorder;
    }

    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToolbarTv.setText("订单确定");
        mToo2 = findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mDddw = findViewById(R.id.dddw);
        mShr = findViewById(R.id.shr);
        mTxName = findViewById(R.id.tx_name);
        mTxPhone = findViewById(R.id.tx_phone);
        mTxAddress = findViewById(R.id.tx_address);
        mRlAddress1 = findViewById(R.id.rl_address1);
        addAddressIcon = findViewById(R.id.dddd);
        mRlAddress2 = findViewById(R.id.rl_address2);
        mRe_dz = findViewById(R.id.re_dz);
        lin2 = findViewById(R.id.lin2);
        mIm = findViewById(R.id.im);
        mPhone = findViewById(R.id.phone);
        mRl = findViewById(R.id.rl);
        mBtLjfk = findViewById(R.id.bt_ljfk);
        mTxPrice = findViewById(R.id.tx_price);
        mTxHj = findViewById(R.id.tx_hj);
        mTxNum = findViewById(R.id.tx_num);
        mRl2 = findViewById(R.id.rl2);
        setHight(mToo2, 0);
        mPrice = findViewById(R.id.price);
        mBtJian = findViewById(R.id.bt_jian);
        mBtJia = findViewById(R.id.bt_jia);
        mRll = findViewById(R.id.rll);
        mPayNum = findViewById(R.id.pay_num);
        mIm2 = findViewById(R.id.im2);
        mName = findViewById(R.id.name);
        mGuige = findViewById(R.id.guige);
        mPrice2 = findViewById(R.id.price2);
        mNum = findViewById(R.id.num);
        mTxPrice2 = findViewById(R.id.tx_price2);
        mEt = findViewById(R.id.et);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mTxYf = findViewById(R.id.tx_yf);

    }

    @Override
    public void initdata() {

        setStatusBar();
        // The address request goes out before the extras are read. Its reply in sucecess uses only
        // address_id and the address views, so this order does not change what it shows.
        getData();
        Intent intent = getIntent();
        remittance_type = intent.getStringExtra("remittance_type");

        type = intent.getStringExtra("type");
        isShow = intent.getIntExtra("isShow", 0);
        sp_img = intent.getStringExtra("sp_img");
        Log.i("图片地址", "initdata: " + sp_img);
        // The "name" extra holds the product title shown in both layouts. This field is not the
        // number parameter of getdata1, which carries the quantity.
        number = intent.getStringExtra("name");
        price = intent.getStringExtra("Price");
        id = intent.getStringExtra("id");
        sp_id = intent.getStringExtra("sp_id");
        mallid = intent.getStringExtra("mallid");
        sp_name = intent.getStringExtra("sp_name");
        mall_id = intent.getStringExtra("mall_id");
        source = intent.getStringExtra("source");
        num = intent.getStringExtra("num");
        status = intent.getStringExtra("status");
        freight = intent.getStringExtra("freight");
        i = intent.getIntExtra("i", 0);
        if (freight != null) {
            mTxYf.setText("¥ " + freight);
        }
        if (type != null) {
            // Type "1" shows mRll and hides mRl. Any other or missing type keeps the layout's
            // default visibility.
            if (type.equals("1")) {
                mRll.setVisibility(View.VISIBLE);
                mRl.setVisibility(View.GONE);
            }
        }
        if (sp_img != null) {
            // The value "1" shows a fixed drawable in mIm only and leaves mIm2 unset. Any other
            // value is loaded as an image address into both views.
            if (sp_img.equals("1"))
                mIm.setImageResource(R.drawable.lianghao);
            else {
                GlideUtil.GlideSquare(this, mIm, sp_img);
                GlideUtil.GlideSquare(this, mIm2, sp_img);
            }
        }
        if (number != null) {

            mPhone.setText(number);
            mName.setText(number);
        }
        if (num != null) {
            mNum.setText("x " + num);
            // This sets the quantity that price() reads back from mPayNum.
            mPayNum.setText(num);
        }
        if (price != null) {
            mPrice.setText("¥ " + price);
            // price() runs only inside this null check because it parses price directly. With num
            // "2", price "10" and freight "5", both totals show "¥25.0".
            mTxPrice.setText(price());
            mTxPrice2.setText(price());
            mPrice2.setText("¥ " + price);
        }

        if (sp_name != null) {
            mGuige.setText(sp_name);
        }


    }

    @Override
    public void initlisenter() {
        mRlAddress1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the address list with request code 100 and extra name "1".
                // onActivityResult checks only the result code, not this request code.
                Intent intent= new Intent(AddressOrderActivity.this, AddressListActivity.class);
                intent.putExtra("name","1");
                startActivityForResult(intent,100);
            }
        });
        mRlAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressOrderActivity.this, AddressListActivity.class);
                intent.putExtra("name","1");
                startActivityForResult(intent,100);

            }
        });
        //立即付款

        mBtLjfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ordering needs both an address list with entries and address text longer than
                // two characters. Otherwise the same prompt asks for an address. sp_name is sent
                // as the spec value, and the quantity is sent as the field's text as typed.
                if (addressListBeans != null && addressListBeans.getAddressList().size() > 0) {
                    if (mTxAddress.length() > 2) {
                        getdata1(id, address_id, mEt.getText().toString(), sp_name, mPayNum.getText().toString());
                    } else {
                        Toast.makeText(AddressOrderActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    }

                } else
                    Toast.makeText(AddressOrderActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
            }
        });
        mBtJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the current quantity read from the text field. The shown quantity stops at 99.
                int i = mPayNum.length() == 0 ? 0 : Integer.parseInt(mPayNum.getText().toString());
                // An empty field counts as 0, so plus turns it into 1. At 99 the toast shows and
                // 99 is written back. A typed value above 99 only shows the toast and stays as it
                // is.
                if (i <= 99) {
                    if (i == 99) {
                        Toast.makeText(AddressOrderActivity.this, "数量不能大于99", Toast.LENGTH_SHORT).show();
                    } else {
                        i++;
                    }
                    mPayNum.setText(i + "");
                } else {
                    Toast.makeText(AddressOrderActivity.this, "数量不能大于99", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mBtJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field counts as 0. At 1 the toast shows and 1 is written back. At 0 or
                // empty, only the toast shows and the field is left as is.
                int i = mPayNum.length() == 0 ? 0 : Integer.parseInt(mPayNum.getText().toString());

                if (i >= 1) {
                    if (i == 1) {
                        Toast.makeText(AddressOrderActivity.this, "数量不能低于1", Toast.LENGTH_SHORT).show();

                    } else {
                        i--;
                    }
                    mPayNum.setText(i + "");
                } else {
                    Toast.makeText(AddressOrderActivity.this, "数量不能低于1", Toast.LENGTH_SHORT).show();

                }
            }
        });
        mPayNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit comes here, including setText from the stepper buttons, so the item
                // count and both totals follow the field.
                mNum.setText("x " + mPayNum.getText().toString());

                if (!mPayNum.getText().toString().equals("")) {
                    int i = Integer.parseInt(mPayNum.getText().toString());

                    // Out-of-range values only show a warning, and the total below is still
                    // computed from them. For example, 150 with price "10" gives 1500 plus
                    // freight.
                    if (i < 1 || i > 99) {
                        Toast.makeText(AddressOrderActivity.this, "请输入1-99之间的数量", Toast.LENGTH_SHORT).show();

                    }
                    mNum.setText("x " + mPayNum.getText().toString());

                    // A missing price or freight counts as zero.
                    double diyi = parseOrZero(price);
                    double freight2 = parseOrZero(freight);

                    // BigDecimal.valueOf uses each double's shortest decimal text, so price "0.1"
                    // times 3 gives 0.3 rather than the 0.30000000000000004 of plain double math.
                    // With price "10", quantity 3 and freight "5", the total is 35.0.
                    double v = BigDecimal.valueOf(diyi).multiply(BigDecimal.valueOf(i)).add(BigDecimal.valueOf(freight2)).doubleValue();

                    // String.valueOf of a double always has at least three characters, such as
                    // "0.0". The total is shown whole, so 28.0 shows as "¥28.0".
                    if (String.valueOf(v).length() > 3) {

                        mTxPrice.setText("¥" + String.valueOf(v));
                        mTxPrice2.setText("¥" + String.valueOf(v));
                    } else {
                        mTxPrice.setText("¥" + String.valueOf(v).substring(0, 3));
                        mTxPrice2.setText("¥" + String.valueOf(v).substring(0, 3));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void persenter() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads the addresses. A pick saved by onActivityResult, or a
        // newly added address, shows once the reply arrives.
        getData();
    }

    @Override
    public void error(String value) {

    }

    @Override
    public void sucecess(Object value) {
        // Both replies share this callback, so the progress shown by getData or getdata1 is
        // dismissed before either reply is checked.
        dismissProgress();
        if (value instanceof AddressListBeans) {
            addressListBeans = (AddressListBeans) value;
            // Only "S" updates the view. The entry at address_id (the picked one, 0 until then) is
            // shown.
            if (addressListBeans.getIs_success().equals("S")) {
                if (addressListBeans.getAddressList().size() > 0) {
                    // A stale index falls back to the first entry instead of going out of bounds.
                    // For example, index 3 after the list shrank to two entries becomes 0.
                    if (address_id >= addressListBeans.getAddressList().size()) {
                        address_id = 0;
                    }
                    mRlAddress1.setVisibility(View.VISIBLE);
                    mRlAddress2.setVisibility(View.GONE);
                    mTxName.setText(addressListBeans.getAddressList().get(address_id).getUserName());
                    mTxPhone.setText(addressListBeans.getAddressList().get(address_id).getPhone());
                    mTxAddress.setText(addressListBeans.getAddressList().get(address_id).getProvinceName() + addressListBeans.getAddressList().get(address_id).getCityName() + addressListBeans.getAddressList().get(address_id).getCountyName() + addressListBeans.getAddressList().get(address_id).getLocation());


                } else {
                    // An empty list shows the add-address row instead. The pay button then shows
                    // the address prompt, because it checks the list size.
                    mRlAddress1.setVisibility(View.GONE);
                    mRlAddress2.setVisibility(View.VISIBLE);
                }
            }
        }
        if (value instanceof OrderBean) {
            OrderBean orderBean = (OrderBean) value;

            if (orderBean.getIs_success().equals("S")) {

                Intent intent = new Intent(AddressOrderActivity.this, PayActivity.class);
                // Extras are passed on only when they exist. The exception is type, whose
                // concatenation sends the text "null" when no type extra was given.
                if (remittance_type != null){ intent.putExtra("remittance_type",remittance_type);}
                intent.putExtra("orderid", orderBean.getOrderInfoEntity().getId() + "");
                double v = Double.parseDouble(mTxPrice.getText().toString().replace("¥", ""));
                double num = Double.parseDouble(mNum.getText().toString().replace("x ", ""));
                // money carries the displayed total with its ¥ sign, as last written by price() or
                // the quantity watcher.
                intent.putExtra("money", mTxPrice.getText().toString() + "");
                intent.putExtra("type", type + "");
                if (isShow != 0) {
                    intent.putExtra("isShow", isShow);
                }
                if (status != null) {

                    intent.putExtra("status", status + "");
                }
                startActivity(intent);
                // Finishing removes this screen, so going back from the payment screen does not
                // return to this order form.
                finish();
            } else if (orderBean.getIs_success().equals("F")) {
                // A result other than "S" or "F" shows nothing.
                ToastUtils.s(this, orderBean.getMessage());
            }
        }

    }

    /**
     * Sends create_order. Optional fields are added only when non-null, so the server sees them as
     * absent rather than empty. position is an index into the loaded list and is mapped to that
     * entry's id. Callers must already have loaded a non-empty list, as the pay button checks.
     */
    public void getdata1(String productId, int position,String buyer_message,String spec_value,String number) {

        showProgress(this);
        Map<String, Object> map = MapUtlis.Map();

        map.put("service", "create_order");
        if (type != null) {
            map.put("type", type + "");
        }
        //spec_id
        if (sp_id != null) {
            map.put("spec_id", sp_id);
        }
        //mall_id
        if (mall_id != null) {
            map.put("mall_id", mall_id);
        }
        //source
        if (source != null) {
            map.put("source", source);
        }
        //number
        if (number != null) {
            map.put("number", number);
        }
        //spec_value
        if (spec_value != null) {
            map.put("spec_value", spec_value);
        }
        //address_id
        if (addressListBeans.getAddressList().size() > 0) {

            map.put("address_id", addressListBeans.getAddressList().get(position).getId() + "");
        }
        //buyer_message
        if (!buyer_message.equals("")) {
            map.put("buyer_message", buyer_message);
        }
        // uuid and product_id are always sent. A null productId goes out as the text "null".
        map.put("uuid", getUser(this).getUuid() + "");
        map.put("product_id", productId + "");
        persenterimpl.posthttp("https://api.example/base/gateway/", map, OrderBean.class, true);

    }

    private static double parseOrZero(String s) {
        // Null and empty text count as zero. Any other non-numeric text makes Double.parseDouble
        // throw NumberFormatException.
        return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
    }

    public void getData() {
        // Nothing is requested, and no progress is shown, when isJumpLogin1 returns false.
        if (isJumpLogin1(AddressOrderActivity.this)) {
            showProgress(this);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "shop_address_list");
            map.put("user_id", getUser(this).getId());
            persenterimpl.posthttp("https://api.example/base/gateway/", map, AddressListBeans.class, true);
        }
    }

    /**
     * Price times the shown quantity plus freight. For example, "10", quantity 2 and "5" give
     * "¥25.0". A missing freight or quantity counts as zero.
     */
    public String price() {

        String substring = price.substring(0, price.length());
        // The quantity comes from the field, not the num extra, so after edits this matches the
        // watcher's total. price must be non-null and numeric.
        BigDecimal v = BigDecimal.valueOf(Double.parseDouble(substring)).multiply(BigDecimal.valueOf(parseOrZero(mPayNum.getText().toString())));
        double v1 = parseOrZero(freight);
        return "¥" + v.add(BigDecimal.valueOf(v1)).doubleValue();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The address list reports its pick with result code 100 and the chosen index in extra
        // "i". Only that index is stored here; the view updates on the next address list reply.
        if (resultCode == 100) {
            int position = data.getIntExtra("i", 0);
            address_id = position;
        }
    }
}
