/*
 * Drives the president application screen by switching between an application form (rl_one), a
 * status panel (rl_two) and a membership panel with a renewal button (rl_three). The switch
 * follows the launching "type" extra and later server replies. Four kinds of request go out
 * through persenterimpl.posthttp, and every reply comes back into sucecess, which dispatches on
 * its runtime class. SlectRoleBean fills the membership details, ServiceMoney the fee,
 * PresidenApplyBean leads to order creation through Select, and SelectOrderBean switches to the
 * pending panel. The radio pair chooses between application type "2" with fee type 1 and
 * application type "3" with fee type 2. The shared field type decides what mBt does and is
 * rewritten to "3" once a pending order comes back.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.PresidenApplyBean;
import com.talrizo.kanjian.bean.SelectOrderBean;
import com.talrizo.kanjian.bean.ServiceMoney;
import com.talrizo.kanjian.bean.SlectRoleBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresidentApplyActivity extends BaseActivity {

    private View mLin;
    private TextView mTx;
    private RelativeLayout mRlSflx;
    private View mLin2;
    private TextView mTxKfdh;
    private LinearLayout mRlDetail;
    private Button mBtTj;
    private RadioButton mRbSjhz;
    private RadioButton mRbQxhz;
    private TextView mTxFwf;
    private CheckBox mCkXy;
    private TextView mXy;
    private Toolbar mToo2;
    private RelativeLayout mRlOne;
    private TextView mTxTs, mContent;
    private Button mBt;
    private ImageView mIm;
    private RelativeLayout mRlTwo;
    private TextView mSqsj, mDqsj, mShsj;
    private RelativeLayout mRlThree;
    private Toolbar mToo21;
    private Button mBtXf;
    private ImageView mImTx;
    private TextView mTxName, mSjhz;

    private ImageView mImEwm;
    /**
     * Last SlectRoleBean reply, kept whether or not it succeeded; null until the first reply
     * arrives, which is why mBtXf checks it before ordering.
     */
    private SlectRoleBean districtMoneyBean;
    private PresidenApplyBean presidenApplyBean;
    private String qxhz, sjhz;
    int flog = 2;

    /**
     * Panel mode from the "type" extra: "1" membership, "2" rejected, "3" pending. sucecess sets
     * it to "3" after an order with status "0"; null or any other value leaves the layout
     * defaults.
     */
    private String type;
    /**
     * Rejection text shown only in mode "2"; a fixed message is used when the extra is absent.
     */
    private String conten;
    private String orderId;
    private ServiceMoney s;

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mTx = (TextView) findViewById(R.id.tx);
        mRlSflx = (RelativeLayout) findViewById(R.id.rl_sflx);
        mLin2 = findViewById(R.id.lin2);
        mTxKfdh = (TextView) findViewById(R.id.tx_kfdh);
        mRlDetail = (LinearLayout) findViewById(R.id.rl_detail);
        mBtTj = (Button) findViewById(R.id.bt_tj);
        setHight(mToo2, 0);
        setStatusBar();
        mRbSjhz = (RadioButton) findViewById(R.id.rb_sjhz);
        mRbQxhz = (RadioButton) findViewById(R.id.rb_qxhz);
        mTxFwf = (TextView) findViewById(R.id.tx_fwf);
        mCkXy = (CheckBox) findViewById(R.id.ck_xy);
        mRlOne = (RelativeLayout) findViewById(R.id.rl_one);
        mTxTs = (TextView) findViewById(R.id.tx_ts);
        mContent = (TextView) findViewById(R.id.content);
        mBt = (Button) findViewById(R.id.bt);
        mRlTwo = (RelativeLayout) findViewById(R.id.rl_two);
        mSqsj = (TextView) findViewById(R.id.sqsj);
        mShsj = (TextView) findViewById(R.id.shsj);
        mDqsj = (TextView) findViewById(R.id.dqsj);
        mRlThree = (RelativeLayout) findViewById(R.id.rl_three);
        mToo21 = (Toolbar) findViewById(R.id.too21);
        setHight(mToo21, 0);
        mXy = (TextView) findViewById(R.id.xy);
        mIm = (ImageView) findViewById(R.id.im);
        mImTx = (ImageView) findViewById(R.id.im_tx);
        mBtXf = (Button) findViewById(R.id.bt_xf);
        mTxName = (TextView) findViewById(R.id.tx_name);
        mSjhz = (TextView) findViewById(R.id.sjhz);
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        orderId = intent.getStringExtra("id");
        conten = intent.getStringExtra("content");


        // The header is drawn square here and redrawn circular by sucecess once a successful
        // SlectRoleBean reply arrives.
        GlideUtil.GlideSquare(this, mImTx, getUser(this).getHeadPortrait());
        mTxName.setText(getUser(this).getRealName());

        if (type != null) {
            if (type.equals("1")) {
                mRlOne.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.GONE);
                // Mode "1" shows only the membership panel and swaps in its own toolbar mToo21 in
                // place of mToo2.
                mRlThree.setVisibility(View.VISIBLE);
                mToo2.setVisibility(View.GONE);
                mToo21.setVisibility(View.VISIBLE);
                mTxTs.setText("审核成功");
                mIm.setImageResource(R.drawable.cg);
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
        // These two requests run on every launch whatever the mode: the authentication lookup with
        // role "2" and the fee for type 1, which matches the city radio button checked just below.
        getdata("2");
        getDate(1);
        // setChecked does not fire click listeners, so this preselection sends no application.
        mRbSjhz.setChecked(true);
        // A view keeps only one click listener, and initlisenter also sets listeners on both radio
        // buttons, so whichever of the two methods runs later decides what a tap does.
        mRbSjhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRbSjhz.isChecked()) {
                    getdata1("1");
                }
            }
        });

        mRbQxhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRbQxhz.isChecked()) {
                    getdata1("2");

                }
            }
        });
    }

    @Override
    public void initlisenter() {
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting requires the agreement checkbox. The checked radio maps to
                // application type "2" or "3", the same codes sucecess reads back as user roles.
                if (!mCkXy.isChecked()) {
                    Toast.makeText(PresidentApplyActivity.this, "请勾选协议", Toast.LENGTH_SHORT).show();
                } else {
                    if (mRbSjhz.isChecked()) {
                        getdata1("2");
                    } else {
                        getdata1("3");
                    }
                }
            }
        });

        mXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page shown follows the selected radio button.
                if (mRbSjhz.isChecked()) {
                    Intent intent = new Intent(PresidentApplyActivity.this, MyWebviewActivity.class);
                    intent.putExtra("weburl", "https://app.example/mobile/municipal_president_agreement.html");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PresidentApplyActivity.this, MyWebviewActivity.class);
                    intent.putExtra("weburl", "https://app.example/mobile/district_president_agreement.html");
                    startActivity(intent);
                }

            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBt's action depends on the mode. "1" opens the form with submit, detail and
                // phone hidden, leaving the renewal content. "2" reopens the full form for
                // resubmission, and "3" closes the screen. A null mode makes the tap a no-op.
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
        // Switching radio buttons relabels the agreement link and refetches the fee: district uses
        // fee type 2 and city uses type 1.
        mRbQxhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mXy.setText("《区县会长申请》");
                getDate(2);
            }
        });
        mRbSjhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXy.setText("《市级会长申请》");
                getDate(1);
            }
        });

        mBtXf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Renewal orders against the id of the loaded authentication record. The tap does
                // nothing until a SlectRoleBean reply carrying an authentication entity has been
                // received.
                if (districtMoneyBean != null && districtMoneyBean.getAuthenticationTableEntity() != null) {
                    Select(districtMoneyBean.getAuthenticationTableEntity().getId() + "");
                }

            }
        });
    }

    /**
     * Authentication lookup whose SlectRoleBean reply is handled in sucecess; onRestart repeats it
     * with role "2" so the panels refresh when the user comes back to this screen.
     */
    public void getdata(String role) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "selectAuthenticationInformation");
        map.put("role", role);
        map.put("uuid", getUser(this).getUuid());
        persenterimpl.posthttp("https://app.example/base/gateway/", map, SlectRoleBean.class, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getdata("2");
    }

    /**
     * The parameter shadows the field type, so submitting never changes the panel mode; the reply
     * arrives as PresidenApplyBean.
     */
    public void getdata1(String type) {
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "president_application");
        map.put("type", type + "");
        map.put("uuid", getUser(this).getUuid() + "");
        persenterimpl.posthttp("https://app.example/base/gateway/", map, PresidenApplyBean.class, true);
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof SlectRoleBean) {
            districtMoneyBean = (SlectRoleBean) data;
            // Only "S" replies update the views, but the bean was already stored above, so a
            // failed reply that carries an entity still lets mBtXf order.
            if (districtMoneyBean.getIs_success().equals("S")) {
                GlideUtil.GlideCircle(this, mImTx, getUser(this).getHeadPortrait());
                mTxName.setText(getUser(this).getRealName());
                if (districtMoneyBean.getAuthenticationTableEntity() != null) {
                    mShsj.setText(TimeUtlis.getNYHMS(districtMoneyBean.getAuthenticationTableEntity().getCreationTime()));
                }
                if (getUser(this).getRole() != null) {

                    // The stored user's role picks label and fee: role "2" requests fee type 1,
                    // role "3" fee type 2, and other roles leave both untouched. The fee shown is
                    // whichever ServiceMoney reply arrives last, so this can replace the one
                    // chosen by the radio buttons.
                    if (getUser(this).getRole().equals("2")) {
                        mSjhz.setText("市级会长");
                        getDate(1);
                    } else if (getUser(this).getRole().equals("3")) {
                        mSjhz.setText("区县会长");
                        getDate(2);
                    }

                }

                // The role record supplies the validity period, start into mSqsj and end into
                // mDqsj.
                if (districtMoneyBean.getRoleVtEntity() != null) {
                    mSqsj.setText(TimeUtlis.getNYHMS(districtMoneyBean.getRoleVtEntity().getStartTime()));
                    mDqsj.setText(TimeUtlis.getNYHMS(districtMoneyBean.getRoleVtEntity().getEndTime()));
                }
            }
        }
        if (data instanceof PresidenApplyBean) {
            presidenApplyBean = (PresidenApplyBean) data;
            // A successful application immediately creates an order for the returned id through
            // Select. The server message is toasted in every case, after the extra notice when
            // status is "-500009".
            if (presidenApplyBean.getIs_success().equals("S")) {
                Select(presidenApplyBean.getId());
            }
            if (presidenApplyBean.getStatus().equals("-500009")){
                Toast.makeText(PresidentApplyActivity.this, "您已经有其他身份了哦～", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(PresidentApplyActivity.this, presidenApplyBean.getMessage()+"", Toast.LENGTH_SHORT).show();

        }
        if (data instanceof SelectOrderBean) {
            // An order with status "0" means pending. The screen shows the status panel, and
            // setting type to "3" makes mBt finish the activity from then on.
            if (((SelectOrderBean) data).getStatus().equals("0")) {
                mContent.setText("您正在申请看角会长，系统正在审核您的资质，请您耐心等待！");
                mBt.setText("返回");
                mTxTs.setText("审核中");
                mIm.setImageResource(R.drawable.kef);

                mRlOne.setVisibility(View.GONE);
                mRlThree.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.VISIBLE);
                type = "3";

            }
        }
        if (data instanceof ServiceMoney) {
            s = (ServiceMoney) data;
            if (s.getIs_success().equals("S")) {
                // For example, money 300 is shown as "300元".
                mTxFwf.setText(s.getMoney() + "元");
            }
        }
    }

    /**
     * Delivered on the main thread; only the Integer 1001 is acted on, moving from the form to the
     * status panel without changing type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer) {
            int m = (Integer) o;
            if (m == 1001) {
                mRlOne.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error(String code) {
        dismissProgress();
    }

    /**
     * Creates an order of type "3" for the given product id, either the authentication record id
     * for renewal or the id returned by a successful application; the reply arrives as
     * SelectOrderBean.
     */
    public void Select(String id) {
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "create_order");
        map.put("type", "3");
        map.put("product_id", id);
        map.put("uuid", getUser(this).getUuid() + "");
        persenterimpl.posthttp("https://app.example/base/gateway/", map, SelectOrderBean.class, true);
    }

    @Override
    public void persenter() {

    }


    /**
     * Fee lookup where the role goes out as an int type, 1 for city and 2 for district; the reply
     * arrives as ServiceMoney.
     */
    public void getDate(int role) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "certification_service_fee");
        map.put("type", role);
        persenterimpl.posthttp("", map, ServiceMoney.class, true);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_president_apply;

    }
}
