/*
 * Shows the product and refund record passed in the "order" extra, under a status title whose
 * wording depends on who is viewing. initdata does all the work: it fills the product header,
 * picks the title pair from the refund status code and fills refund number, time, amount and
 * reason. The listener, presenter and result callbacks are empty, so the screen sends no requests.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SelectOrderpudurct;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.TimeUtlis;

public class ArerundDetailActivity extends BaseActivity {
    private ImageView mImg;
    private ImageView mImEwm;
    private Toolbar mToo2;
    private TextView mTitleTx1;
    private TextView mTitleTx2;
    private View mLin;
    private ImageView mImSp;
    private TextView mTxSp;
    private TextView mTxGgSp;
    private RelativeLayout mRlTitle;
    private TextView mTxTkbh;
    private TextView mTxSqsj;
    private TextView mTxTkje;
    private TextView mTxTkyy;


    @Override
    public void initview() {
        mImg = (ImageView) this.findViewById(R.id.img);
        mImEwm = (ImageView) this.findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) this.findViewById(R.id.too2);
        mTitleTx1 = (TextView) this.findViewById(R.id.title_tx1);
        mTitleTx2 = (TextView) this.findViewById(R.id.title_tx2);
        mImSp = (ImageView) this.findViewById(R.id.im_sp);
        mTxSp = (TextView) this.findViewById(R.id.tx_sp);
        mTxGgSp = (TextView) this.findViewById(R.id.tx_gg_sp);
        mRlTitle = (RelativeLayout) this.findViewById(R.id.rl_title);
        mLin = this.findViewById(R.id.lin);

        mTxTkbh = (TextView) findViewById(R.id.tx_tkbh);
        mTxSqsj = (TextView) findViewById(R.id.tx_sqsj);
        mTxTkje = (TextView) findViewById(R.id.tx_tkje);
        mTxTkyy = (TextView) findViewById(R.id.tx_tkyy);
        setHight(mToo2, 0);

    }

    /**
     * Must be a SelectOrderpudurct product bean; initdata casts the extra to this type and reads
     * it without a null check.
     */
    private SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean order;
    /**
     * Status "1" selects the wording addressed to the buyer, any other value the wording addressed
     * to the seller; the extra must be present, since initdata calls equals on it.
     */
    private String status;

    @Override
    public void initdata() {

        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        order = (SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean) intent.getSerializableExtra("order");
        GlideUtil.GlideSquare(this, mImSp, order.getSubjectPicture());
        mTxSp.setText(order.getSubjectName());
        // With no spec value the spec line keeps its layout text.
        if (order.getSpecValue() != null) {
            mTxGgSp.setText(order.getSpecValue());
        }
        if (status.equals("1")) {
            // Code "0" keeps the layout's default titles; codes 1 to 6 each set a title and a
            // subtitle, for example "3" says the request is waiting for the merchant.
            if (order.getRefundStatus().equals("0")) {

            } else if (order.getRefundStatus().equals("1")) {
                mTitleTx1.setText("退款成功");
                mTitleTx2.setText("商家已同意您的退款申请");
            } else if (order.getRefundStatus().equals("2")) {
                mTitleTx1.setText("待返货");
                mTitleTx2.setText("商家已同意您的退款申请，请尽快退回商品");
            } else if (order.getRefundStatus().equals("3")) {
                mTitleTx1.setText("退款待确认");
                mTitleTx2.setText("您的退款申请已提交，请等待商家同意");
            } else if (order.getRefundStatus().equals("4")) {
                mTitleTx1.setText("退款完成");
                mTitleTx2.setText("您的订单退款已完成");
            } else if (order.getRefundStatus().equals("5")) {
                mTitleTx1.setText("拒绝退款");
                mTitleTx2.setText("商家拒绝了您的退款申请");
            } else if (order.getRefundStatus().equals("6")) {
                mTitleTx1.setText("商家待收货");
                mTitleTx2.setText("您的商品已发出，等待商家收货");
            } else {
                // An unknown code leaves both titles as laid out and only sets the spec line
                // again, as done above.
                if (order.getSpecValue() != null) {
                    mTxGgSp.setText(order.getSpecValue());

                }
            }
        } else {
            // Same codes and titles as the buyer branch, with subtitles phrased for the seller
            // handling the request.
            if (order.getRefundStatus().equals("0")) {
            } else if (order.getRefundStatus().equals("1")) {
                mTitleTx1.setText("退款成功");
                mTitleTx2.setText("您已同意买家的退款申请");
            } else if (order.getRefundStatus().equals("2")) {
                mTitleTx1.setText("待返货");
                mTitleTx2.setText("您已同意买家的退货申请，请等待买家退回商品");
            } else if (order.getRefundStatus().equals("3")) {
                mTitleTx1.setText("退款待确认");
                mTitleTx2.setText("买家提交了退款申请，请尽快处理");
            } else if (order.getRefundStatus().equals("4")) {
                mTitleTx1.setText("退款完成");
                mTitleTx2.setText("您的退款已完成");
            } else if (order.getRefundStatus().equals("5")) {
                mTitleTx1.setText("拒绝退款");
                mTitleTx2.setText("您拒绝了买家的退款申请");
            } else if (order.getRefundStatus().equals("6")) {
                mTitleTx1.setText("商家待收货");
                mTitleTx2.setText("买家已发货，请耐心等待");
            } else {
                if (order.getSpecValue() != null) {
                    mTxGgSp.setText(order.getSpecValue());

                }
            }
        }
        // The refund number field shows getProductNo, and the request time is createTime formatted
        // by TimeUtlis.getNYHMS.
        mTxTkbh.setText(order.getProductNo());
        mTxSqsj.setText(TimeUtlis.getNYHMS(order.getCreateTime()));
        // The amount shown is the stored refund money with a yuan sign, not the product price.
        mTxTkje.setText("¥" + order.getRefundMoney());
        mTxTkyy.setText(order.getRefundReason());
    }

    /**
     * Nothing to wire: everything shown comes from the extras read in initdata.
     */
    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object result) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_arefunddetaildetail;
    }
}
