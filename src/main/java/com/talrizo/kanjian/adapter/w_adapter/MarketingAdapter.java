/*
 * Shows products as marketing_itm rows. Each row has a square cover image, product name, price and
 * a count. Row taps are forwarded by position to the OnItmClicks listener.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.SelectHZBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.util.ArrayList;

public class MarketingAdapter extends RecyclerView.Adapter<MarketingAdapter.Holder> {
    /**
     * The list is held by reference, and each bind reads the entry at its position directly.
     */
    private ArrayList<SelectHZBean.ProductListBean> list;
    Context context;


    public MarketingAdapter(ArrayList<SelectHZBean.ProductListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so XML layout params on the root are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.marketing_itm, null);

        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {




        GlideUtil.GlideSquare(context,holder.img,list.get(position).getCover());

        holder.content.setText(list.get(position).getProductName());
        // The price is shown after a yuan sign. The next line shows getCommentNum after a fixed
        // text label.
        holder.moeny.setText("¥"+list.get(position).getShowPrice());
        holder.num.setText("销量"+list.get(position).getCommentNum());
        // The listener reports the position captured at bind time. setOnItmClick must be called
        // before any tap, because onItmClicks starts null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClicks.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView content,moeny,num;
        public Holder(@NonNull View itemView) {
            super(itemView);


            content=itemView.findViewById(R.id.content);
            moeny=itemView.findViewById(R.id.moeny);
            num=itemView.findViewById(R.id.num);
            img=itemView.findViewById(R.id.img);
        }
    }

    OnItmClicks onItmClicks;

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

    public interface OnItmClicks {
        void setData(int position);
    }

}
