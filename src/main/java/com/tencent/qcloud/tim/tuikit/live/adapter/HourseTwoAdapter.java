/*
 * Renders HourseBean.LiveRoomEntitiesBean rooms as ranked rows, filled in only from index 3 on.
 * Positions 0 to 2 keep a row whose content is hidden. Each visible row shows its rank, nickname,
 * like count, photo and a follow button. The button flips its own label and reports the change to
 * the OnItem listener through yes or no. A tap on the row reports item. setOnItem must be called
 * before any tap.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.HourseBean;
import com.tencent.qcloud.tim.tuikit.live.mydialog.GlideUtil;

import java.util.List;

public class HourseTwoAdapter extends RecyclerView.Adapter<HourseTwoAdapter.ViewHoder> {
    private List<HourseBean.LiveRoomEntitiesBean> list;
    private Context context;
    /**
     * Receives the follow, unfollow and row-tap callbacks. It is null until setOnItem is called.
     */
    OnItem onItem;

    public HourseTwoAdapter(List<HourseBean.LiveRoomEntitiesBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHoder(View.inflate(context, R.layout.adapter_hourse_two, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder holder, int position) {
        // Positions 0, 1 and 2 get a hidden row. For example, position 3 is the first row shown,
        // and it is labelled rank 4.
        if (position > 2) {
            //可以显示
            holder.mrl.setVisibility(View.VISIBLE);
            Log.i("小时榜", "onBindViewHolder: " + position);
            holder.mNum.setText((position + 1) + "");
            holder.mTxName.setText(list.get(position).getNickName());
            holder.mTxNum.setText(list.get(position).getLikeNum() + "");
            GlideUtil.GlideCircle(context, holder.mImHead, list.get(position).getPhoto());
            // The starting label comes from isAttention: true shows 取关 and false shows 关注. The
            // click handler below reads this label back as the current follow state.
            if(list.get(position).isAttention()){
                holder.mBtYq.setText("取关");
            }else{
                holder.mBtYq.setText("关注");
            }

        }else{
            holder.mrl.setVisibility(View.GONE);
        }

        // The label is the only follow state the adapter keeps. A tap flips the label first, then
        // calls yes if it was 关注 and no otherwise. The bean's isAttention is not updated, so a
        // later rebind restores the label from the bean.
        holder.mBtYq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.mBtYq.getText().equals("关注")){
                    holder.mBtYq.setText("取关");
                    onItem.yes(position);
                }else{
                    holder.mBtYq.setText("关注");
                    onItem.no(position);
                }

            }
        });
        // A tap anywhere on the row reports the position through item, separately from the follow
        // button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onItem.item(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHoder extends RecyclerView.ViewHolder {
        private ImageView mNumber;
        private RelativeLayout mrl;
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxAsd;
        private TextView mTxNum;
        private TextView mNum;
        private Button mBtYq;
        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            mNumber = (ImageView) itemView.findViewById(R.id.number);
            mrl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mImHead = (ImageView) itemView.findViewById(R.id.im_head);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mTxAsd = (TextView) itemView.findViewById(R.id.tx_asd);
            mTxNum = (TextView) itemView.findViewById(R.id.tx_num);
            mNum = (TextView) itemView.findViewById(R.id.num);
            mBtYq = (Button) itemView.findViewById(R.id.bt_yq);
        }
    }

    /**
     * yes is called after the button switches to 取关, no after it switches to 关注, and item for a
     * row tap, each with the bound position.
     */
    public interface OnItem {
        void yes(int position);
        void no(int position);
        void item(int position);
    }
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }
}
