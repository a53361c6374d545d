/*
 * Lists course search results from SechBean.ListBean, showing getCourseName and a fixed 热度100
 * label in the gambitserch_itm1 layout, and reports a tapped row's index to the OnItmClicks
 * listener. The list is held by reference and its size drives getItemCount. The listener must be
 * set through setOnItmClick before any tap.
 */
package com.talrizo.kanjian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.SechBean;

import java.util.ArrayList;

public class GambitSerchadapter extends RecyclerView.Adapter<GambitSerchadapter.Holder> {
    ArrayList<SechBean.ListBean> list;
    Context context;
    OnItmClicks onItmClicks;

    public GambitSerchadapter(ArrayList<SechBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout_ attributes on the row's root element are ignored.
        View view = View.inflate(context, R.layout.gambitserch_itm1, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(list.get(position).getCourseName() + "");
        // This label is the same constant for every row and does not come from the item.
        holder.host.setText("热度100");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the row's position when it was bound. The listener must already be
                // set here.
                onItmClicks.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView host;

        public Holder(@NonNull View itemView) {
            super(itemView);
            host = itemView.findViewById(R.id.host);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItmClicks {
        public void setData(int position);

    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }
}
