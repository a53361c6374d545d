/*
 * Binds each product category to a grid cell showing its name and square icon, and opens
 * ShopDetailActivity for that category on tap, passing the id as "typeId" and the name as "name".
 * The caller's list is kept by reference, so changes to it appear after a notify call.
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
import com.talrizo.kanjian.activity.l_activity.shop.ShopDetailActivity;
import com.talrizo.kanjian.bean.SelectShopTypeBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.util.List;

/**
 * 商城分类格子 (每行 5 个): 图标 + 名称; 点击进入该分类的商品列表 (ShopDetailActivity, "typeId" / "name").
 */
public class ShopHorizontalAdapter extends RecyclerView.Adapter<ShopHorizontalAdapter.Viewhodel> {

    private Context context;
    private List<SelectShopTypeBean.ProductClassifyEntityListBean> list;

    public ShopHorizontalAdapter(List<SelectShopTypeBean.ProductClassifyEntityListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets the cell get layout params suited to
        // the RecyclerView from the item layout.
        return new Viewhodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_shop_horizontal, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int position) {
        SelectShopTypeBean.ProductClassifyEntityListBean bean = list.get(position);
        viewhodel.mTxName.setText(bean.getName());
        GlideUtil.GlideSquare(context, viewhodel.mIm, bean.getIcon());

        // A new listener is set on every bind, so a recycled cell always opens the category now at
        // its position.
        viewhodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                // The list is read again at click time with the bound position, so the extras come
                // from whatever item sits at that index when tapped.
                intent.putExtra("typeId", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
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
        private TextView mTxName;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
        }
    }
}
