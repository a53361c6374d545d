/*
 * Lists promotion options, each row showing its target number and its price in 靓币, and marks one
 * selected row with the xuanze icon. The selected index is kept in flag, where -1 means none.
 * Tapping a row stores its position and reports it through OnItmClick.setData, while setColor sets
 * flag from outside and redraws every row. A listener must be set before the first tap, because
 * the click handler calls it with no null check.
 */
package com.talrizo.kanjian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.TGBean;

import java.util.ArrayList;

public class MySpreadadapter extends RecyclerView.Adapter<MySpreadadapter.Holder> {
    Context context;
    ArrayList<TGBean.PromotionListBeanX.PromotionListBean> list;
    int flag =-1;


    public MySpreadadapter(ArrayList<TGBean.PromotionListBeanX.PromotionListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        View inflate = View.inflate(context, R.layout.spread_itm, (ViewGroup) null);

        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder viewHolder, final int i) {
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
        // selected or not.
        if (flag == i){
            viewHolder.xuanze.setVisibility(View.VISIBLE);
        }else {
            viewHolder.xuanze.setVisibility(View.INVISIBLE);
        }

        // An amount of 100 shows as "(100靓币)".
        viewHolder.money.setText("("+list.get(i).getAmount()+"靓币)");
       viewHolder.name.setText(list.get(i).getTargetNum()+"");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flag changes here, so the marked row moves only when rows are rebound, for
                // example when the listener calls setColor.
                flag = i;
                onItmClick.setData(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Passing -1 clears the selection. notifyDataSetChanged rebinds all rows so the icon follows
     * the new index.
     */
    public void setColor(int flag){
        this.flag = flag;
        notifyDataSetChanged();

    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView money,name;
        ImageView xuanze;

        public Holder(@NonNull View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.money);
            xuanze = itemView.findViewById(R.id.xuanze);
            name = itemView.findViewById(R.id.name);
        }
    }




    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick{
        void setData(int s);
    }


}
