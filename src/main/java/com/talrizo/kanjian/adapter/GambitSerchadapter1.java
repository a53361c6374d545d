/*
 * Lists DserchBean.TopicListBean topics, showing getTopicName and a fixed 热度100 label in the
 * gambitserch_itm1 layout, and reports a tapped row's index to the OnItmClicks listener. The
 * caller keeps the list it passes in, and the row count follows its size. setOnItmClick must be
 * called before a row is tapped, since the handler calls the listener without a check.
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

public class GambitSerchadapter1 extends RecyclerView.Adapter<GambitSerchadapter1.Holder> {
    ArrayList<DserchBean.TopicListBean> list;
    Context context;
    OnItmClicks onItmClicks;

    public GambitSerchadapter1(ArrayList<DserchBean.TopicListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed to the inflater, so the row root's layout_ attributes are not
        // applied.
        View view = View.inflate(context, R.layout.gambitserch_itm1, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(list.get(position).getTopicName() + "");
        // Every row gets this same constant label, whatever the topic.
        holder.host.setText("热度100");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one captured at bind time.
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
