/*
 * Shows ranked HostSerchBean.TopicListBean topics, each with a rank marker, its name and a 热度
 * value from getHost, and passes a tapped row's index to the OnItmClick listener. The rank comes
 * only from the adapter position and not from any field of the item, so the order of the list sets
 * the ranks shown. setOnItmClick must be called before a row is tapped.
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
import com.talrizo.kanjian.bean.HostSerchBean;

import java.util.ArrayList;

public class MySerchadapter extends RecyclerView.Adapter<MySerchadapter.Holder> {
    ArrayList<HostSerchBean.TopicListBean> list;
    Context context;
    OnItmClick onItmClick;

    public MySerchadapter(ArrayList<HostSerchBean.TopicListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.serch_itm, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions 0, 1 and 2 show the drawables diyiming, dierming and disanming and hide the
        // number. Every branch sets both views, because holders are reused across positions.
        if (position == 0) {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.diyiming);
            holder.num.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.dierming);
            holder.num.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.disanming);
            holder.num.setVisibility(View.GONE);
        } else {
            // From position 3 on, the image is hidden and num shows position + 1, so position 3
            // reads 4.
            holder.img.setVisibility(View.GONE);
            holder.num.setVisibility(View.VISIBLE);
        }
        // getHost is appended after 热度, so a value of 250 shows as 热度250 and a null shows as
        // 热度null.
        holder.host.setText("热度" + list.get(position).getHost());
        holder.num.setText((position + 1) + "");
        holder.name.setText(list.get(position).getTopicName() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position captured when this row was bound.
                onItmClick.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView num;
        TextView host;
        TextView name;

        public Holder(@NonNull View itemView) {
            super(itemView);
            host = itemView.findViewById(R.id.host);
            num = itemView.findViewById(R.id.num);
            name = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.img);
        }
    }

    public interface OnItmClick {
        public void setData(int position);

    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }
}
