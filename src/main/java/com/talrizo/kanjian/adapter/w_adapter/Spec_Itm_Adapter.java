/*
 * Shows product parameters from ShopDtealis as rows with two texts, one gg_itm row per
 * ParamterListBean. Each bind fills the two TextViews from the entry and sets a row listener. That
 * listener passes the row's position to the OnItmClick registered through setOnItmClick, which
 * must be set before any row is tapped.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ShopDtealis;

import java.util.ArrayList;

public class Spec_Itm_Adapter extends RecyclerView.Adapter<Spec_Itm_Adapter.Holder>{
    Context context;
    ArrayList<ShopDtealis.ProductBean.ParamterListBean> list;
    OnItmClick onItmClick;

    public Spec_Itm_Adapter(ArrayList<ShopDtealis.ProductBean.ParamterListBean> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.gg_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {



        // The listener is set again on every bind, so a recycled row reports the position of its
        // new entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(position);
            }
        });
        // The content view gets the parameter name and the name view gets the parameter value.
        // Adding "" turns a null field into the text "null".
        holder.content.setText(list.get(position).getParamName()+"");
        holder.name.setText(list.get(position).getParamValue()+"");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds both TextViews once for each inflated gg_itm view.
     */
    public class Holder extends RecyclerView.ViewHolder{
        TextView name;
        TextView content;
        public Holder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            content=itemView.findViewById(R.id.content);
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
