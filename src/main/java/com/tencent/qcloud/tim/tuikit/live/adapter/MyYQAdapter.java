/*
 * Shows one row per QueryPkBean.RecordEntityListBean with avatar, nickname, gender icon and two
 * counts, and gives each row two tap targets, js_yq and jj_yq. These report the row position
 * through the OnItem listener's onYQClick and onJJClick. Rows come from myadapter_pkyq, and the
 * holder looks up its views once. Each bind fills the views from the list entry at that position.
 * The bind steps match MyLmAdapter; the differences are the bean type, the getPhoto and
 * getLookNumber getters, and the second callback.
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

public class MyYQAdapter extends RecyclerView.Adapter<MyYQAdapter.Viewhodle>{
    private Context context;
    /**
     * Stored by reference from the constructor; changes to it show only after a notify call.
     */
    private List<QueryPkBean.RecordEntityListBean> list;

    public MyYQAdapter(Context context, ArrayList<QueryPkBean.RecordEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodle(LayoutInflater.from(parent.getContext()).inflate(R.layout.myadapter_pkyq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodle holder, final int position) {
        // The photo value is converted to text for Glide and cropped to a circle, with headzw
        // shown when loading fails.
        Glide.with(context).load(""+list.get(position).getPhoto()).error(R.drawable.headzw).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mImHead);
        holder.mTxName.setText(list.get(position).getNickname());
        // Both listeners capture the bound position, so callbacks get the index from the last
        // bind; onItem must be set before either target is tapped.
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

        // "1" and "2" select the man and woman icons; other values remove the icon from the layout
        // with GONE.
        if (list.get(position).getGender().equals("1")) {
            holder.mImSex.setImageResource(R.drawable.man);
            holder.mImSex.setVisibility(View.VISIBLE);
        }else if (list.get(position).getGender().equals("2")){
            holder.mImSex.setImageResource(R.drawable.woman);
            holder.mImSex.setVisibility(View.VISIBLE);
        }else {
            holder.mImSex.setVisibility(View.GONE);
        }
        // The first count comes from getLookNumber and the second from getLikeNumber, each
        // followed by a fixed label, e.g. 30 shows as 30 then the label.
        holder.mTxZxrs.setText(list.get(position).getLookNumber()+"在线人数");
        holder.mTxDzrs.setText(list.get(position).getLikeNumber()+"本场点赞人数");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewhodle extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private ImageView mImSex;
        private TextView mTxName;
        private ImageView mImZxrs;
        private TextView mTxZxrs;
        private ImageView mImDzrs;
        private TextView mTxDzrs;
        /**
         * Two ImageView tap targets, each wired to one OnItem method.
         */
        private ImageView js_yq,jj_yq;

        public Viewhodle(@NonNull View itemView) {
            super(itemView);
            mImHead=itemView.findViewById(R.id. im_head);
            mImSex=itemView.findViewById(R.id. im_sex);
            mTxName=itemView.findViewById(R.id. tx_name);
            mImZxrs=itemView.findViewById(R.id. im_zxrs);
            mTxZxrs=itemView.findViewById(R.id. tx_zxrs);
            mImDzrs=itemView.findViewById(R.id. im_dzrs);
            mTxDzrs=itemView.findViewById(R.id. tx_dzrs);
            js_yq=itemView.findViewById(R.id. js_yq);
            jj_yq=itemView.findViewById(R.id. jj_yq);
        }
    }

    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Both methods receive the adapter position of the tapped row.
     */
    public interface OnItem {
            void onYQClick(int position);
            void onJJClick(int position);
    }
}
