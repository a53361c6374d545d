/*
 * RecyclerView adapter showing one side's gift ranking from a list of Pk.LiveGiftBean in
 * adapter_gx rows. Each bind writes rank, circular avatar, nickname and price total, and sets the
 * follow label from isAttention. Follow taps and row taps are reported through the OnItem listener
 * registered with setOnItem.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.Pk;

import java.util.List;

public class PkAdapter extends RecyclerView.Adapter<PkAdapter.ViewHodel> {


    private Context context;
    /**
     * Kept by reference; the adapter only reflects changes after the caller notifies it.
     */
    private List<Pk.LiveGiftBean> list;

    public PkAdapter(Context context, List<Pk.LiveGiftBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_gx, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, @SuppressLint("RecyclerView") int position) {

        holder.mTxName.setText(list.get(position).getNickname());
        GlideUtil.GlideCircle(context, holder.mImHead,list.get(position).getPhoto());
        // Rank is position + 1, giving "1" for the first row.
        holder.mNum.setText(position + 1 + "");
        holder.mTxNum.setText(list.get(position).getPriceSum() + "");
        // Only the label is set from the bean; later label changes are not written back.
        if (list.get(position).isAttention()) {
            holder.mBtYq.setText("已关注");
        } else {
            holder.mBtYq.setText("关注");
        }

        holder.mBtYq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the event: "关注" switches to "取关" and calls yes, while "取关" or
                // the initial "已关注" switches to "关注" and calls no.
                if (holder.mBtYq.getText().equals("关注")) {
                    holder.mBtYq.setText("取关");
                    // Reports the position captured when the row was bound; onItem must already be
                    // set or the tap throws.
                    onItem.yes(position);
                } else {
                    holder.mBtYq.setText("关注");
                    onItem.no(position);

                }

            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onItem.item(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views looked up once when the row is inflated.
     */
    class ViewHodel extends RecyclerView.ViewHolder {


        private ImageView mNumber;
        private TextView mNum;
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxAsd;
        private TextView mTxNum;
        private Button mBtYq;
        private RelativeLayout mRl;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);

            mNumber = itemView.findViewById(R.id.number);
            mNum = itemView.findViewById(R.id.num);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxAsd = itemView.findViewById(R.id.tx_asd);
            mTxNum = itemView.findViewById(R.id.tx_num);
            mBtYq = itemView.findViewById(R.id.bt_yq);
            mRl = itemView.findViewById(R.id.rl);
        }
    }

    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * yes and no carry follow-button taps and item carries row taps, each with the bound position.
     */
    public interface OnItem {
        void yes(int i);

        void no(int i);

        void item(int i);

    }
}
