/*
 * Shows and drives the promotion-ambassador application screen. It switches among three panels
 * (the rl_one form, the rl_two status message and the rl_three certified details) according to the
 * "type" extra from the launching intent and to server replies. initdata sends two gateway
 * requests, one for the user's existing authentication record and one for the certification fee,
 * and every reply comes back through sucecess, which acts on the class of the reply bean.
 * Submitting the form posts an application; a successful reply with a nonzero id triggers a
 * follow-up order request, and if that order succeeds, type becomes "3" and the pending panel is
 * shown. onStart reapplies the panels and onRestart refreshes the record whenever the screen
 * returns.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SelectOrderBean;
import com.talrizo.kanjian.bean.ServiceMoney;
import com.talrizo.kanjian.bean.SlectRoleBean;
import com.talrizo.kanjian.bean.TheAmbassadorOrderBena;
import com.talrizo.kanjian.bean.TheAmbassadoraBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.HashMap;

public class TheAmbassadorActivity extends BaseActivity {


    private TextView mContent;
    private Toolbar mToo2;
    private View mLin;
    private TextView mTxKfdh;
    private LinearLayout mRlDetail;
    private Button mBtTj;
    private CheckBox mCkXy;
    private TextView mXy;
    private Button mBt;
    private TextView mSqsj;
    private TextView mShsj;
    private TextView mDqsj;
    private Toolbar mToo21;
    private Button mBtXf;
    /**
     * Latest fee reply, kept so that its amount can be shown in mTxFwf.
     */
    private ServiceMoney s;
    /**
     * Latest authentication lookup result. It stays null until the first SlectRoleBean reply
     * arrives, and the renew button does nothing while it is null.
     */
    private SlectRoleBean slectRoleBean;
    private TextView mTxTs;
    /**
     * Screen state taken from the intent extra "type": null, "1", "2" and "3" each select
     * different panels and button actions. sucecess overwrites it with "3" once an order goes
     * through, so later onStart calls show the pending panel.
     */
    private String type;
    private RelativeLayout mRlOne;
    private RelativeLayout mRlTwo;
    private RelativeLayout mRlThree;
    private ImageView mIm;
    private ImageView mImTx;
    private String conten;
    private TextView mTxName;
    private TextView mTxFwf;
    private ImageView mImEwm;
    /**
     * Authentication record id, copied from the lookup reply only when it is nonzero. It stays 0
     * otherwise and is sent as the "id" field when resubmitting under type "2".
     */
    private int id;

    @Override
    public int initlayout() {
        return R.layout.activity_the_ambassador;
    }

    @Override
    public void initview() {
        mRlOne = findViewById(R.id.rl_one);
        mTxTs = findViewById(R.id.tx_ts);
        mContent = findViewById(R.id.content);
        mRlTwo = findViewById(R.id.rl_two);
        mImEwm = findViewById(R.id.im_ewm);

        mToo2 = findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mTxKfdh = findViewById(R.id.tx_kfdh);
        mRlDetail = findViewById(R.id.rl_detail);
        mBtTj = findViewById(R.id.bt_tj);
        setHight(mToo2, 0);
        setStatusBar();
        mCkXy = findViewById(R.id.ck_xy);
        mBt = findViewById(R.id.bt);
        mSqsj = findViewById(R.id.sqsj);
        mShsj = findViewById(R.id.shsj);
        mDqsj = findViewById(R.id.dqsj);
        mRlThree = findViewById(R.id.rl_three);
        mToo21 = findViewById(R.id.too21);
        setHight(mToo21, 0);
        mXy = findViewById(R.id.xy);
        mBtXf = findViewById(R.id.bt_xf);
        mImTx = findViewById(R.id.im_tx);
        mTxName = findViewById(R.id.tx_name);
        mTxFwf = findViewById(R.id.tx_fwf);
        mIm = findViewById(R.id.im);
    }

    @Override
    public void initdata() {
        // Both requests are asynchronous and their replies land in sucecess, which writes to the
        // view fields, so initview must already have assigned them. getDate(3) sends 3 as the fee
        // "type".
        getdata2();
        getDate(3);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        conten = intent.getStringExtra("content");
        // The name shown comes from the locally held user and is not refreshed by any reply.
        mTxName.setText(getUser(this).getRealName());
        // A missing "type" extra leaves the layout's default panel visibility untouched. The same
        // branches are repeated in onStart.
        if (type != null) {
            // Type "1" hides the form and status panels and shows the details panel with the
            // second toolbar. Type "2" shows the failure message, using the "content" extra when
            // present, and relabels mBt. Type "3" only shows the status panel with its layout
            // text.
            if (type.equals("1")) {
                mRlOne.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.GONE);
                mRlThree.setVisibility(View.VISIBLE);
                mToo21.setVisibility(View.VISIBLE);
                mToo2.setVisibility(View.GONE);
                mIm.setImageResource(R.drawable.cg);
                mTxTs.setText("审核成功");
                mContent.setText("");
            } else if (type.equals("2")) {
                mRlOne.setVisibility(View.GONE);
                mTxTs.setText("审核失败");
                mIm.setImageResource(R.drawable.sb);
                mBt.setText("重新编辑");
                if (conten != null) {
                    mContent.setText(conten);
                } else {
                    mContent.setText("审核失败，请重新提交申请");
                }
                mRlTwo.setVisibility(View.VISIBLE);
            } else if (type.equals("3")) {
                mRlOne.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initlisenter() {

        mXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TheAmbassadorActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://gateway.example/mobile/promotion_ambassador_agreement.html");//看角协议
                startActivity(intent);
            }
        });

        // Submission is blocked until the agreement box is ticked; getdata1 then picks the service
        // from type.
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCkXy.isChecked()) {
                    getdata1();
                } else {
                    Toast.makeText(TheAmbassadorActivity.this, "请勾选协议", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBt's action depends on type at click time: "1" reopens the form read-only by
                // hiding the submit button, detail block and phone line; "2" reopens it editable
                // for resubmission; "3" closes the screen. A null type does nothing.
                if (type != null) {
                    if (type.equals("1")) {
                        mRlTwo.setVisibility(View.GONE);
                        mRlOne.setVisibility(View.VISIBLE);
                        mBtTj.setVisibility(View.GONE);
                        mRlDetail.setVisibility(View.GONE);
                        mTxKfdh.setVisibility(View.GONE);
                    } else if (type.equals("2")) {
                        mRlTwo.setVisibility(View.GONE);
                        mRlOne.setVisibility(View.VISIBLE);
                    } else if (type.equals("3")) {
                        finish();
                    }
                }

            }
        });

        mBtXf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks that come before the lookup reply arrives or when the reply
                // carried no authentication record. Select then places an order with that record's
                // id as product_id.
                if (slectRoleBean == null || slectRoleBean.getAuthenticationTableEntity() == null) {
                    return;
                }
                Select("" + slectRoleBean.getAuthenticationTableEntity().getId());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the same type-based panel layout as initdata each time the activity becomes
        // visible. A type changed to "3" by an order reply is therefore what gets restored when
        // the user comes back.
        if (type != null) {
            if (type.equals("1")) {
                mRlOne.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.GONE);
                mRlThree.setVisibility(View.VISIBLE);
                mToo21.setVisibility(View.VISIBLE);
                mToo2.setVisibility(View.GONE);
                mIm.setImageResource(R.drawable.cg);
                mTxTs.setText("审核成功");
                mContent.setText("");
            } else if (type.equals("2")) {
                mRlOne.setVisibility(View.GONE);
                mTxTs.setText("审核失败");
                mIm.setImageResource(R.drawable.sb);
                mBt.setText("重新编辑");
                if (conten != null) {
                    mContent.setText(conten);
                } else {
                    mContent.setText("审核失败，请重新提交申请");
                }
                mRlTwo.setVisibility(View.VISIBLE);
            } else if (type.equals("3")) {
                mRlOne.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object t) {
        // Every reply hides the progress dialog first, including replies to getDate, getdata and
        // Select, which never showed one.
        dismissProgress();
        // Replies are routed by bean class, so each one is handled according to the class passed
        // to posthttp rather than by the order in which replies arrive.
        if (t instanceof TheAmbassadoraBean) {
            TheAmbassadoraBean theAmbassadoraBean = (TheAmbassadoraBean) t;
            if (theAmbassadoraBean.getIs_success().equals("S")) {
                // A nonzero id from the application reply becomes the product_id of the follow-up
                // create_order request. With id 0 no order is made, but the toast still shows.
                if (theAmbassadoraBean.getId() != 0) {
                    getdata("" + theAmbassadoraBean.getId());
                }
                Toast.makeText(this, "" + theAmbassadoraBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // A specific status value gets its own toast; it is checked independently of the
            // success flag.
            if (theAmbassadoraBean.getStatus().equals("-500009")) {
                Toast.makeText(this, "您已经有其他身份了哦～", Toast.LENGTH_SHORT).show();
            }
        }

        if (t instanceof TheAmbassadorOrderBena) {
            TheAmbassadorOrderBena theAmbassadorOrderBena = (TheAmbassadorOrderBena) t;
            // A successful order puts the screen into the pending state: type becomes "3", so mBt
            // now closes the screen and onStart keeps the status panel.
            if (theAmbassadorOrderBena.getIs_success().equals("S")) {
                type = "3";
                mContent.setText("您正在申请看角平台推广大使，系统正在审核您的资质，请您耐心等待！");
                mBt.setText("返回");
                mTxTs.setText("审核中");
                mIm.setImageResource(R.drawable.kef);
                mRlOne.setVisibility(View.GONE);
                mRlThree.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.VISIBLE);
            }
        }
        if (t instanceof SlectRoleBean) {
            slectRoleBean = (SlectRoleBean) t;
            if (slectRoleBean.getIs_success().equals("S")) {
                SlectRoleBean.AuthenticationTableEntityBean authenticationTableEntity = slectRoleBean.getAuthenticationTableEntity();
                if (authenticationTableEntity != null) {
                    // Only a nonzero id overwrites the field, so an earlier id survives a reply
                    // whose record has id 0.
                    if (authenticationTableEntity.getId() != 0) {
                        id = authenticationTableEntity.getId();
                    }
                    GlideUtil.GlideCircle(this, mImTx, getUser(this).getHeadPortrait());
                    // Audit time is set whenever a record exists. Start and end times also need
                    // the role entity; without it those two fields keep their previous text.
                    mShsj.setText(TimeUtlis.getNYHMS(slectRoleBean.getAuthenticationTableEntity().getAuditTime()));
                    if (slectRoleBean.getRoleVtEntity() != null) {
                        mSqsj.setText(TimeUtlis.getNYHMS(slectRoleBean.getRoleVtEntity().getStartTime()));
                        mDqsj.setText(TimeUtlis.getNYHMS(slectRoleBean.getRoleVtEntity().getEndTime()));
                    }
                }
            }
        }
        if (t instanceof SelectOrderBean) {
            SelectOrderBean orderBean = (SelectOrderBean) t;
            // Reply to the renew order: status "0" switches to the same pending state as a
            // successful application order.
            if (orderBean.getStatus().equals("0")) {
                type = "3";
                mContent.setText("您正在申请看角平台推广大使，系统正在审核您的资质，请您耐心等待！");
                mBt.setText("返回");
                mTxTs.setText("审核中");
                mIm.setImageResource(R.drawable.kef);
                mRlOne.setVisibility(View.GONE);
                mRlThree.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.VISIBLE);
            }

        }
        if (t instanceof ServiceMoney) {
            s = (ServiceMoney) t;
            if (s.getIs_success().equals("S")) {
                mTxFwf.setText("" + s.getMoney() + "元");
            }
        }
    }

    @Override
    public void error(String msg) {
        // Failures only dismiss the progress dialog; no message is shown and the screen state
        // stays as it was.
        dismissProgress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-queries the authentication record when returning from another screen, such as the
        // agreement page, so the details and the renew guard use fresh data.
        getdata2();
    }

    /**
     * Progress is shown before the login check, so each early exit has to dismiss it. A null or
     * "1" type posts a new application, and "2" posts an update carrying the stored id. If
     * isJumpLogin1 returns false, this method only dismisses the progress dialog.
     */
    public void getdata1() {
        showProgress(TheAmbassadorActivity.this);
        HashMap<String, Object> map = MapUtlis.Map();
        if (isJumpLogin1(this)) {
            UserEntityBean user = getUser(this);//判断登录以及获取对象
            if (user.getUuid() == null) {
                Toast.makeText(TheAmbassadorActivity.this, "请前往登录", Toast.LENGTH_SHORT).show();
                dismissProgress();
                return;
            }
            if (type != null) {
                if (type.equals("1")) {
                    map.put("service", "promotion_ambassador_applicant");
                } else if (type.equals("2")) {
                    map.put("service", "updateAuthenticationMessage");
                    map.put("id", "" + id);
                }
            } else {
                map.put("service", "promotion_ambassador_applicant");
            }
            map.put("uuid", "" + user.getUuid());
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, TheAmbassadoraBean.class, true);
        } else {
            dismissProgress();
        }
    }

    /**
     * Posts the renew order directly, without the login check used by getdata. Its reply arrives
     * as SelectOrderBean.
     */
    public void Select(String product_id) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "create_order");
        map.put("type", "4");
        map.put("product_id", product_id);
        map.put("uuid", "" + getUser(this).getUuid());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectOrderBean.class, true);
    }

    /**
     * Follow-up order after a successful application. Its reply class, TheAmbassadorOrderBena, is
     * what lets sucecess tell it apart from Select's reply to the same service. No progress dialog
     * is shown here.
     */
    public void getdata(String order_id) {
        HashMap<String, Object> map = MapUtlis.Map();
        if (isJumpLogin1(this)) {
            UserEntityBean user = getUser(this);//判断登录以及获取对象
            if (user.getUuid() == null) {
                Toast.makeText(this, "请前往登录", Toast.LENGTH_SHORT).show();
                return;
            }
            map.put("service", "create_order");
            map.put("uuid", "" + user.getUuid());
            map.put("type", "4");
            map.put("product_id", "" + order_id);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, TheAmbassadorOrderBena.class, true);
        }
    }

    /**
     * 查询是否认证
     */
    public void getdata2() {
        showProgress(TheAmbassadorActivity.this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "selectAuthenticationInformation");
        map.put("role", "4");//大使
        map.put("uuid", getUser(this).getUuid());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SlectRoleBean.class, true);
    }

    /**
     * The int parameter shadows the type field and is put into the map as a number, unlike the
     * string values used elsewhere.
     */
    public void getDate(int type) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "certification_service_fee");
        map.put("type", type);//获取认证费用
        persenterimpl.posthttp("", map, ServiceMoney.class, true);
    }
}
