/*
 * Lists spec entries from ShopDtealis, one spec_itm row per entry. On each bind, the row's inner
 * RecyclerView gets a four-column grid layout. A tap on a row passes its position to the listener
 * registered through setOnItmClick, which must be set before any tap.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ShopDtealis;

import java.util.ArrayList;

public class SpecAdapter extends RecyclerView.Adapter<SpecAdapter.Holder>{
    /**
     * Used only to inflate rows and to build each inner grid layout manager.
     */
    Context context;
    ArrayList<ShopDtealis.ProductBean.SpecListBean> list;
    OnItmClick onItmClick;

    public SpecAdapter(ArrayList<ShopDtealis.ProductBean.SpecListBean> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.spec_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Every bind creates a new four-span GridLayoutManager, replacing the one a recycled row
        // already had.
        holder.recycel.setLayoutManager(new GridLayoutManager(context,4));
        // The row listener is replaced on every bind and passes the position given to that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(position);
            }
        });
        list.get(position).getSpecNameList();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the inner list and the name view once for each inflated row.
     */
    public class Holder extends RecyclerView.ViewHolder{
        RecyclerView recycel;
        TextView name;
        public Holder(@NonNull View itemView) {
            super(itemView);
            recycel=itemView.findViewById(R.id.recycel);
            name=itemView.findViewById(R.id.name);
        }
    }
    //设置方法
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    //定义接口

    public interface OnItmClick{
        void setData(int position);
    }
}
