/*
 * Shows one group's option strings as jb_itm cells and highlights the index held in flag with
 * white text on an orange background; other cells get dark text on a light background. A tap
 * stores the index in flag and reports it to OnItemclick. Cells are redrawn only when setColor is
 * called, which updates flag and calls notifyDataSetChanged.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;

import java.util.ArrayList;

public class MyGg_itmAdapter extends RecyclerView.Adapter<MyGg_itmAdapter.ViewHolder> {

    Context context;
    ArrayList<String> list;

    public MyGg_itmAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.jb_itm,null);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.name.setText(""+list.get(position));


        // Both branches set colors so a recycled cell does not keep an earlier highlight. A flag
        // of -1 matches no position, so nothing is highlighted until setColor or a tap.
        if(flag == position){
            holder.name.setTextColor(Color.parseColor("#ffffff"));
            holder.name.setBackgroundColor(Color.parseColor("#faa755"));

        }else{
            holder.name.setTextColor(Color.parseColor("#000408"));
            holder.name.setBackgroundColor(Color.parseColor("#ededf3"));
        }

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag changes here without a notify call. The highlight only moves when the
                // listener calls setColor, as MyGgAdapter does.
                flag = position;
                onItemclick.getposition(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Index of the highlighted cell, where -1 means none.
     */
    private int flag = -1;
    public void setColor(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }
    /**
     * This listener must be set before a cell is tapped.
     */
    OnItemclick onItemclick;

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    public interface OnItemclick{
        void getposition(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        public ViewHolder(View view) {
            super(view);
            name =  (TextView) view.findViewById(R.id.name);
        }
    }
}
