/*
 * Lists live-room sessions, one card per entry, showing room number, formatted start time, price
 * total and an amount. Tapping a card's fourth section opens ExceptionalActivity for that room,
 * passing its room number under the "roomNo" extra. A divider view separates the cards and is
 * hidden under the last one.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.live.ExceptionalActivity;
import com.talrizo.kanjian.bean.HostBean;
import com.talrizo.kanjian.utils.TimeUtlis;

import java.util.ArrayList;

public class HostCenterAdapter extends RecyclerView.Adapter<HostCenterAdapter.ViewHodel> {
    private ArrayList<HostBean.LiveRoomlistBean> list;
    private Context context;
    public HostCenterAdapter(ArrayList<HostBean.LiveRoomlistBean> liveRoomlist, Context context) {
            this.list=liveRoomlist;
            this.context=context;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_host_center,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        holder.mTxZbcc.setText(list.get(position).getRoomNo());
        // The price sum is joined with a currency suffix, so the text view always gets a string.
        holder.mTxPrice.setText(list.get(position).getPriceSum()+" 靓币");
        // Appending "" turns the amount into text, so a numeric value is shown as digits rather
        // than passed to the setText overload that reads an int as a string resource id.
        holder.mTxTgje.setText(list.get(position).getAmount()+"");
        holder.mTxZbsj.setText(TimeUtlis.getNYHMS(list.get(position).getLiveStartTime()));
        // Hides the divider only on the final row. With 5 entries, position 4 gives 4+1 == 5, so
        // it is GONE. Positions 0 to 3 set it back to VISIBLE, which a recycled holder needs
        // because it may have been hidden before.
        if(list.size()==position+1){
            holder.mView.setVisibility(View.GONE);
        }else{
            holder.mView.setVisibility(View.VISIBLE);
        }
        holder.mRlFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound and reads the room number
                // from the list at click time.
                context.startActivity(new Intent(context, ExceptionalActivity.class).putExtra("roomNo",list.get(position).getRoomNo()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds every child view once per holder, though binding uses only four text views, the fourth
     * section and the divider.
     */
    class ViewHodel extends RecyclerView.ViewHolder{
        private TextView mTx1;
        private TextView mTxZbcc;
        private RelativeLayout mRlOne;
        private TextView mTx2;
        private TextView mTxZbsj;
        private TextView mTxPrice;
        private RelativeLayout mRlTwo;
        private TextView mTx3;
        private TextView mTxTgje;
        private RelativeLayout mRlThree;
        private TextView mTx4;
        private RecyclerView mRc;
        private RelativeLayout mRlFour;
        private View mView;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTx1=itemView.findViewById(R.id.tx1);
            mTxZbcc=itemView.findViewById(R.id.tx_zbcc);
            mRlOne=itemView.findViewById(R.id.rl_one);
            mTx2=itemView.findViewById(R.id.tx2);
            mTxZbsj=itemView.findViewById(R.id.tx_zbsj);
            mTxPrice=itemView.findViewById(R.id.tx_price);
            mRlTwo=itemView.findViewById(R.id.rl_two);
            mTx3=itemView.findViewById(R.id.tx3);
            mTxTgje=itemView.findViewById(R.id.tx_tgje);
            mRlThree=itemView.findViewById(R.id.rl_three);
            mTx4=itemView.findViewById(R.id.tx4);
            mRc=itemView.findViewById(R.id.rc);
            mRlFour=itemView.findViewById(R.id.rl_four);
            mView=itemView.findViewById(R.id.view);
        }
    }

}
