/*
 * Shows products for a live session as rows with cover, names, price and a checkbox. Each checkbox
 * is drawn from the product's select flag. Tapping a checkbox stores that row in mholder and
 * reports its position through OnItmClicks. The host then confirms the choice with setzan, which
 * writes the flag back to the bean and sets the stored row's checkbox.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.LiveShopBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.util.ArrayList;

public class LiveGoodsAdapter extends RecyclerView.Adapter<LiveGoodsAdapter.Holder> {
    Context context;
    private ArrayList<LiveShopBean.ProductBean> list;
    int flag=-1;
    OnItmClicks onItmClicks;
    public LiveGoodsAdapter(ArrayList<LiveShopBean.ProductBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Last tapped row. It stays null until a checkbox is tapped, and setzan casts and uses it.
     */
    RecyclerView.ViewHolder mholder=null;
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout's size parameters are not applied
        // against the RecyclerView.
        View view = View.inflate(context,R.layout.livegood_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {
       // Rows are recycled, so the checked state is reapplied from the bean on every bind.
       holder.rbtn.setChecked(list.get(position).isSelect());
       holder.name.setText(""+list.get(position).getProductName());
       holder.host.setText(""+list.get(position).getProductSmallName());
       holder.money.setText("￥"+list.get(position).getShowPrice());
        GlideUtil.GldeFillet(context,holder.img,""+list.get(position).getCover());
        holder.rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself on click. The host's later setzan call sets the
                // final state. The listener must be registered first, because it is called without
                // a null check.
                mholder=holder;
                onItmClicks.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView host;
        TextView money;
        CheckBox rbtn;
        TextView name;
        public Holder(@NonNull View itemView) {
            super(itemView);
            rbtn =  itemView.findViewById(R.id.rbtn);
            img = (ImageView) itemView.findViewById(R.id.img);
            money = (TextView) itemView.findViewById(R.id.money);
            host =  itemView.findViewById(R.id.host);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItmClicks {
        void setData(int positon);



    }
    /**
     * Writes the selection to the product and to the checkbox in mholder. It needs a prior tap so
     * that mholder is non-null and matches the position.
     */
    public void setzan(int position, boolean isSelect) {
        if (isSelect){
            ((Holder)mholder).rbtn.setChecked(true);
            list.get(position).setSelect(true);
 }else {
            list.get(position).setSelect(false);
            ((Holder)mholder).rbtn.setChecked(false);
}
    }
}
