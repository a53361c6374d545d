/*
 * Shows one row per MyPkBean.UserListBean entry, with a circle-cropped avatar, nickname, gender
 * icon and two count lines, and forwards taps on each row's mBtYq button to the OnItem listener
 * set through setOnItem. Rows are inflated from myadapter_pk. The holder looks up its views once,
 * and onBindViewHolder fills them from the list entry at the bound position. The list is stored by
 * reference, so after the owner changes it, a RecyclerView notify call is needed for the rows to
 * match.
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

public class MyLmAdapter  extends RecyclerView.Adapter<MyLmAdapter.Viewhodle>{
    private Context context;
    /**
     * Backing data; getItemCount reads its size, so an empty list shows no rows.
     */
    private List<MyPkBean.UserListBean> list;

    public MyLmAdapter(Context context, ArrayList<MyPkBean.UserListBean> list) {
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
        // String concatenation turns the avatar value into text for Glide. CircleCrop crops the
        // loaded image to a circle, and the headzw drawable is shown if the load fails.
        Glide.with(context).load(""+list.get(position).getHeadPortrait()).error(R.drawable.headzw).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mImHead);
        holder.mTxName.setText(list.get(position).getNickname());
        // The listener captures the position from this bind, so onYQClick receives the index the
        // row had when it was last bound; onItem must be set before a tap.
        holder.mBtYq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onYQClick(position);
            }
        });

        // Gender "1" and "2" pick the man and woman icons; any other value hides the icon with
        // GONE, so it takes no space in the row.
        if (list.get(position).getGender().equals("1")) {
           holder.mImSex.setImageResource(R.drawable.man);
            holder.mImSex.setVisibility(View.VISIBLE);
        }else if (list.get(position).getGender().equals("2")){
           holder.mImSex.setImageResource(R.drawable.woman);
            holder.mImSex.setVisibility(View.VISIBLE);
        }else {
            holder.mImSex.setVisibility(View.GONE);
        }
        // Each count is followed by a fixed label, e.g. a count of 12 shows as 12 followed by the
        // label.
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
            mImHead=itemView.findViewById(R.id. im_head);
            mImSex=itemView.findViewById(R.id. im_sex);
            mTxName=itemView.findViewById(R.id. tx_name);
            mImZxrs=itemView.findViewById(R.id. im_zxrs);
            mTxZxrs=itemView.findViewById(R.id. tx_zxrs);
            mImDzrs=itemView.findViewById(R.id. im_dzrs);
            mTxDzrs=itemView.findViewById(R.id. tx_dzrs);
            mBtYq=itemView.findViewById(R.id. bt_yq);
        }
    }

    MyLmAdapter.OnItem onItem;

    public void setOnItem(MyLmAdapter.OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Package-private callback; implementers receive the tapped row's adapter position.
     */
    interface OnItem {
        void onYQClick(int position);
    }
}
