/*
 * Shows products put up for sale, one row per SellGoodsBean.ProductListBean, with the seller's
 * nickname, phone, circular photo and room number beside the product name and price. Each bind
 * reads one bean and installs two click listeners that open other screens. The head area opens
 * MyZyActivity with the seller's user id, and the product-name area opens ShopActivity with the
 * product id. A small label reports the live status from getLiveStatus. The adapter keeps the
 * caller's list and context and holds no other state.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.bean.SellGoodsBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.util.List;

/**
 * 出售商品adapter
 */
public class SellGoodsAdapter extends RecyclerView.Adapter<SellGoodsAdapter.Viewhodel> {
    /**
     * Public and kept by reference, so the owner may swap or edit it and then notify; getItemCount
     * reads its size each time.
     */
    public List<SellGoodsBean.ProductListBean> list;
    public Context context;

    public SellGoodsAdapter(List<SellGoodsBean.ProductListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodel(View.inflate(context, R.layout.adapter_sell_goods, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, int position) {

        SellGoodsBean.ProductListBean productListBean = list.get(position);
        holder.mTxName.setText(productListBean.getNickName());
        holder.mTxPhone.setText(productListBean.getPhone());
        GlideUtil.GlideCircle(context,holder.mImHead,productListBean.getPhoto());
        holder.mTxRoom.setText(productListBean.getRoomNo());
        holder.mTxShopname.setText(productListBean.getProductName());
        // The price is shown as "¥ " plus whatever getTotalPrice returns, with no formatting or
        // rounding here; for example, a value of 12.5 gives "¥ 12.5".
        holder.mTxPrice.setText("¥ "+productListBean.getTotalPrice());
        // Both listeners capture the bean bound now, and a recycled holder gets fresh listeners on
        // its next bind, so a click targets the row currently shown.
        holder.mRlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // context starts activities directly, so it needs to be an Activity context; the
                // seller's id is passed under the "userid" extra key.
                Intent intent = new Intent(context, MyZyActivity.class);
                intent.putExtra("userid",productListBean.getUserId());
                context.startActivity(intent);

            }
        });
        holder.mRlShopname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopActivity.class);
                // The product id travels under the "pid" extra key, the same key ShopAdapter uses
                // when it opens ShopActivity.
                intent.putExtra("pid",productListBean.getProductId());
                context.startActivity(intent);
            }
        });

        // A null live status clears mTxZb. "0" shows the ended
        // label, and any other non-null value shows the live label.
        if (productListBean.getLiveStatus()!=null){
            if ("0".equals(productListBean.getLiveStatus())){
                holder.mTxZb.setText("•已结束");
            }else {
                holder.mTxZb.setText("•直播中");
            }
        }else {
            holder.mTxZb.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewhodel extends RecyclerView.ViewHolder {

        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxPhone;
        private RelativeLayout mRlHead;
        private TextView mTxRoom;
        private LinearLayout mRlRoom;
        private TextView mTxShopname;
        private LinearLayout mRlShopname;
        private TextView mTxPrice;
        private LinearLayout mRlPrice;
        private TextView mTxZb;

        /**
         * Each row view is looked up once, when the holder is created, so binding only sets
         * values.
         */
        public Viewhodel(@NonNull View itemView) {
            super(itemView);

            mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mTxPhone = (TextView) itemView.findViewById(R.id.tx_phone);
            mRlHead = this.itemView.findViewById(R.id.rl_head);
            mTxRoom = (TextView) itemView.findViewById(R.id.tx_room);
            mRlRoom = (LinearLayout) itemView.findViewById(R.id.rl_room);
            mTxShopname = (TextView) itemView.findViewById(R.id.tx_shopname);
            mRlShopname = (LinearLayout) itemView.findViewById(R.id.rl_shopname);
            mTxPrice = (TextView) itemView.findViewById(R.id.tx_price);
            mRlPrice = (LinearLayout) itemView.findViewById(R.id.rl_price);
            mTxZb = (TextView) itemView.findViewById(R.id.tx_zb);
        }
    }
}
