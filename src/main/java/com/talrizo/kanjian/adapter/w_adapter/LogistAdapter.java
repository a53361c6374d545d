/*
 * Shows tracking nodes as rows of time and status, styling the first row dark and the rest grey
 * and hiding the connecting line under the last row. Taps on a row and long presses on its status
 * text are forwarded with the position through OnItmClick, which the host sets with setOnItmClick.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.WuliuBean;

import java.util.ArrayList;

/**
 * 物流轨迹: 每行一个节点 (时间 + 状态描述), 第一行是最新的节点, 用深色突出; 竖线在最后一行隐藏.
 */
public class LogistAdapter extends RecyclerView.Adapter<LogistAdapter.Holder> {
    OnItmClick onItmClick;
    private ArrayList<WuliuBean.ResultBean.ListBean> list;
    Context context;

    public LogistAdapter(ArrayList<WuliuBean.ResultBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.logist_itm, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Concatenation with an empty string turns either value into text, so setText gets a
        // String whatever getTime and getStatus return.
        holder.time.setText("" + list.get(position).getTime());
        holder.status.setText("" + list.get(position).getStatus());
        // Both branches set colours because holders are recycled; without the else a reused
        // first-row holder would keep its dark text.
        if (position == 0) {
            holder.status.setTextColor(Color.parseColor("#212121"));
            holder.time.setTextColor(Color.parseColor("#212121"));
        } else {
            holder.status.setTextColor(Color.parseColor("#999999"));
            holder.time.setTextColor(Color.parseColor("#999999"));
        }
        // INVISIBLE keeps the line's space so rows stay aligned; for example with three nodes only
        // position 2 hides it.
        holder.line.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks are skipped until setOnItmClick supplies a listener.
                if (onItmClick != null) {
                    onItmClick.setData(position);
                }
            }
        });
        holder.status.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItmClick != null) {
                    onItmClick.setData1(position);
                }
                // Returns true whether or not a listener is set, so the long press is always
                // reported as handled.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView time;
        TextView status;
        View line;

        public Holder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
            line = itemView.findViewById(R.id.line);
        }
    }

    //设置方法
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    //定义接口
    public interface OnItmClick {
        void setData(int position);

        void setData1(int position);
    }
}
