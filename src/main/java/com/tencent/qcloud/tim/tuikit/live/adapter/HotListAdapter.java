/*
 * Shows HotMoneyBean.PromoEntityListBean entries as selectable time tags, with at most one of them
 * highlighted. flag holds the selected index. setColor updates it and rebinds every row. A tap on
 * a row only reports its position through OnItem, so the caller has to call setColor for the
 * highlight to follow.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.HotMoneyBean;

import java.util.List;

public class HotListAdapter extends RecyclerView.Adapter<HotListAdapter.ViewHodel> {
    private List<HotMoneyBean.PromoEntityListBean> list;
    private Context context;
    /**
     * Highlighted position. At -1 no row matches, so every row uses the normal style until
     * setColor is called.
     */
    int flag = -1;
    OnItem onItem;



    public HotListAdapter(Context context, List<HotMoneyBean.PromoEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hot_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        // Each bind sets both the background and the colour, so a recycled holder drops a stale
        // highlight. For example, with flag 0 only the first tag is red.
        if (flag == position) {
            holder.mTxTitle.setBackgroundResource(R.drawable.button_y4_reddd);
            holder.mTxTitle.setTextColor(Color.parseColor("#fc4422"));
        } else {
            holder.mTxTitle.setBackgroundResource(R.drawable.button_y4_live);
            holder.mTxTitle.setTextColor(Color.parseColor("#212121"));
        }
        // The target time is shown with the 分钟 suffix appended. For example, a target time of 30
        // reads as 30分钟.
        holder.mTxTitle.setText(list.get(position).getTargetTime()+"分钟");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // setOnItem must be called before any tap, because onItem is used without a null
               // check.
               onItem.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mTxTitle;
        private RecyclerView mRc;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTxTitle = (TextView) itemView.findViewById(R.id.tx);

        }
    }
    public interface OnItem {
        void onClick(int itemPosition);
    }
    public void setOnItem(OnItem onItem){
        this.onItem = onItem;
    }
    /**
     * A full notifyDataSetChanged repaints both the old and the new selection with one call.
     */
    public void setColor(int position) {
     flag=position;
     notifyDataSetChanged();
    }
}
