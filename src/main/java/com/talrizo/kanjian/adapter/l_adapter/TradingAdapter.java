/*
 * Binds a list of trading records to rows that show the remark, a time and a signed, colour-coded
 * amount. Rows are created from one layout, and the holder caches its views once. onBindViewHolder
 * reads each record by position from the list handed to the constructor and picks the time format
 * and amount style from the record's fields. Row taps are passed to the OnItem listener set
 * through setOnItem, which must be set before a row is tapped.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.TradingBean;
import com.talrizo.kanjian.utils.TimeUtlis;

import java.util.List;

public class TradingAdapter extends RecyclerView.Adapter<TradingAdapter.ViewHodel> {

    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show after the adapter is
     * notified.
     */
    private List<TradingBean.TradingRecordEntitiesBean> list;

    public TradingAdapter(Context context, List<TradingBean.TradingRecordEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TradingAdapter.ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_my_trading, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel viewHodel, final int position) {
        viewHodel.mTxMz.setText(list.get(position).getRemark());

        //判断是否是当天
        if (TimeUtils.isToday(list.get(position).getCreateTime())) {
            // A record created today shows the getHMS form of its time, and any older record shows
            // the getNYD form.
            viewHodel.mTxSj.setText(TimeUtlis.getHMS(list.get(position).getCreateTime()));
        } else {
            viewHodel.mTxSj.setText(TimeUtlis.getNYD(list.get(position).getCreateTime()));
        }


        // The amount text is cleared first, so a record without a transaction type shows no amount.
        viewHodel.mTxMoney.setText("");
        // Nothing is written to the amount unless the transaction type is "1" (green, "+ ") or "2"
        // (red, "- "). Any other type leaves the text empty.
        if (list.get(position).getTransactionType() != null) {
            // A null amount type skips the yen branch and falls through to the plain signed amount
            // below.
            if (list.get(position).getAmountType() != null) {
                // Amount types "1", "2", "4" and "5" get a "¥" after the sign. For example, amount
                // type "4" with transaction type "2" and an aggregate amount of 15.5 shows "-
                // ¥15.5" in red.
                if ("1".equals(list.get(position).getAmountType())
                        ||"2".equals(list.get(position).getAmountType())
                        ||"5".equals(list.get(position).getAmountType())
                        ||"4".equals(list.get(position).getAmountType())) {
                    if ("1".equals(list.get(position).getTransactionType())) {
                        viewHodel.mTxMoney.setTextColor(Color.parseColor("#009c07"));
                        viewHodel.mTxMoney.setText("+ " + "¥" + list.get(position).getAggregateAmount());
                    } else if ("2".equals(list.get(position).getTransactionType())) {
                        viewHodel.mTxMoney.setTextColor(Color.parseColor("#fc4422"));
                        viewHodel.mTxMoney.setText("- " + "¥" + list.get(position).getAggregateAmount());
                    }
                } else {
                    // Any other non-null amount type shows the same colours and signs without the
                    // currency symbol, e.g. "+ 15.5".
                    if ("1".equals(list.get(position).getTransactionType())) {
                        viewHodel.mTxMoney.setTextColor(Color.parseColor("#009c07"));
                        viewHodel.mTxMoney.setText("+ " + list.get(position).getAggregateAmount());
                    } else if ("2".equals(list.get(position).getTransactionType())) {
                        viewHodel.mTxMoney.setTextColor(Color.parseColor("#fc4422"));
                        viewHodel.mTxMoney.setText("- " + list.get(position).getAggregateAmount());
                    }
                }

            } else {
                if ("1".equals(list.get(position).getTransactionType())) {
                    viewHodel.mTxMoney.setTextColor(Color.parseColor("#009c07"));
                    viewHodel.mTxMoney.setText("+ " + list.get(position).getAggregateAmount());
                } else if ("2".equals(list.get(position).getTransactionType())) {
                    viewHodel.mTxMoney.setTextColor(Color.parseColor("#fc4422"));
                    viewHodel.mTxMoney.setText("- " + list.get(position).getAggregateAmount());
                }
            }
        }


        viewHodel.mRlLb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the position captured when the row was bound.
                onItem.setOnclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Stays null until setOnItem is called.
     */
    OnItem onItem;

    public interface OnItem {
        void setOnclick(int position);
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }


    public class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mTxMz;
        private TextView mTxSj;
        private RelativeLayout mRlLb;
        private TextView mTxMoney;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTxMz = itemView.findViewById(R.id.tx_mz);
            mTxSj = itemView.findViewById(R.id.tx_sj);
            mRlLb = itemView.findViewById(R.id.rl_lb);
            mTxMoney = itemView.findViewById(R.id.tx_money);
        }
    }
}
