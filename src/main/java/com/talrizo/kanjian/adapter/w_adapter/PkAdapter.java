/*
 * Binds a list of name strings to rows of adapter_pk for a RecyclerView. Each row shows only its
 * name, because the head, sex and count views are looked up but not filled here. Tapping a row's
 * invite button calls the registered OnItem, if there is one, without passing which row was
 * tapped.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;

import java.util.List;

public class PkAdapter extends RecyclerView.Adapter<PkAdapter.Viewhodle> {
    private Context context;
    private List<String> list;

    /**
     * Keeps the caller's list object itself, so later changes to it show up only after the adapter
     * is notified.
     */
    public PkAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public Viewhodle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent to get its layout params but passes false, since
        // RecyclerView attaches the row itself.
        return new Viewhodle(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodle viewhodle, int position) {
        viewhodle.mTxName.setText(list.get(position));
        // A fresh listener is set on every bind because holders are reused for other positions.
        viewhodle.mBtYq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap does nothing.
                if (onItem != null) {
                    onItem.onYQClick();
                }
            }
        });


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

    interface OnItem {
        void onYQClick();
    }

    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
}
