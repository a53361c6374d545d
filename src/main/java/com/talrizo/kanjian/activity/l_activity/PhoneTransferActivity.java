/*
 * Transfers beautiful coins from the logged-in user to a recipient passed in the "user" intent
 * extra. Input checks run in this order: amount format, amount above zero, amount within the
 * stored balance. A PopDelete confirmation then starts the verification type chosen by
 * PayWindowUtlis, whose callback calls getdata to post a "transfer_accounts" request. sucecess
 * handles the PhoneTransferBean reply by saving the new balance and moving to SuccessActivity. All
 * these steps rely on the user1 field and on the shared PayWindowUtlis instance.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.PhoneTransferBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.Regular;
import com.talrizo.kanjian.utils.ToastUtil;
import com.talrizo.kanjian.widget.PopDelete;

import java.io.Serializable;
import java.util.Map;
import java.util.regex.Pattern;

/*
* 电话转账界面*/
public class PhoneTransferActivity extends BaseActivity {

    private ImageView mImEwm;
    private Toolbar mToo2;
    private TextView mLine;
    private ImageView mImTx;
    private TextView mTx;
    private EditText mEtNum;
    private TextView mTxName;
    private TextView mTxPhone;
    private EditText mEtBz;
    private Button mBtTj;
    private TextView mTxJe;
    /**
     * The recipient, cast from the "user" extra in initdata. Its id is sent as "id", while
     * "userId" comes from the stored logged-in user.
     */
    private UserEntityBean user1;
    private RelativeLayout mEll;

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLine = (TextView) findViewById(R.id.line);
        mImTx = (ImageView) findViewById(R.id.im_tx);
        mTx = (TextView) findViewById(R.id.tx);
        mEtNum = (EditText) findViewById(R.id.et_num);
        mBtTj = (Button) findViewById(R.id.bt_tj);
        setHight(mToo2, 0);
        setStatusBar();
        mTxName = (TextView) findViewById(R.id.tx_name);
        mTxPhone = (TextView) findViewById(R.id.tx_phone);
        mEtBz = (EditText) findViewById(R.id.et_bz);
        mTxJe = (TextView) findViewById(R.id.tx_je);
        mEll = (RelativeLayout) findViewById(R.id.ell);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_phone_transfer;
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        Serializable user = intent.getSerializableExtra("user");
        String price = intent.getStringExtra("price");

        // When a "price" extra is present the amount is filled in and touch focus is turned off,
        // so the user cannot tap in to edit it.
        if (price != null) {
            mEtNum.setText(price);
            mEtNum.setFocusableInTouchMode(false);
        }
        // The extra must be a UserEntityBean; the next lines read the recipient's avatar, name and
        // phone from it.
        user1 = (UserEntityBean) user;
        //加载头像
        GlideUtil.GlideCircle(this, mImTx, user1.getHeadPortrait());
        mTxName.setText(user1.getRealName());
        mTxPhone.setText(user1.getPhone());
        // The balance label shows the logged-in user from getUser, not the recipient.
        mTxJe.setText("您当前靓币总额：" + getUser(PhoneTransferActivity.this).getBeautifulCoin());
    }

    @Override
    public void initlisenter() {
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each failed check shows its own toast and stops the flow. For example, with a
                // balance of 50, "60" fails the balance check, "0" fails the above-zero check, and
                // "50" passes because the comparison allows equality.
                if (Regular.number(mEtNum.getText().toString())) {
                    Double price = getUser(PhoneTransferActivity.this).getBeautifulCoin();
                    double num = Double.valueOf(mEtNum.getText().toString());//转账的金额
                    if (Double.parseDouble(mEtNum.getText().toString()) > 0) {
                        if (num <= price) {
                            // Both branches open the same confirmation flow; only the prompt text
                            // changes, depending on whether a remark was entered.
                            if (mEtBz.getText().length() == 0) {
                                dialog("填写备注可以帮助工作人员更好的处理您提交的信息，" +
                                        "如若提交，需保证所有的信息都真实有效，若因信息不完整或者无法通过联系方式联" +
                                        "系到您，由此造成的损失将由本人承担");
                            } else {
                                dialog("请确认好提交的信息，需保证所有的信息都真实有效，若因信息不完整或者无法通过联系方式联" +
                                        "系到您，由此造成的损失将由本人承担。");
                            }
                        } else {
                            Toast.makeText(PhoneTransferActivity.this, "余额不足", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PhoneTransferActivity.this, "金额必须大于0", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PhoneTransferActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        if (object instanceof PhoneTransferBean) {
            PhoneTransferBean bean = (PhoneTransferBean) object;
            // Only "S" counts as success; any other value shows the bean's error text and leaves
            // the screen open.
            if (bean.getIs_success().equals("S")) {
                UserEntityBean userEntity = bean.getUserEntity();
                UserEntityBean user = getUser(PhoneTransferActivity.this);
                // Only beautifulCoin is copied onto the stored user before saving, so later
                // getUser calls and the balance check see the new amount.
                user.setBeautifulCoin(userEntity.getBeautifulCoin());
                saveUser(user);
                Toast.makeText(PhoneTransferActivity.this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                mTxJe.setText("您当前靓币总额：" + bean.getUserEntity().getBeautifulCoin());
                Intent intent1 = new Intent(PhoneTransferActivity.this, SuccessActivity.class);
                intent1.putExtra("title", "支付");
                intent1.putExtra("message", "转账成功");
                startActivity(intent1);
                // finish removes this form from the back stack, so going back from SuccessActivity
                // does not return to a transfer that is already done.
                finish();
            } else {
                Toast.makeText(PhoneTransferActivity.this, "" + bean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String s) {
        dismissProgress();
    }

    //对话框
    public void dialog(String title) {
        PopDelete pop = new PopDelete(this, 0);
        pop.settitle("提示", title);
        pop.setOnItmClick(new PopDelete.OnItmClick() {
            private String je;

            @Override
            public void setData() {
                // The amount is read again at confirm time and checked against the local number
                // pattern before any verification starts.
                je = mEtNum.getText().toString();
                if (number(je)) {
                    // creature picks the verification step: 1 opens PayWindow with the amount, 2
                    // calls Fingstart, 3 calls faceVerification. Any other value shows a toast and
                    // returns before the listener is registered.
                    int creature = PayWindowUtlis.getInstance().getCreature(PhoneTransferActivity.this);
                    if (creature == 1) {
                        PayWindowUtlis.getInstance().PayWindow(PhoneTransferActivity.this, "" + je);
                    } else if (creature == 2) {
                        PayWindowUtlis.getInstance().Fingstart(true, PhoneTransferActivity.this);
                    } else if (creature == 3) {
                        PayWindowUtlis.getInstance().faceVerification(PhoneTransferActivity.this, 1);
                    } else {
                        ToastUtil.toastShortMessage("发生异常");
                        return;
                    }
                    // The listener is registered on the shared PayWindowUtlis instance after
                    // verification has started. setData forwards the password and an integer type
                    // to getdata, and setData1 falls back to the PayWindow entry.
                    PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                        @Override
                        public void setData(String password, int i) {
                            if (i == 3) {
                                // In both branches payType ends up as the decimal string of i.
                                getdata(je, "" + mEtBz.getText().toString(), "3", password);
                            } else {
                                getdata(je, "" + mEtBz.getText().toString(), "" + i, password);
                            }
                        }

                        @Override
                        public void setData1() {
                            dismissProgress();
                            PayWindowUtlis.getInstance().PayWindow(PhoneTransferActivity.this, "" + je);
                        }
                    });
                } else {
                    ToastUtil.toastShortMessage("请输入正确的金额");
                }
            }

            @Override
            public void setData1() {
                dismissProgress();
            }
        });
        pop.show(mEll);
    }


    public static boolean number(String phone) {
        // Allows an optional minus sign, an integer part without leading zeros and at most two
        // decimals. For example, "12.5", "0.05" and "-3" match, while "012", "1.234" and "" do
        // not.
        return Pattern.matches("^\\-?([1-9]\\d*|0)(\\.\\d{0,2})?$", phone);
    }


    //    获取数据
    public void getdata(String je, String remark, String i, String pwd) {
        // The progress indicator is shown before the login check, so the not-logged-in branch has
        // to dismiss it itself.
        showProgress(PhoneTransferActivity.this);
        if (isJumpLogin1(this)) {
            Map map = MapUtlis.Map();
            map.put("service", "transfer_accounts");
            map.put("userId", "" + getUser(this).getId());// 用户ID
            map.put("id", "" + user1.getId());
            map.put("money", "" + je);
            map.put("remark", "" + remark);
            map.put("payType", "" + i);//支付类型
            // The password key is left out entirely when pwd is null.
            if (pwd != null) {
                map.put("password", "" + pwd);//支付密码
            }
            map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(this));
            // The class argument matches the type sucecess checks for with instanceof, which lets
            // the reply take the success path there.
            persenterimpl.posthttp("https://api.example/base/gateway/", map, PhoneTransferBean.class, true);
        } else {
            dismissProgress();
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }
}
