/*
 * Lists DserchBean.TopicListBean topics by name only, in the serch_itm1 layout, and passes a
 * tapped row's index to the OnItmClicks listener set through setOnItmClick. The list is held by
 * reference, so its size at each getItemCount call decides how many rows appear.
 */
package com.talrizo.kanjian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.DserchBean;

import java.util.ArrayList;

public class MySerchadapter1 extends RecyclerView.Adapter<MySerchadapter1.Holder> {
    ArrayList<DserchBean.TopicListBean> list;
    Context context;
    OnItmClicks onItmClicks;

    public MySerchadapter1(ArrayList<DserchBean.TopicListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the inflater ignores the row root's layout_ attributes.
        View view = View.inflate(context, R.layout.serch_itm1, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // A null topic name is shown as the text null because of the concatenation.
        holder.name.setText(list.get(position).getTopicName() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a tap. It receives the row's position as of its
                // last bind.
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

        public Holder(@NonNull View itemView) {
            super(itemView);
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
