/*
 * Shows phone numbers with a price and an operator logo, shows mImSk for entries whose putaway
 * value is not "1", and reports a tap on a row to an OnItem listener. Each bind reads the entry's
 * fields straight from the list by position.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.BeautifulBean;

import java.util.List;

public class BeautifulListAdapter extends RecyclerView.Adapter<BeautifulListAdapter.ViewHodel> {
    int i = 0;
    private Context context;
    private List<BeautifulBean.PhoneCustomEntitiesBean> list;
    private int flag = -1;

    public BeautifulListAdapter(Context context, List<BeautifulBean.PhoneCustomEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_beautiful_list, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, final int i) {
        hodel.mTxPhone.setText(list.get(i).getNumber());
        // The price is prefixed with a yen sign and a space, so 88 shows as "¥ 88".
        hodel.mTxPrice.setText("¥ " + list.get(i).getPrice());
        // getPutaway() must be non-null here; "1" hides mImSk and any other value shows it.
        if (list.get(i).getPutaway().equals("1")) {
            hodel.mImSk.setVisibility(View.GONE);
        } else {
            hodel.mImSk.setVisibility(View.VISIBLE);
        }
        // getOperatorType() must be non-null. Codes come in pairs that share a logo: 1 or 4, 2 or
        // 5, 3 or 6. Any other code sets no image, so mIm keeps whatever it showed before.
        if (list.get(i).getOperatorType().equals("1") || list.get(i).getOperatorType().equals("4")) {
            hodel.mIm.setImageResource(R.drawable.yd);
        } else if (list.get(i).getOperatorType().equals("2") || list.get(i).getOperatorType().equals("5")) {
            hodel.mIm.setImageResource(R.drawable.lt);

        } else if (list.get(i).getOperatorType().equals("3") || list.get(i).getOperatorType().equals("6")) {
            hodel.mIm.setImageResource(R.drawable.dx);
        }

        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItem must be set before a tap; it gets the position captured when the row was
                // bound.
                onItem.onCheck(i);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        void onCheck(int i);
    }

    public class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mTxPhone;
        private TextView mTxPrice;
        private ImageView mIm;
        private RelativeLayout mRl;
        private ImageView mImSk;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTxPhone = (TextView) itemView.findViewById(R.id.tx_phone);
            mTxPrice = (TextView) itemView.findViewById(R.id.tx_price);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mImSk = (ImageView) itemView.findViewById(R.id.im_sk);
        }
    }

    /**
     * Stores the position in flag and rebinds every row.
     */
    public void setColor(int i) {
        flag = i;
        notifyDataSetChanged();

    }
}
