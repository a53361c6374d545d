/*
 * A withdrawal screen that turns the user's coins into money, either to a bank card (flag 1) or to
 * an Alipay account (flag 2). On start it fetches the fee rate from the gateway with getLb. It
 * also caches the coin balance, and getsxf keeps the coin, yuan and fee labels in step with the
 * amount field. Submit checks the input and the balance, then starts a password, fingerprint or
 * face check through PayWindowUtlis. That check's callback sends the bank or Alipay request. Every
 * gateway reply comes back through sucecess and is told apart by its bean type, and the chosen
 * card comes back from BankActivity through onActivityResult.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.my.BankActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.MoneyBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.bean.WithdrawalBean;
import com.talrizo.kanjian.bean.WithdrawalZfbBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.Map;
import java.util.regex.Pattern;

//提现界面
public class WithdrawalActivity extends BaseActivity {
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private TextView mLine;
    private TextView mTxZffs;
    private ImageView mImZfb;
    private CheckBox mCkYhk;
    private RelativeLayout mRlYhk;
    private ImageView mImWx;
    private CheckBox mCkZfb;
    private RelativeLayout mRlZfb;
    private TextView mLin2;
    private TextView mTxHkje;
    private TextView mEtYhk;
    private RelativeLayout mRlYh;
    private TextView mLin3;
    private TextView mTx;
    private EditText mEtJe;
    private RelativeLayout mRlCz;
    private TextView mTxLb;
    private TextView mTxRmb;
    private TextView mTxSxf;
    private Button mBtTj;
    private TextView mTxXy;
    /**
     * Hold the real name and Alipay account; they are only read when flag is 2.
     */
    EditText et_phone,et_name;
    private RelativeLayout re_xm;
    private RelativeLayout re_zh;
    String mMnoey = "0靓币";
    /**
     * Channel selector that the submit checks, the fee display and the verification callback all
     * branch on: 1 means bank card and 2 means Alipay.
     */
    int flag;
    /**
     * Bank record id returned by BankActivity; getdata sends it as bankId only when it is
     * non-null.
     */
    private String id;
    /**
     * Coin balance read once from the stored user in initdata; submit compares the amount plus fee
     * against this cached value.
     */
    private double beautifulCoin;

    @Override
    public void initview() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLine = (TextView) findViewById(R.id.line);
        mTxZffs = (TextView) findViewById(R.id.tx_zffs);
        mImZfb = (ImageView) findViewById(R.id.im_zfb);
        mCkYhk = (CheckBox) findViewById(R.id.ck_yhk);
        mRlYhk = (RelativeLayout) findViewById(R.id.rl_yhk);
        mImWx = (ImageView) findViewById(R.id.im_wx);
        mCkZfb = (CheckBox) findViewById(R.id.ck_zfb);
        mRlZfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        mLin2 = (TextView) findViewById(R.id.lin2);
        mTxHkje = (TextView) findViewById(R.id.tx_hkje);
        mEtYhk = (TextView) findViewById(R.id.et_yhk);
        mRlYh = (RelativeLayout) findViewById(R.id.rl_yh);
        re_xm = (RelativeLayout) findViewById(R.id.re_xm);
        re_zh = (RelativeLayout) findViewById(R.id.re_zh);
        mLin3 = (TextView) findViewById(R.id.lin3);
        mTx = (TextView) findViewById(R.id.tx);
        mEtJe = (EditText) findViewById(R.id.et_je);

        mRlCz = (RelativeLayout) findViewById(R.id.rl_cz);
        mTxLb = (TextView) findViewById(R.id.tx_lb);
        mTxRmb = (TextView) findViewById(R.id.tx_rmb);
        mTxSxf = (TextView) findViewById(R.id.tx_sxf);
        mBtTj = (Button) findViewById(R.id.bt_tj);
        setHight(mToo2, 0);
        //透明状态栏
        setStatusBar();
        mTxXy = (TextView) findViewById(R.id.tx_xy);
    }

    @Override
    public void initdata() {
        // The fee rate arrives later in sucecess as a MoneyBean, so feePercent stays zero and
        // feeLoaded false until then.
        getLb();
        beautifulCoin = getUser(this).getBeautifulCoin();
        String s = mEtYhk.getText().toString();
        String trim = mEtJe.getText().toString();

    }


    @Override
    public void initlisenter() {
        // Bank card is the default channel before any listener exists, so a submit without
        // touching either option takes the card path.
        flag = 1;
        mCkYhk.setChecked(true);
        mCkZfb.setChecked(false);
        mRlYh.setVisibility(View.VISIBLE);
        re_xm.setVisibility(View.GONE);
        re_zh.setVisibility(View.GONE);

        // Each checkbox and its row switch to the same channel, so tapping either one works. Each
        // switch recomputes the fee because only the card channel charges one.
        mCkYhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                mCkYhk.setChecked(true);
                mCkZfb.setChecked(false);
                mRlYh.setVisibility(View.VISIBLE);
                re_xm.setVisibility(View.GONE);
                re_zh.setVisibility(View.GONE);
                getsxf();
            }
        });
        mCkZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 2;
                mCkYhk.setChecked(false);
                mCkZfb.setChecked(true);
                mRlYh.setVisibility(View.GONE);
                re_xm.setVisibility(View.VISIBLE);
                re_zh.setVisibility(View.VISIBLE);
                getsxf();
            }
        });
        mRlYhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                mCkYhk.setChecked(true);
                mCkZfb.setChecked(false);
                mRlYh.setVisibility(View.VISIBLE);
                re_xm.setVisibility(View.GONE);
                re_zh.setVisibility(View.GONE);
                getsxf();
            }
        });

        mRlZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 2;
                mCkYhk.setChecked(false);
                mCkZfb.setChecked(true);
                mRlYh.setVisibility(View.GONE);
                re_xm.setVisibility(View.VISIBLE);
                re_zh.setVisibility(View.VISIBLE);
                getsxf();


            }
        });
        //协议
        mTxXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawalActivity.this, MyWebviewActivity.class);
                // The agreement page is shown in MyWebviewActivity, which receives its address in
                // the weburl extra.
                intent.putExtra("weburl", "https://app.example/mobile/withdrawal_agreement.html");
                startActivity(intent);

            }
        });
        //提交
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: card chosen, Alipay name and account, amount entered,
                // then fee rate known. The first one that fails shows a toast and ends the click.
                if (flag == 1 && cardId==null) {
                    Toast.makeText(WithdrawalActivity.this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (flag == 2){
                    if (TextUtils.isEmpty(et_name.getText().toString())){
                        Toast.makeText(WithdrawalActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(et_phone.getText().toString())){
                        Toast.makeText(WithdrawalActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(mEtJe.getText().toString())) {
                    Toast.makeText(WithdrawalActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The card total needs the fee rate, so if it has not arrived this click only
                // requests it again and the user must tap once more.
                if (flag == 1 && !feeLoaded) {
                    getLb();
                    return;
                }
                String s = mEtJe.getText().toString();
                // Lets through malformed input, which gets the wrong-amount toast below, and valid
                // numbers of 10 or more. A valid number under 10 falls to the minimum toast. For
                // example "9.5" hits the last else, "abc" hits the wrong-amount toast and "100"
                // goes on.
                if (!number(s) || Double.parseDouble(s) >= 10) {
                    boolean number = number(s);
                    if (number) {
                        double v = Double.valueOf(mEtJe.getText().toString());
                        // The card fee is amount times feePercent, and Alipay has no fee. For
                        // example, with feePercent 0.01 and 100 entered, v1 is 1 and v2 is 101,
                        // which must not exceed beautifulCoin.
                        double v1 = flag == 1 ? v * feePercent : 0;
                        double v2 = v + v1;
                        if (v2 <= beautifulCoin) {
                            // getCreature picks the verification mode: 1 is a password window, 2
                            // fingerprint and 3 face. Any other value toasts and returns before a
                            // callback is registered.
                            int creature = PayWindowUtlis.getInstance().getCreature(WithdrawalActivity.this);
                            if (creature == 1) {
                                if (flag == 1) {
                                    // For the card the password window is shown the total
                                    // including the fee; for Alipay it is shown the bare amount.
                                    PayWindowUtlis.getInstance().PayWindow(WithdrawalActivity.this, v2 + "");
                                } else if (flag == 2) {
                                    PayWindowUtlis.getInstance().PayWindow(WithdrawalActivity.this, v + "");
                                }
                            }
                            //指纹
                            else if (creature == 2) {
                                PayWindowUtlis.getInstance().Fingstart(true, WithdrawalActivity.this);
                            }
                            //人脸
                            else if (creature == 3) {
                                int i = 1;
                                PayWindowUtlis.getInstance().faceVerification(WithdrawalActivity.this, i);
                            } else {
                                Toast.makeText(WithdrawalActivity.this, "发生异常", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The callback is registered after the verification UI is started.
                            // When it hands back the password, it reads the fields as they are at
                            // that moment and sends the request for the current flag with payType
                            // "1".
                            PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                                @Override
                                public void setData(String password, int i) {
                                    String yhk = mEtYhk.getText().toString();
                                    String jyjin = mEtJe.getText().toString();

                                    if (flag == 1) {
                                        getdata(yhk, jyjin, "1", password);
                                    }
                                    if (flag == 2) {
                                        getdata2(et_name.getText().toString(), et_phone.getText().toString(), mEtJe.getText().toString(), "1", password);
                                    }
                                }

                                @Override
                                public void setData1() {

                                }

                            });
                        } else {
                            Toast.makeText(WithdrawalActivity.this, "靓币不足", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(WithdrawalActivity.this, "您输入的金额有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WithdrawalActivity.this, "最少可提现10靓币", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //编辑监听
        mEtJe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                getsxf();
            }
        });
        mRlYh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawalActivity.this, BankActivity.class).putExtra("name", "1");
                startActivityForResult(intent, 100);
            }
        });
    }

    //银行卡提现
    public void getdata(String shoukuanren, String jiner, String type, String password) {
        // The request is built and sent only when isJumpLogin1 returns true; otherwise nothing
        // happens here.
        if (isJumpLogin1(this)) {
            Map map = MapUtlis.Map();
            map.put("service", "the_balance_of_withdrawal");
            map.put("userId", getUser(this).getId() + "");
            if (id != null) {
                map.put("bankId", id + "");
            }
            double v = Double.parseDouble(jiner);
            // fetchPrice is the coin amount divided by ten, the same ratio getsxf shows in yuan.
            // For example, 100 coins sends "10.0", and the fee is not added.
            double v1 = v / 10;
            map.put("fetchPrice", "" + v1);
            map.put("payType", type + "");
            map.put("password", password + "");
            // The reply arrives in sucecess as a WithdrawalBean, and the progress dialog shown
            // next is dismissed there or in error.
            persenterimpl.posthttp("https://app.example/base/gateway/", map, WithdrawalBean.class, true);
            showProgress(this);
        }
    }

    //支付宝提现
    public void getdata2(String zhenshi, String zhanhao, String jiner, String type, String password) {
        if (isJumpLogin1(this)) {
            Map map = MapUtlis.Map();
            map.put("service", "alipay_withdrawal");
            double v = Double.parseDouble(jiner);
            map.put("uuid", getUser(this).getUuid());
            // Unlike the card request, the Alipay request sends the raw coin amount as a Double
            // rather than dividing it by ten.
            map.put("coinMoney", v);
            map.put("account", zhanhao);
            map.put("realName", zhenshi);
            map.put("payType", type + "");
            map.put("password", password + "");
            persenterimpl.posthttp("https://app.example/base/gateway/", map, WithdrawalZfbBean.class, true);
            showProgress(this);
        }
    }

    /**
     * Requests the withdrawal fee rate, or asks the user to log in when isJumpLogin1 returns
     * false.
     */
    public void getLb() {
        if (isJumpLogin1(this)) {
            Map map = MapUtlis.Map();
            map.put("service", "select_withdrawal_formalities");
            persenterimpl.posthttp("https://app.example/base/gateway/", map, MoneyBean.class, true);
        } else {
            Toast.makeText(WithdrawalActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        // Bank withdrawal, Alipay withdrawal and fee-rate replies all come back through this one
        // callback, and instanceof decides which branch handles each.
        dismissProgress();
        if (o instanceof WithdrawalZfbBean){
            WithdrawalZfbBean withdrawalZfbBean= (WithdrawalZfbBean) o;
            // On "S", the server's new balance is written into the stored user, the success screen
            // opens and this activity finishes. Any other status leaves the screen as it is, with
            // no toast.
            if (withdrawalZfbBean.getIs_success().equals("S")) {
                double beautifulCoin = withdrawalZfbBean.getUserEntity().getBeautifulCoin();
                UserEntityBean user = getUser(this);
                user.setBeautifulCoin(beautifulCoin);
                saveUser(user);
                Intent intent1 = new Intent(this, SuccessActivity.class);
                intent1.putExtra("title", "提现");
                intent1.putExtra("message", "提现成功");
                startActivity(intent1);
                finish();
            }
        }

        if (o instanceof WithdrawalBean) {
            WithdrawalBean withdrawalBean = (WithdrawalBean) o;
            if (withdrawalBean.getIs_success().equals("S")) {
                double beautifulCoin = withdrawalBean.getUserEntity().getBeautifulCoin();
                UserEntityBean user = getUser(this);
                user.setBeautifulCoin(beautifulCoin);
                saveUser(user);
                Intent intent1 = new Intent(this, SuccessActivity.class);
                intent1.putExtra("title", "提现");
                intent1.putExtra("message", "提现成功");
                startActivity(intent1);
                finish();
            } else {
                // A card withdrawal that does not succeed shows the server's error text.
                Toast.makeText(WithdrawalActivity.this, withdrawalBean.getError() + "", Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof MoneyBean) {
            MoneyBean moneyBean = (MoneyBean) o;
            if (moneyBean.getIs_success().equals("S")) {
                // percent is a string that is parsed into a multiplier, so a non-numeric value
                // makes parseDouble throw. The flag is set and the labels are refreshed only after
                // a successful parse.
                feePercent = Double.parseDouble(moneyBean.getPercent());
                feeLoaded = true;
                getsxf();
            }
        }
    }

    /**
     * Fee multiplier applied to the coin amount for card withdrawals. feeLoaded gates the card
     * submit until the first MoneyBean sets it.
     */
    private double feePercent;
    private boolean feeLoaded;

    @Override
    public void error(String s) {
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_withdrawal;
    }

    /**
     * Accepts strings of 15 to 19 digits whose first digit is 1 to 9. For example, a 16-digit
     * string passes and a 14-digit one fails.
     */
    public static boolean checkDigit(String value) {
        String regExp = "^([1-9]{1})(\\d{14}|\\d{14,18})$";
        return Pattern.matches(regExp, value);
    }

    //判断是否为整数或小数，保留两位小数
    public static boolean number(String value) {

        // Regex to check valid
        // number with two decimal place.
        String regex = "^\\-?([1-9]\\d*|0)(\\.\\d{0,2})?$";

        // Allows an optional minus sign, then 0 or an integer without a leading zero, then an
        // optional dot with up to two digits. For example "12.5", "0.25" and "12." pass, while
        // "012", "1.234" and "" fail.
        return Pattern.matches(regex, value);
    }

    /**
     * Full card number returned by BankActivity. It stays null until a card is chosen, and the
     * card submit is blocked while it is null.
     */
    @Nullable
    private String cardId;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode 100, the value BankActivity's result carries. The label shows the
        // card type plus the last four digits, for example "...(1234)", so cardId must have at
        // least four characters.
        if (resultCode == 100) {
            id = data.getStringExtra("id");
            cardId = data.getStringExtra("cardId");
            String cardtype = data.getStringExtra("cardtype");
            String substring = cardId.substring(cardId.length() - 4, cardId.length());
            mEtYhk.setText(cardtype + "(" + substring + ")");
        }
    }

    /**
     * Fills three labels from the amount field: coins, yuan (amount divided by ten) and fee. For
     * example, 50 with feePercent 0.02 in card mode shows "50.0 靓币", "5.0元" and "1.0靓币". Non-empty
     * input that fails number() leaves the labels unchanged.
     */
    public void getsxf() {
        String string = mEtJe.getText().toString();
        if (WithdrawalActivity.number(string)) {
            if (!TextUtils.isEmpty(string)) {
                double v = Double.valueOf(string);
                mTxLb.setText(+v + " 靓币");
                mTxRmb.setText("" + v / 10 + "元");
                if (flag == 1) {
                    double v1 = feePercent * v;
                    mMnoey = v1 + "靓币";
                    mTxSxf.setText(v1 + "靓币");
                } else if (flag == 2) {
                    mMnoey = "0靓币";
                    mTxSxf.setText("0靓币");
                }
            } else {
                mTxLb.setText("0靓币");
                mTxRmb.setText("转化为人民币：0元");
                mTxSxf.setText("0靓币");
            }
        }
        // An empty amount field resets all three labels to zero.
        if (string.length() == 0) {
            mTxLb.setText("0靓币");
            mTxRmb.setText("0元");
            mTxSxf.setText("0靓币");
        }

    }
}
