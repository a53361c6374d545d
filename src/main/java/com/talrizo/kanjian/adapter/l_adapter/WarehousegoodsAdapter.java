/*
 * Binds warehouse products to grid or list rows showing a name, cover image, a two-decimal price
 * and a sales count. Each bind loads the cover through GlideUtil with the adapter's context and
 * reports taps on the whole row to the OnItem listener registered with setOnItem.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.WarehouseBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.text.DecimalFormat;
import java.util.List;

public class WarehousegoodsAdapter extends RecyclerView.Adapter<WarehousegoodsAdapter.Viewhodel> {



    private Context context;
   private List<WarehouseBean. ProductListBean> list;

    public WarehousegoodsAdapter(Context context, List<WarehouseBean. ProductListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Viewhodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_warehouse_goods,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int position) {
        // "#0.00" always keeps two decimals and at least one integer digit, so a price of 3.1
        // shows as "3.10" and 0.5 as "0.50". A new formatter is built on every bind.
        DecimalFormat df = new DecimalFormat("#0.00");

        viewhodel.mTxContext.setText(list.get(position).getProductSmallName());
        GlideUtil.GlideSquare(context,viewhodel.mIm,list.get(position).getCover());
        // The full-width yen sign is put in front of the formatted show price.
        viewhodel.mTxJg.setText("￥"+df.format(list.get(position).getShowPrice()) );
        // The sales number is appended straight after the "销量" label, with no space.
        viewhodel.mTxNum.setText("销量"+list.get(position).getSalesNum());

        viewhodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position from bind time to the registered listener.
                onItem.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    OnItem onItem;
    public interface OnItem{
        void OnClick(int position);
    }

    public void setOnItem(OnItem onItem){
        this.onItem = onItem;
    }

    class Viewhodel extends RecyclerView.ViewHolder{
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
