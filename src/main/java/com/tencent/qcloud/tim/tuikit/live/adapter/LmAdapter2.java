/*
 * Lists QueryPkBean.RecordEntityListBean records, each row showing a head photo, a nickname, a
 * gender icon, a look count and a like count, plus two image buttons. js_yq taps go to onYQClick
 * and jj_yq taps go to onJJClick on the one OnItem listener, each with the row position captured
 * at bind time. setOnItem must be called before any tap, because the listener is used without a
 * null check.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.QueryPkBean;

import java.util.ArrayList;
import java.util.List;

public class LmAdapter2 extends RecyclerView.Adapter<LmAdapter2.Viewhodle> {

    private Context context;
    /**
     * Held by reference from the constructor. The caller edits it and then notifies the adapter to
     * refresh the rows.
     */
    private List<QueryPkBean.RecordEntityListBean> list;
    OnItem onItem;

    public LmAdapter2(Context context, ArrayList<QueryPkBean.RecordEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodle(LayoutInflater.from(parent.getContext()).inflate(R.layout.myadapter_lmyq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodle holder, final int position) {
        // A failed photo load shows headzw. The String concatenation means load always receives a
        // String, even when the photo is null.
        Glide.with(context).load(""+list.get(position).getPhoto()).error(R.drawable.headzw).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mImHead);
      holder.mTxName.setText(list.get(position).getNickname());
        // Both image buttons share one listener object but call different methods, so an
        // implementation has to handle both.
        holder.js_yq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onYQClick(position);
            }
        });
        holder.jj_yq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onItem.onJJClick(position);
            }
        });
        // The null check comes first, so equals is never called on a null gender. Every path sets
        // the visibility, so a recycled row never keeps a stale icon. For example, a code of 3
        // hides the icon.
        if(list.get(position).getGender()!=null){
            if(list.get(position).getGender().equals("1")){
                holder.mImSex.setImageResource(R.drawable.man);
                holder.mImSex.setVisibility(View.VISIBLE);
            }else if(list.get(position).getGender().equals("2")){
                holder.mImSex.setImageResource(R.drawable.woman);
                holder.mImSex.setVisibility(View.VISIBLE);
            }else{
                holder.mImSex.setVisibility(View.GONE);
            }
        }else{
            holder.mImSex.setVisibility(View.GONE);
        }
        // Look and like counts are placed in front of fixed labels. For example, a look number of
        // 8 reads 8在线人数.
        holder.mTxZxrs.setText(list.get(position).getLookNumber()+"在线人数");
        holder.mTxDzrs.setText(list.get(position).getLikeNumber()+"本场点赞人数");

    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    class Viewhodle extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private ImageView mImSex;
        private TextView mTxName;
        private ImageView mImZxrs;
        private TextView mTxZxrs;
        private ImageView mImDzrs;
        private TextView mTxDzrs;
        private ImageView js_yq;
        private ImageView jj_yq;
        public Viewhodle(@NonNull View itemView) {
            super(itemView);
            mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            mImSex = (ImageView) itemView.findViewById(R.id.im_sex);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mImZxrs = (ImageView) itemView.findViewById(R.id.im_zxrs);
            mTxZxrs = (TextView) itemView.findViewById(R.id.tx_zxrs);
            mImDzrs = (ImageView) itemView.findViewById(R.id.im_dzrs);
            mTxDzrs = (TextView) itemView.findViewById(R.id.tx_dzrs);
            js_yq = (ImageView) itemView.findViewById(R.id.js_yq);
            jj_yq = (ImageView) itemView.findViewById(R.id.jj_yq);
        }
    }
    /**
     * onYQClick serves the js_yq button and onJJClick the jj_yq button. Both receive the position
     * the row was bound at.
     */
    public interface OnItem {
        void onYQClick(int position);
        void onJJClick(int position);

    }
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }
}
