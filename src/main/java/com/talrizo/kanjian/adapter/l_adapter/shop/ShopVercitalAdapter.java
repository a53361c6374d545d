/*
 * Binds each product to a grid card with cover, short name, price and sales count, and on tap
 * opens ShopActivity with the product id as "pid". Items are read from the list kept by reference,
 * so the caller changes that list and then notifies.
 */
package com.talrizo.kanjian.adapter.l_adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.bean.SelectShopDetailBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商城商品两列网格 (ShopFragment, 按分类的见 SelectShopVercitalAdapter): 封面、名称、价格、销量; 点击打开商品详情 (ShopActivity, "pid").
 */
public class ShopVercitalAdapter extends RecyclerView.Adapter<ShopVercitalAdapter.Viewhodel> {

    private Context context;
    private List<SelectShopDetailBean.ProductListBean> list;

    public ShopVercitalAdapter(List<SelectShopDetailBean.ProductListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The adapter_warehouse_goods layout must contain the im, tx_context, tx_jg and tx_num ids
        // that Viewhodel looks up.
        return new Viewhodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_warehouse_goods, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int position) {
        // The pattern always shows two decimals and at least one integer digit: 19.9 becomes 19.90
        // and 0.5 becomes 0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        SelectShopDetailBean.ProductListBean bean = list.get(position);
        viewhodel.mTxContext.setText(bean.getProductSmallName());
        GlideUtil.GlideSquare(context, viewhodel.mIm, bean.getCover());
        // The formatted price is prefixed with the full-width yuan sign.
        viewhodel.mTxJg.setText("￥" + df.format(bean.getShowPrice()));
        // Sales are shown as the raw number right after the label, for example 销量128.
        viewhodel.mTxNum.setText("销量" + bean.getSalesNum());

        // A new listener is set on every bind, so a recycled card opens the product currently at
        // its position.
        viewhodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopActivity.class);
                // The id is read from the list when tapped, not when bound.
                intent.putExtra("pid", list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {
        private ImageView mIm;
        private TextView mTxContext;
        private TextView mTxJg;
        private TextView mTxNum;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mTxContext = (TextView) itemView.findViewById(R.id.tx_context);
            mTxJg = (TextView) itemView.findViewById(R.id.tx_jg);
            mTxNum = (TextView) itemView.findViewById(R.id.tx_num);
        }
    }
}
