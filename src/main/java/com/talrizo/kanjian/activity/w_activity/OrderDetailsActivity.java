/*
 * Shows one order's details and lets the user act on it. The caller passes an order id, up to
 * three button labels and a type in the Intent; the activity requests the order from the gateway,
 * and sucecess fills the address, status, payment, product and price views from the reply. Each
 * action button picks its action by comparing its current label, so the labels supplied by the
 * caller choose the flow. Confirmation dialogs post cancel, ship, delete or refund requests
 * through persenterimpl, and the replies come back to sucecess or error. For unpaid orders a
 * java.util.Timer ticks once a second into a main-thread Handler that counts down and closes the
 * screen at the end.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.ArefundActivity;
import com.talrizo.kanjian.activity.l_activity.ArerundDetailActivity;
import com.talrizo.kanjian.activity.l_activity.OrderPlActivity;
import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.activity.l_activity.ReturnActivity;
import com.talrizo.kanjian.activity.l_activity.my.EvaluationActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CancleBean;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.bean.OrderBean;
import com.talrizo.kanjian.bean.SelectOrderpudurct;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.utils.ToastUtil;
import com.talrizo.kanjian.utils.TranslucentScrollView;
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mReCt;
    private ImageView mDddw;
    private TextView mShr;
    private TextView mShdz;
    private RelativeLayout mReDz;
    private ImageView mImageView35;
    private TextView mName;
    private ImageView mTextView69;
    private RelativeLayout mRedp;
    private RelativeLayout mRetitle;
    private ImageView mImageView45;
    private RelativeLayout mReimg;
    private TextView mContentname;
    private TextView mGuige;
    private RelativeLayout mRegg;
    private RelativeLayout mRecontent;
    private View mImageView47;
    private TextView mMoeny;
    private TextView mTextView79;
    private TextView mYmoeny;
    private TextView mTextView0;
    private RelativeLayout mIsyf;
    private TextView mDdbh;
    private TextView mCreatetime;
    private TextView mZffs;
    private TextView mLycontent;
    private Button mButton7;
    private Button mButton8;
    private TranslucentScrollView mSc;
    private ImageView mBacks;
    private TextView mTitle;
    private Toolbar mToo2;
    private TextView mTvDjs;
    private TextView mTitlename;
    private TextView mPhone;
    private TextView shname;
    //订单id
    private String orderId;
    private TextView mPrice;
    private TextView mToolbarTv;
    private Button mButton9;
    private String status;
    private String zj;
    /**
     * Created in initview. formatTime schedules the one-second countdown task on it, and it is
     * cancelled when the countdown ends or in onDestroy.
     */
    private Timer mTimer;
    /**
     * The Intent's "type" extra, forwarded as the "status" extra when the refund title is tapped.
     */
    private String wotype;


    /**
     * Countdown state set by formatTime. computeTime decrements only mSecond and mMin, so mDay and
     * mHour only feed the end-of-countdown check in timeHandler.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views even though the ticks come from the Timer thread.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Decrements first, then displays: starting from 2 min 5 s, the first tick shows
                // 等02:04自动关闭.
                computeTime();
                mTvDjs.setText("等" + getTv(mMin) + ":" + getTv(mSecond)+"自动关闭");
                // Ends the countdown when every unit reaches zero. With a nonzero mHour or mDay
                // this never matches, and the screen instead closes in computeTime once mMin drops
                // below zero.
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    //停止计时
                    mTimer.cancel();
                    finish();
                }
            }
        }
    };

    /**
     * Borrows a minute when the seconds go below zero, so 1:00 becomes 0:59. If no minute is left
     * to borrow, it posts the integer 6631 on the default EventBus, stops the timer and closes the
     * activity.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                EventBus.getDefault().post(6631);
                mTimer.cancel();
                finish();
            }
        }
    }

    /**
     * Pads to two digits for the mm:ss display: 7 gives "07" and 12 stays "12".
     */
    private String getTv(long times) {
        if (times >= 10) {
            return times + "";
        } else {
            return "0" + times;

        }
    }

    /**
     * Runs a task at once and then every 1000 ms on mTimer's background thread. The task only
     * posts message 1 to timeHandler, because views must be changed on the main thread. Each call
     * adds another task to the same Timer.
     */
    private void startRun() {
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        mTimer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks and drops any queued tick message, so the handler never updates views or
        // calls finish after the activity is destroyed.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        timeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Splits a millisecond count into days, hours, minutes and seconds by integer division, then
     * starts the countdown. For example, 3,725,000 ms gives 0 days, 1 hour (3,600,000), 2 minutes
     * (120,000) and 5 seconds; any remainder below one second is dropped.
     */
    public void formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        //天小时分秒
        mDay = day;
        mHour = hour;
        mMin = minute;
        mSecond = second;
        startRun();
        // Logs the four units joined with no separators, so 0, 1, 2, 5 prints as 0125.
        Log.e("啥时间", "" + mDay + mHour + mMin + mSecond);

    }


    @Override
    public void initview() {
        // The Timer must exist before sucecess can reach formatTime for an unpaid order, so it is
        // created before anything else here.
        mTimer = new Timer();
        mPhone = (TextView) findViewById(R.id.phone);
        shname = (TextView) findViewById(R.id.shname);
        mTitlename = (TextView) findViewById(R.id.titlename);
        mTvDjs = (TextView) findViewById(R.id.tv_djs);
        mReCt = (RelativeLayout) findViewById(R.id.re_ct);
        mDddw = (ImageView) findViewById(R.id.dddw);
        mShr = (TextView) findViewById(R.id.shr);
        mShdz = (TextView) findViewById(R.id.shdz);
        mReDz = (RelativeLayout) findViewById(R.id.re_dz);
        mImageView35 = (ImageView) findViewById(R.id.imageView35);
        mName = (TextView) findViewById(R.id.name);
        mTextView69 = (ImageView) findViewById(R.id.textView69);
        mRedp = (RelativeLayout) findViewById(R.id.redp);
        mRetitle = (RelativeLayout) findViewById(R.id.retitle);
        mImageView45 = (ImageView) findViewById(R.id.imageView45);
        mReimg = (RelativeLayout) findViewById(R.id.reimg);
        mContentname = (TextView) findViewById(R.id.contentname);
        mGuige = (TextView) findViewById(R.id.guige);
        mRegg = (RelativeLayout) findViewById(R.id.regg);
        mRecontent = (RelativeLayout) findViewById(R.id.recontent);
        mImageView47 = findViewById(R.id.imageView47);
        mMoeny = (TextView) findViewById(R.id.moeny);
        mTextView79 = (TextView) findViewById(R.id.textView79);
        mYmoeny = (TextView) findViewById(R.id.ymoeny);
        mTextView0 = (TextView) findViewById(R.id.textView0);
        mIsyf = (RelativeLayout) findViewById(R.id.isyf);
        mDdbh = (TextView) findViewById(R.id.ddbh);
        mCreatetime = (TextView) findViewById(R.id.createtime);
        mZffs = (TextView) findViewById(R.id.zffs);
        mLycontent = (TextView) findViewById(R.id.lycontent);
        mButton7 = (Button) findViewById(R.id.button7);
        // These listeners on button7 and button8 are replaced by the ones set in initlisenter,
        // because a View keeps only its last OnClickListener.
        mButton7.setOnClickListener(this);
        mButton8 = (Button) findViewById(R.id.button8);
        mButton8.setOnClickListener(this);
        mSc = (TranslucentScrollView) findViewById(R.id.sc);
        mBacks = (ImageView) findViewById(R.id.backs);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mPrice = (TextView) findViewById(R.id.price);
        setHight(mToo2, 0);
        mButton9 = (Button) findViewById(R.id.button9);
        mTitle = (TextView) findViewById(R.id.title);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        setHight(mToo2, 0);

        Intent intent = getIntent();
        // orderId drives the detail request. bt1 to bt3 become the labels of the three action
        // buttons, and those labels later select what each button does.
        orderId = intent.getStringExtra("orderId");
        status = intent.getStringExtra("status");
        bt1 = intent.getStringExtra("bt1");
        bt2 = intent.getStringExtra("bt2");
        bt3 = intent.getStringExtra("bt3");
        wotype = intent.getStringExtra("type");
        Log.i("订单详情", "type: "+wotype);
        // Without an orderId no detail request is sent. selectOrderpudurct then stays null, and
        // the button handlers below do nothing.
        if (orderId != null) {
            SelectOrderPudurct(orderId);
        } else {
            Toast.makeText(this, "网络偷了个懒，请稍后再试", Toast.LENGTH_SHORT).show();
        }

        // A button is made visible and relabelled only when the caller supplied its label; without
        // the extra, the button keeps its layout text and visibility.
        if (bt1 != null) {
            mButton7.setText(bt1);
            mButton7.setVisibility(View.VISIBLE);
        }
        if (bt2 != null) {
            mButton8.setText(bt2);
            mButton8.setVisibility(View.VISIBLE);
        }
        if (bt3 != null) {
            mButton9.setText(bt3);
            mButton9.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Product part of the loaded order, set in sucecess and read by the image choice and the order
     * views.
     */
    private SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean orderProducts;
    /**
     * The whole detail reply, stored as soon as it arrives. The three action buttons' handlers
     * return early while it is null.
     */
    private SelectOrderpudurct selectOrderpudurct;

    @Override
    public void initlisenter() {
        // Picks the product image by product type. Types 3 to 6 use fw, 7 uses ggtf, and 2 or a
        // missing picture use lianghao. Only type 1 loads the picture URL through Glide; any other
        // type leaves the image unchanged. This acts only if orderProducts is already set, and
        // sucecess repeats the same choice once the reply arrives.
        if (orderProducts != null) {
            if (orderProducts.getSubjectPicture() != null) {
                if (orderProducts.getType().equals("3") || orderProducts.getType().equals("4") || orderProducts.getType().equals("5") || orderProducts.getType().equals("6")) {
                    mImageView45.setImageResource(R.drawable.fw);
                } else if (orderProducts.getType().equals("7")) {
                    mImageView45.setImageResource(R.drawable.ggtf);
                } else if (orderProducts.getType().equals("2")) {
                    mImageView45.setImageResource(R.drawable.lianghao);
                } else if (orderProducts.getType().equals("1")) {
                    GlideUtil.GlideSquare(this, mImageView45, orderProducts.getSubjectPicture());
                }
            }else {
                mImageView45.setImageResource(R.drawable.lianghao);
            }
        }

        mButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectOrderpudurct == null) {
                    return;
                }

                // The action is chosen by the button's text, not by the order state, so these
                // strings must match the labels passed in bt1 exactly.
                if (mButton7.getText().equals("立即付款")) {
                    Intent intent = new Intent(OrderDetailsActivity.this, PayActivity.class);
                    // Passes the product id as "orderid" and a remittance_type chosen by product
                    // type: 3 maps to 1, 7 to 2 and 2 to 3. Other types send none.
                    intent.putExtra("orderid", "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getId());
                    if (selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getType().equals("3")) {
                        intent.putExtra("remittance_type", "1");
                    } else if (selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getType().equals("7")) {
                        intent.putExtra("remittance_type", "2");
                    } else if (selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getType().equals("2")) {
                        intent.putExtra("remittance_type", "3");
                    }

                    String type = selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getType();

                    // Chooses the status extra by type and, for type 1, by the user's role. Type 1
                    // sends "3" for role "2" or "3" and "3,4" for any other role. Types 2, 3 and 7
                    // send "4", and types 4 to 6 send "3,4".
                    if (type.equals("1")) {
                        if (getUser(OrderDetailsActivity.this).getRole().equals("2") || getUser(OrderDetailsActivity.this).getRole().equals("3")) {
                            intent.putExtra("status", "3");
                        } else {
                            intent.putExtra("status", "3,4");
                        }
                    } else if (type.equals("2")) {
                        intent.putExtra("status", "4");
                    } else if (type.equals("3")) {
                        intent.putExtra("status", "4");
                        intent.putExtra("remittance_type", "1");
                    } else if (type.equals("4") || type.equals("5") || type.equals("6")) {
                        intent.putExtra("status", "3,4");
                    } else if (type.equals("7")) {
                        intent.putExtra("status", "4");
                    }

                    intent.putExtra("money", "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getTotalPrice());
                    startActivity(intent);
                } else if (mButton7.getText().equals("评价")) {

                    Intent intent = new Intent(OrderDetailsActivity.this, EvaluationActivity.class);
                    // Passes the whole product object plus its id, unlike the 立即评价 branch, which
                    // passes the picture, the subject id and the order-info id.
                    intent.putExtra("order", selectOrderpudurct.getOrderInfoEntity().getOrderProducts());
                    intent.putExtra("id", "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getId());
                    startActivity(intent);

                } else if (mButton7.getText().equals("确认收货")) {

                    // The title 收货 makes the dialog's OK button call getCanCle with type "1" and
                    // the order number.
                    Dialog("收货", "您是否确认你的货物到达指定地点，一旦确认将无法取消");


                } else if (mButton7.getText().equals("发货")) {

                    // The typed tracking number is sent with the product id by Send when the
                    // dialog's confirm button is pressed.
                    DialogFh("发货", "请输入物流单号", selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getOrderNo(), "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getId());

                } else if (mButton7.getText().equals("查看物流")) {
                    Intent intent = new Intent(OrderDetailsActivity.this, LogisticsActivity.class);
                    intent.putExtra("transNo", "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getSendNo());
                    startActivity(intent);

                } else if (mButton7.getText().equals("取消订单")) {
                    // The title 取消 makes OK call getCanCle with type "0" and the order number.
                    Dialog("取消", "您是否要取消此订单");

                } else if (mButton7.getText().equals("申请退款")) {
                    Intent intent = new Intent(OrderDetailsActivity.this, ArefundActivity.class);
                    intent.putExtra("order", selectOrderpudurct.getOrderInfoEntity().getOrderProducts());
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else if (mButton7.getText().equals("立即评价")) {
                    Intent intent = new Intent(OrderDetailsActivity.this, EvaluationActivity.class);
                    intent.putExtra("image", selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getSubjectPicture());
                    intent.putExtra("subid", "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getSubjectId());
                    intent.putExtra("id", "" + selectOrderpudurct.getOrderInfoEntity().getId());
                    startActivity(intent);
                } else if (mButton7.getText().equals("查看评价")) {
                    Intent intent = new Intent(OrderDetailsActivity.this, OrderPlActivity.class);
                    intent.putExtra("subid", "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getSubjectId());
                    intent.putExtra("id", "" + selectOrderpudurct.getOrderInfoEntity().getId());
                    startActivity(intent);
                }
            }
        });

        mButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectOrderpudurct == null) {
                    return;
                }

                // The two labels differ, so at most one of these independent checks acts on each
                // click.
                if (mButton8.getText().equals("查看物流")) {
                    Intent intent = new Intent(OrderDetailsActivity.this, LogisticsActivity.class);
                    intent.putExtra("transNo", "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getSendNo());
                    startActivity(intent);
                }

                if (mButton8.getText().equals("取消订单")) {
                    Dialog("取消", "您是否要取消此订单");

                }


            }
        });

        mButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectOrderpudurct == null) {
                    return;
                }

                if (mButton9.getText().equals("退换货")) {
                    Intent intent = new Intent(OrderDetailsActivity.this, ReturnActivity.class);
                    intent.putExtra("order", selectOrderpudurct.getOrderInfoEntity().getOrderProducts());

                    startActivity(intent);
                }
                // Opens the agree/reject dialog for the product id; the title 退款 becomes the
                // heading of the reject dialog.
                if (mButton9.getText().equals("确认退款")) {
                    DialogShow("退款", "" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getId());

                }
            }
        });

        // Opens the refund detail screen with the Intent's type extra forwarded as status.
        // sucecess makes mTitle visible only when the order has a refund status.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, ArerundDetailActivity.class);
                intent.putExtra("order", selectOrderpudurct.getOrderInfoEntity().getOrderProducts());
                intent.putExtra("status", wotype);
                startActivity(intent);

            }
        });
    }

    @Override
    public void error(String s) {
        // Failure path for every request in this class: hides the progress indicator and shows the
        // message it receives.
        dismissProgress();
        ToastUtil.toastShortMessage(s);
    }


    String text = "";

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof CancleBean) {
            CancleBean cancleBean = (CancleBean) o;
            // Handles both cancel and confirm-receipt replies, since getCanCle sends both. On "S"
            // the second button is hidden; in either case the server message is shown.
            if (cancleBean.getIs_success().equals("S")) {
                ToastUtil.toastShortMessage(cancleBean.getMessage());
                //隐藏按钮
                mButton8.setVisibility(View.GONE);
            } else {
                ToastUtil.toastShortMessage(cancleBean.getMessage());
            }
        }

        if (o instanceof SelectOrderpudurct) {
            // Stored before the status check, so the button handlers become active even when the
            // reply's status is not "0" and none of the views below are filled.
            selectOrderpudurct = (SelectOrderpudurct) o;
            if (selectOrderpudurct.getStatus().equals("0")) {
                SelectOrderpudurct.OrderInfoEntityBean orderInfoEntity = selectOrderpudurct.getOrderInfoEntity();

                orderProducts = selectOrderpudurct.getOrderInfoEntity().getOrderProducts();

                SelectOrderpudurct.OrderInfoEntityBean.ShopAddressEntityBean shopAddressEntity = selectOrderpudurct.getOrderInfoEntity().getShopAddressEntity();


                {
                    //退款状态
                    if (orderProducts.getRefundStatus() != null) {
                        orderProducts.getRefundStatus();
                        // Only the presence of a refund status matters; its value is not shown, it
                        // just reveals the refund title.
                        mTitle.setVisibility(View.VISIBLE);
                    }
                }

                //收货地址
                if (shopAddressEntity != null) {
                    shname.setText(shopAddressEntity.getUserName());
                    // Joins the city, county and province names in that order, with no separator.
                    mShdz.setText(shopAddressEntity.getCityName() + shopAddressEntity.getCountyName() + shopAddressEntity.getProvinceName());
                    mPhone.setText(shopAddressEntity.getPhone());
                } else {
                    mReDz.setVisibility(View.GONE);
                }

                //订单状态
                if (orderInfoEntity != null) {
                    // The countdown line is hidden for every status and shown again only for "6".
                    // Statuses outside 1 to 8 leave the heading text as laid out.
                    mTvDjs.setVisibility(View.GONE);
                    switch (orderInfoEntity.getStatus()) {

                        case "1":
                            mTitlename.setText("待发货");
                            break;
                        case "2":
                            mTitlename.setText("已发货");
                            break;
                        case "3":
                            mTitlename.setText("已完成");
                            break;
                        case "4":
                            mTitlename.setText("已取消");
                            break;
                        case "5":
                            mTitlename.setText("超时关闭");
                            break;
                        case "6":
                            mTitlename.setText("待付款");
                            mTvDjs.setVisibility(View.VISIBLE);
                            // For an unpaid order the second button is relabelled so its handler
                            // offers cancellation; its visibility is not changed here.
                            mButton8.setText("取消订单");
                            // formatTime treats the order's createTime value as a duration in
                            // milliseconds for the countdown.
                            formatTime(orderInfoEntity.getCreateTime());
                            break;
                        case "7":
                            mTitlename.setText("付款待确认");
                            break;
                        case "8":
                            mTitlename.setText("付款成功");
                            break;
                    }

                    //支付方式
                    if (orderInfoEntity.getPayType() != null) {
                        // Pay type codes 1 to 4 map to four fixed labels; any other code leaves
                        // the field unchanged.
                        if (orderInfoEntity.getPayType().equals("1")) {
                            mZffs.setText("微信");
                        } else if (orderInfoEntity.getPayType().equals("2")) {
                            mZffs.setText("支付宝");
                        } else if (orderInfoEntity.getPayType().equals("3")) {
                            mZffs.setText("靓币");
                        } else if (orderInfoEntity.getPayType().equals("4")) {
                          mZffs.setText("线下汇款");
                        }
                    }
                }


                if (orderProducts != null) {

                    // A missing shop name hides mImageView35, mName and mTextView69, but mName's
                    // text is still set afterwards.
                    if (orderInfoEntity.getShopMall() == null) {
                        mImageView35.setVisibility(View.GONE);
                        mName.setVisibility(View.GONE);
                        mTextView69.setVisibility(View.GONE);
                    }
                    mName.setText(orderInfoEntity.getShopMall());
                    mContentname.setText(orderProducts.getSubjectName());
                    // The same total price fills both the product line and the order total.
                    mPrice.setText("¥ " + orderProducts.getTotalPrice());
                    mMoeny.setText("¥ " + orderProducts.getTotalPrice());
                    mDdbh.setText(orderProducts.getOrderNo());
                    mCreatetime.setText(TimeUtlis.getNYHMS(orderProducts.getCreateTime()));

                    if (orderProducts.getBuyerMessage() == null) {
                        mLycontent.setText("买家没有留言");
                    } else {
                        mLycontent.setText(orderProducts.getBuyerMessage() + "");
                    }

                    if (orderProducts.getSpecValue() != null) {
                        mGuige.setText(orderProducts.getSpecValue());
                    } else {
                        mGuige.setVisibility(View.GONE);
                    }

                    //加载图片部分
                    if (orderProducts != null) {
                        if (orderProducts.getSubjectPicture() != null) {
                            if (orderProducts.getType().equals("3") || orderProducts.getType().equals("4") || orderProducts.getType().equals("5") || orderProducts.getType().equals("6")) {
                                mImageView45.setImageResource(R.drawable.fw);
                            } else if (orderProducts.getType().equals("7")) {
                                mImageView45.setImageResource(R.drawable.ggtf);
                            } else if (orderProducts.getType().equals("2")) {
                                mImageView45.setImageResource(R.drawable.lianghao);
                            } else if (orderProducts.getType().equals("1")) {
                                GlideUtil.GlideSquare(this, mImageView45, orderProducts.getSubjectPicture());
                            }
                        } else {
                            mImageView45.setImageResource(R.drawable.lianghao);
                        }
                    }
                }
            }
        }

    }

    @Override
    public int initlayout() {
        return R.layout.activity_orderdetails;
    }

    private String bt1;
    private String bt2;
    private String bt3;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    //发货出现的弹窗
    public void DialogFh(String title, String hint, final String ord, final String id) {
        // Ship dialog built on the dialog_tuikuan layout, which the reject path in DialogShow also
        // uses. bt1 only closes it; bt2 sends the typed text as the tracking number for the given
        // product id.
        final Dialog wallet = new Dialog(OrderDetailsActivity.this);
        View v2 = View.inflate(OrderDetailsActivity.this, R.layout.dialog_tuikuan, null);
        Button bt1 = (Button) v2.findViewById(R.id.bt1);
        Button bt2 = (Button) v2.findViewById(R.id.bt2);
        final EditText et = (EditText) v2.findViewById(R.id.et);
        et.setHint(hint);
        wallet.setContentView(v2);
        TextView tvtitle = (TextView) v2.findViewById(R.id.title);
        tvtitle.setText(title);

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallet.dismiss();
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发货，提交输入的物流单号
                Send(et.getText().toString(), id);
                wallet.dismiss();
            }
        });


        wallet.show();
    }

    public void SelectOrderPudurct(String id) {
        // Shows a progress indicator that sucecess or error hides. The gateway reply is parsed as
        // SelectOrderpudurct and handled in sucecess.
        showProgress(this);
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "query_order_details");
        map.put("orderId", id);
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectOrderpudurct.class, false);
    }


    /**
     * The title string decides what OK does: 删除 deletes by product id, 取消 cancels with type "0",
     * and 收货 confirms receipt with type "1", both by order number. Any other title just closes the
     * dialog. The window is faded to 0.7 while the dialog is open, and both buttons restore it to
     * 1.0.
     */
    public void Dialog(final String title, String content) {
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitle(title);
        customDialogFragment.setFragmentManager(getSupportFragmentManager());
        customDialogFragment.setContent(content);
        customDialogFragment.setCancelContent("取消");
        customDialogFragment.setOkContent("确认");
        customDialogFragment.setDimAmount((float) 0.000);
        customDialogFragment.setCancelOutside(true);
        backgroundAlpha((float) 0.7);
        customDialogFragment.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha((float) 1.0);
                CustomDialogFragment.dismissDialogFragment();
            }
        });
        customDialogFragment.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("删除")) {
                    getDelete("" + selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getId());
                } else if (title.equals("取消")) {
                    getCanCle("0", selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getOrderNo());

                } else if (title.equals("收货")) {
                    getCanCle("1", selectOrderpudurct.getOrderInfoEntity().getOrderProducts().getOrderNo());
                }
                backgroundAlpha((float) 1.0);
                CustomDialogFragment.dismissDialogFragment();

            }
        });
        customDialogFragment.show();
    }

    /**
     * Changes the alpha of the activity's own window through its layout params; Dialog uses this
     * to fade the screen behind its fragment.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * This request, like getCanCle and Send, is sent only when isJumpLogin1 passes; otherwise only
     * a 请登录 toast appears. The single id goes under the key "orderIds".
     */
    public void getDelete(String id) {
        if (isJumpLogin1(this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "delete_order");
            map.put("orderIds", id);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, false);
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Type "0" cancels and "1" confirms receipt, as chosen by Dialog; the CancleBean reply is
     * handled in sucecess.
     */
    public void getCanCle(String type, String id) {
        if (isJumpLogin1(this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "cancel_order");
            map.put("type", type);
            map.put("orderNo", id);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, CancleBean.class, true);
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();

        }
    }

    //发货的
    public void Send(String ord, String id) {
        if (isJumpLogin1(this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "sell_send_good");
            map.put("productId", id);
            map.put("sendNo", ord);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, false);
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Builds a create_order request from the product id, the type and the current user's uuid;
     * sucecess has no branch for the OrderBean reply.
     */
    public void CreateOrder(String product_id, String type) {
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "create_order");
        map.put("type", type + "");
        map.put("product_id", product_id + "");
        map.put("uuid", getUser(OrderDetailsActivity.this).getUuid() + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, OrderBean.class, false);
    }

    /**
     * Sends a refund decision for the product. Type "1" is sent by the agree button and "2" by the
     * reject path, and only type "2" also carries a reason. For example, DeleteOrder(id, "1", "")
     * sends only service, productId and type.
     */
    public void DeleteOrder(String id, String type, String yuanyin) {
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "deal_refund");
        map.put("productId", id);
        map.put("type", type);
        if (type.equals("2")) {
            map.put("reason", yuanyin);
        }
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, false);
    }

    /**
     * Refund decision dialog. bt_qx only closes it, bt_ty at once sends type "1" for the product
     * id, and bt_jj closes it and opens a second dialog whose text is sent as the reason with type
     * "2".
     */
    public void DialogShow(final String title, final String id) {
        final Dialog wallet1 = new Dialog(this);
        View v2 = View.inflate(this, R.layout.alert_tuikuan2, null);
        wallet1.setContentView(v2);
        Button qx = v2.findViewById(R.id.bt_qx);
        Button jj = v2.findViewById(R.id.bt_jj);
        Button ty = v2.findViewById(R.id.bt_ty);

        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallet1.dismiss();
            }
        });
        //拒绝
        jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallet1.dismiss();
                final Dialog wallet = new Dialog(OrderDetailsActivity.this);
                View v2 = View.inflate(OrderDetailsActivity.this, R.layout.dialog_tuikuan, null);
                Button bt1 = (Button) v2.findViewById(R.id.bt1);
                Button bt2 = (Button) v2.findViewById(R.id.bt2);
                final EditText et = (EditText) v2.findViewById(R.id.et);
                wallet.setContentView(v2);
                TextView tvtitle = (TextView) v2.findViewById(R.id.title);
                tvtitle.setText(title);

                bt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wallet.dismiss();
                    }
                });

                bt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local text shadows the field of the same name; whatever was typed,
                        // including an empty string, is sent as the reason.
                        String text = et.getText().toString();
                        if (text != null) {
                            DeleteOrder(id, "2", text);
                        } else {
                            DeleteOrder(id, "2", "");
                        }
                        wallet.dismiss();
                        // wallet1 was already dismissed when the reject dialog opened, so
                        // dismissing it again has no effect.
                        wallet1.dismiss();

                    }
                });
                wallet.show();
            }
        });
        //同意
        ty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteOrder(id, "1", "");
                wallet1.dismiss();
            }
        });


        wallet1.show();

    }


}
