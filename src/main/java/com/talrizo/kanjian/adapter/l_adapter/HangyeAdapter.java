/*
 * Shows industry names as a single-choice list in which only the row at position flag displays its
 * mIm marker. flag starts at -1, so nothing is marked at first. A tap on the row container passes
 * the position to OnItem.getdata and stores it in flag. setColor stores a position from outside
 * and redraws all rows.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.HangYeBean;

import java.util.List;

public class HangyeAdapter extends RecyclerView.Adapter<HangyeAdapter.ViewHdoel> {
    private Context context;
    private List<HangYeBean.ListBean> list;
    OnItem onItem;
    int flag = -1;
    public HangyeAdapter(Context context, List<HangYeBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHdoel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHdoel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_indestry, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHdoel viewHdoel, final int i) {
        // Each bind sets the marker's visibility either way, so recycled rows never keep an old
        // mark.
        if (flag == i) {
            viewHdoel.mIm.setVisibility(View.VISIBLE);
        } else {
            viewHdoel.mIm.setVisibility(View.GONE);
        }

        viewHdoel.mTx.setText(list.get(i).getIndustryName());

        // The tap updates flag without notifying the adapter, so the mark moves only after
        // setColor or another rebind. setOnItem must be called before any tap, since onItem is
        // used without a null check.
        viewHdoel.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.getdata(i);
                flag = i;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHdoel extends RecyclerView.ViewHolder {
        private TextView mTx;
        private LinearLayout mRl;
        private ImageView mIm;
        public ViewHdoel(@NonNull View itemView) {
            super(itemView);
            mTx = (TextView) itemView.findViewById(R.id.tx);
            mRl = (LinearLayout) itemView.findViewById(R.id.rl);
            mIm = (ImageView) itemView.findViewById(R.id.im);
        }
    }
    public interface OnItem {
        void getdata(int pos);
    }
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public void setColor(int position) {
        this.flag = position;
        notifyDataSetChanged();
    }
}
