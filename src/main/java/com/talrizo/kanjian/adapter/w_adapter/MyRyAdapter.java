/*
 * Shows a list of image URLs in img_itm cells and loads them with Glide. Position 0 is handled
 * differently: its close icon is hidden and a failed load shows tjtp. Other cells show the close
 * icon and fall back to zanwei1. Cell taps go to getposition and close-icon taps go to
 * getposition1, each with the bound position.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrizo.kanjian.R;

import java.util.ArrayList;

public class MyRyAdapter extends RecyclerView.Adapter<MyRyAdapter.ViewHolder> {

    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    ArrayList<String> list=new ArrayList<>();
    Context context;


    public MyRyAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.img_itm,null);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both branches set gb1 visibility, so a recycled cell that moves to or from position 0
        // shows the right close-icon state.
        if(position==0){
            holder.gb1.setVisibility(View.GONE);

            Glide.with(context)
                    .load(list.get(position))
                    .error(R.drawable.tjtp)
                    .into(holder.iv_img);
        }else{
        Glide.with(context)
                .load(list.get(position))
                .error(R.drawable.zanwei1)
                .into(holder.iv_img);
            holder.gb1.setVisibility(View.VISIBLE);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemclick.getposition(position);
            }
        });

        // Position 0's close icon is GONE and cannot be tapped, so getposition1 reports positions
        // from 1 upward.
        holder.gb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemclick.getposition1(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This listener must be set before any cell or close icon is tapped.
     */
    OnItemclick onItemclick;

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    public interface OnItemclick{
        void getposition(int index);
        void getposition1(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_img;
        private final ImageView gb1;
        public ViewHolder(View view) {
            super(view);
            gb1 =  (ImageView) view.findViewById(R.id.close);
            iv_img =  (ImageView) view.findViewById(R.id.imgs);
        }
    }
}
