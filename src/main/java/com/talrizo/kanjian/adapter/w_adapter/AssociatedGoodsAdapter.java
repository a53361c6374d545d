/*
 * Lists products with a single-choice radio button; flag holds the checked position, with -1
 * meaning none. A radio tap only reports the position through OnItmClicks.setData. The checked row
 * changes when the host calls setColor, which stores the position and rebinds every row, so only
 * the row whose position equals flag stays checked.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.AddGoodSBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.util.ArrayList;

public class AssociatedGoodsAdapter extends RecyclerView.Adapter<AssociatedGoodsAdapter.Holder> {

    Context context;
    private ArrayList<AddGoodSBean.ProductListBean> list;
    OnItmClicks onItmClicks;
    int flag = -1;

    public AssociatedGoodsAdapter(ArrayList<AddGoodSBean.ProductListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.good_itm, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.name.setText("" + list.get(position).getProductName());
        holder.host.setText("" + list.get(position).getProductSmallName());
        holder.money.setText("￥" + list.get(position).getShowPrice());
        // "" + cover turns a null cover into the text "null" before it is passed to
        // GlideUtil.GldeFillet.
        GlideUtil.GldeFillet(context, holder.img, "" + list.get(position).getCover());
        if (flag == position) {
            holder.rbtn.setChecked(true);
        } else {
            holder.rbtn.setChecked(false);
        }
        // Tapping the RadioButton checks it on screen by itself. flag does not change until
        // setColor is called. setOnItmClick must be called first, because onItmClicks is used
        // without a null check.
        holder.rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClicks.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView host;
        TextView money;
        TextView name;
        RadioButton rbtn;

        public Holder(@NonNull View itemView) {
            super(itemView);
            rbtn = (RadioButton) itemView.findViewById(R.id.rbtn);
            img = (ImageView) itemView.findViewById(R.id.img);
            money = (TextView) itemView.findViewById(R.id.money);
            host = (TextView) itemView.findViewById(R.id.host);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

    public interface OnItmClicks {
        void setData(int pos);
    }

    /**
     * For example, setColor(2) makes row 2 the only checked row after the full rebind.
     * setColor(-1) unchecks every row, since no position is negative.
     */
    public void setColor(int position) {
        this.flag = position;
        notifyDataSetChanged();
    }
}
