/*
 * Collects a business cooperation request (contact name, mobile number, cooperation type and a
 * free-text suggestion) and submits it. initdata loads the cooperation types through getdata1, and
 * sucecess copies them into two parallel lists of names and ids. The picker shows the names, and
 * the chosen index selects the matching id. A successful save opens InReviewActivity and closes
 * this screen. Both requests are sent only when isJumpLogin1 returns true.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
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
import com.talrizo.kanjian.activity.l_activity.InReviewActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.BusinCooperBean;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PickerView;
import com.talrizo.kanjian.utils.Regular;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessCooperationActivity extends BaseActivity {


    private Toolbar mToo2;
    private TextView mToolbarTv;
    private View mViewline1;
    private EditText ed_name;
    private EditText ed_phone;
    Button tj;
    private TextView mDpname;
    private TextView mDpphone;
    private TextView mDpaddress;
    private EditText mXzposition;
    private EditText mEdJy;

    private RelativeLayout mReaddress;
    /**
     * Type names shown in the picker, in server order.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Type ids at the same indexes as list, so a picker index maps straight to an id.
     */
    List<String> getList = new ArrayList<>();
    private LinearLayout mReContent;
    /**
     * Id of the chosen type. It stays null until the user picks one, and submission is blocked
     * until then.
     */
    private String cooperateType;

    @Override
    public int initlayout() {
        return R.layout.activity_buco;
    }

    @Override
    public void initview() {
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tj = (Button) findViewById(R.id.tj);



        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewline1 = findViewById(R.id.viewline1);
        mDpname = (TextView) findViewById(R.id.dpname);
        mDpphone = (TextView) findViewById(R.id.dpphone);
        mDpaddress = (TextView) findViewById(R.id.dpaddress);
        mXzposition = (EditText) findViewById(R.id.xzposition);
        mReaddress = (RelativeLayout) findViewById(R.id.readdress);
        mEdJy = (EditText) findViewById(R.id.ed_jy);
        mReContent = (LinearLayout) findViewById(R.id.re_content);

    }

    @Override
    public void initdata() {
        getdata1();
        setHight(mToo2,0);
        setStatusBar();
        mToolbarTv.setText("商务合作");
    }

    @Override
    public void initlisenter() {

        tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Checks run in order: contact name not empty, phone passes Regular.isMobileNO,
                 // type chosen. The first one that fails shows its toast and nothing is sent. The
                 // suggestion may be empty.
                 if (ed_name.getText().toString().length()>0){
                     if (Regular.isMobileNO(ed_phone.getText().toString())) {
                         if (TextUtils.isEmpty(cooperateType)) {
                             Toast.makeText(BusinessCooperationActivity.this, "请选择合作类型", Toast.LENGTH_SHORT).show();
                         } else {
                             getdata(ed_name.getText().toString(), ed_phone.getText().toString(), cooperateType, mEdJy.getText().toString());
                         }
                     }else{
                         Toast.makeText(BusinessCooperationActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                     }
                 }else{
                     Toast.makeText(BusinessCooperationActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
                 }
            }
        });
        mReaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means the types have not loaded yet or their request did not
                // succeed.
                if (list.size()>0) {
                    PickerView.getInstance().OptionPickerView(BusinessCooperationActivity.this, list, null, null);
                    // The first wheel index maps to both lists. With list ["A","B"], getList
                    // ["3","7"] and first=1, the field shows "B" and cooperateType becomes "7".
                    PickerView.getInstance().setOnItem(new PickerView.OnItem() {
                        @Override
                        public void Onclick(int first, int second, int third) {
                            mXzposition.setText(list.get(first));
                            cooperateType=getList.get(first);
                        }
                    });

                }else{
                    Toast.makeText(BusinessCooperationActivity.this, "目前暂无合作类型，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof BusinCooperBean) {
            BusinCooperBean bean = (BusinCooperBean) data;
            if (bean.getIs_success().equals("S")) {
                // Each name and id are appended at the same index, which keeps the two lists
                // aligned. Concatenating with "" turns a null into the text "null".
                for (int i = 0; i < bean.getList().size(); i++) {
                    list.add(bean.getList().get(i).getName() + "");
                    getList.add(bean.getList().get(i).getId() + "");
                }
            }
        }
        if (data instanceof MessageBean) {
            MessageBean bean = (MessageBean) data;
            if (bean.getIs_success().equals("S")) {
                 // Only a successful save moves on; a failed one shows nothing.
                 startActivity(new Intent(this,InReviewActivity.class));
                 finish();
            }
        }

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void persenter() {

    }

    public void submit() {
        if (TextUtils.isEmpty(mEdJy.getText().toString())) {
            Toast.makeText(this, "请输入您的建议", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the contact name, phone, type id and suggestion together with the user's uuid.
     */
    public void getdata(String name, String phone, String type, String information) {
        if (isJumpLogin1(this)) {
            Map map = MapUtlis.Map();
            map.put("service", "save_business");
            map.put("uuid", getUser(this).getUuid() + "");
            map.put("linkName", name );
            map.put("information", information);
            map.put("linkPhone", phone);
            map.put("type", type);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, false);
        }
    }

    /**
     * Requests the list of cooperation types. The reply fills list and getList in sucecess.
     */
    public void getdata1() {
        if (isJumpLogin1(this)) {
            Map map = MapUtlis.Map();
            map.put("service", "select_business_type");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, BusinCooperBean.class, false);
        }
    }
}
