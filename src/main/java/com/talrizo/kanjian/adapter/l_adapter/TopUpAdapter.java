/*
 * Lists top-up choices from SelectMoneyBean.ApplePayEntityListBean, each showing a 靓币 amount and
 * its price in 元 next to a checkbox. The flag field is the position drawn as checked at bind time,
 * or -1 for none. Tapping a checkbox reports the position to OnItem and stores it in flag, and
 * setColor sets flag directly. Neither change rebinds rows, so the stored choice is drawn on the
 * next bind of each row.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.SelectMoneyBean;

import java.util.List;

public class TopUpAdapter extends RecyclerView.Adapter<TopUpAdapter.ViewHodel> {
    private Context context;
    private List<SelectMoneyBean.ApplePayEntityListBean> list;

    public TopUpAdapter(Context context, List<SelectMoneyBean.ApplePayEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_topup, parent,false));
    }

    private int flag = -1;

    private int i = 0;
    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        // Every bind sets the checkbox state explicitly, so a recycled holder never keeps the
        // checked state of another row.
        if (flag == position){
            holder.mCkZfb.setChecked(true);
            i = 0;
        }else {
            holder.mCkZfb.setChecked(false);
            i = 1;
        }

        holder.mTx.setText(list.get(position).getLiangBi()+"靓币");
        // The text is built as "(" + rmb + "元)"; for example, an rmb of 6 shows "(6元)".
        holder.mTxPrice.setText("("+list.get(position).getRmb()+"元"+")");

        holder.mCkZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before flag is updated, so during OnCheck flag still holds the
                // previous choice.
                onItem.OnCheck(position);
                flag = position;
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder{

        private TextView mTx;
        private TextView mTxPrice;
        private CheckBox mCkZfb;
        private RelativeLayout mRl;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);

            mTx = (TextView) itemView.findViewById(R.id.tx);
            mTxPrice = (TextView) itemView.findViewById(R.id.tx_price);
            mCkZfb = (CheckBox) itemView.findViewById(R.id.ck_zfb);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    OnItem onItem;

    public interface OnItem{
        void OnCheck(int position);
    }

    public void setOnItem(OnItem onItem){

        this.onItem = onItem;

    }

    public void setColor(int origin){

        flag =origin;
    }
}
