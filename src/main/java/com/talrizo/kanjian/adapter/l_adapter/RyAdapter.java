/*
 * Binds a list of image strings into rows of ry_img_itm, each with an image and a close icon. Row
 * 0 is handled differently: its close icon is hidden and its image is loaded with scpz1 as the
 * error drawable. Every other row loads through GlideUtil.GlideSquare and shows the close icon.
 * Taps go to the OnItemclick callback: row taps to getposition and close taps to getposition1, so
 * setOnItemclick has to be called before the user can tap.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.utils.GlideUtil;

import java.util.ArrayList;

public class RyAdapter extends RecyclerView.Adapter<RyAdapter.ViewHolder> {
    /**
     * The constructor replaces this initial list with the caller's list, kept by reference, so the
     * caller's later changes show after a notify.
     */
    ArrayList<String> list=new ArrayList<>();
    Context context;
    OnItemclick onItemclick;
    public RyAdapter(Context context,ArrayList<String> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= View.inflate(context,R.layout.ry_img_itm,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (position == 0) {
            holder.gb1.setVisibility(View.GONE);
            Glide.with(context).load(list.get(position)).error(R.drawable.scpz1).into(holder.iv_img);
        }else {
             GlideUtil.GlideSquare(context,holder.iv_img,list.get(position));
            holder.gb1.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemclick.getposition(position);
            }
        });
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView gb1,iv_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            gb1=itemView.findViewById(R.id.close);
            iv_img=itemView.findViewById(R.id.imgs);
        }
    }
    public interface OnItemclick{
        void getposition1(int position);
        void getposition(int position);
    }
    public void setOnItemclick(OnItemclick m_callBack){
        this.onItemclick = m_callBack;
    }
}
