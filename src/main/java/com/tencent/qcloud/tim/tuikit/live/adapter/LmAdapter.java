/*
 * Lists MyPkBean.UserListBean users, each row showing a head image, a nickname, a gender icon, an
 * online count and a like count. Each row's bt_yq button reports its position through onYQClick to
 * the listener set with setOnItem. OnItem is package-private, so only code in this package can
 * implement it.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.MyPkBean;

import java.util.ArrayList;
import java.util.List;

public class LmAdapter extends RecyclerView.Adapter<LmAdapter.Viewhodle> {

    private Context context;
    private List<MyPkBean.UserListBean> list;
    OnItem onItem;

    /**
     * The caller's list is stored by reference, not copied. Edits to it show only after the
     * adapter is notified.
     */
    public LmAdapter(Context context, ArrayList<MyPkBean.UserListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodle(LayoutInflater.from(parent.getContext()).inflate(R.layout.myadapter_pk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodle holder, final int position) {
        // The photo is concatenated into a String so Glide always gets one. A failed load shows
        // headzw.
        Glide.with(context).load(""+list.get(position).getHeadPortrait()).error(R.drawable.headzw).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mImHead);
      holder.mTxName.setText(list.get(position).getNickname());
        holder.mBtYq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItem must have been called before the first tap, because onItem is used
                // without a null check.
                onItem.onYQClick(position);
            }
        });
        // Gender is a String code: 1 shows the man icon, 2 the woman icon, and anything else hides
        // the icon. getGender must not return null here, because equals is called on it directly.
        if(list.get(position).getGender().equals("1")){
            holder.mImSex.setImageResource(R.drawable.man);
            holder.mImSex.setVisibility(View.VISIBLE);
        }else if(list.get(position).getGender().equals("2")){
            holder.mImSex.setImageResource(R.drawable.woman);
            holder.mImSex.setVisibility(View.VISIBLE);
        }else{
            holder.mImSex.setVisibility(View.GONE);
        }
        // Each count is placed in front of a fixed label. For example, a user count of 12 reads
        // 12在线人数 and a like number of 5 reads 5本场点赞人数.
        holder.mTxZxrs.setText(list.get(position).getUserCount()+"在线人数");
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
        private Button mBtYq;
        public Viewhodle(@NonNull View itemView) {
            super(itemView);
            mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            mImSex = (ImageView) itemView.findViewById(R.id.im_sex);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mImZxrs = (ImageView) itemView.findViewById(R.id.im_zxrs);
            mTxZxrs = (TextView) itemView.findViewById(R.id.tx_zxrs);
            mImDzrs = (ImageView) itemView.findViewById(R.id.im_dzrs);
            mTxDzrs = (TextView) itemView.findViewById(R.id.tx_dzrs);
            mBtYq = (Button) itemView.findViewById(R.id.bt_yq);
        }
    }
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }

    /**
     * A single callback for the bt_yq button, called with the bound position.
     */
    interface OnItem {
        void onYQClick(int position);

    }
}
