/*
 * Binds advertisement entries into cards and reports a tap on a card to an OnItem listener by
 * position. Each card shows a title, a rounded image loaded through GlideUtil, an amount, several
 * counts and a formatted show time. The list is read by index on each bind and its size is the
 * item count, so a caller that changes it must notify the adapter.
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
import com.talrizo.kanjian.bean.AdverBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdverAdapter extends RecyclerView.Adapter<AdverAdapter.Viewhodel> {
    private Context context;
    private List<AdverBean.AdvertisingEntityListBean> list;

    public AdverAdapter(Context context, List<AdverBean.AdvertisingEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        return new Viewhodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_adver, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int i) {
        AdverBean.AdvertisingEntityListBean bean = list.get(i);
        // getIsShow() must be non-null here; only the exact string "1" shows mImXj, and any other
        // value hides it.
        if (list.get(i).getIsShow().equals("1")) {
            viewhodel.mImXj.setVisibility(View.VISIBLE);
        } else {
            viewhodel.mImXj.setVisibility(View.GONE);

        }
        // Title and image are only set when present; a null title or URL skips the call instead of
        // passing null on.
        if (bean.getTitle() != null) {
            viewhodel.mTx.setText(bean.getTitle());
        }
        if (bean.getDisplayUrl() != null) {
            GlideUtil.GldeFillet(context, viewhodel.mIm, list.get(i).getDisplayUrl());
        }
        // Numbers become text by concatenation with an empty string, so 25 shows as "25".
        viewhodel.mTxTfje.setText("" + bean.getPublishMoney());
        viewhodel.mTxTxl.setText("" + list.get(i).getRedPacketNumber());
        viewhodel.mTxTime.setText(getDateToString(list.get(i).getShowTime()));
        viewhodel.mTxLll.setText(list.get(i).getViews() + "");
        viewhodel.mTxHb.setText(list.get(i).getRedPacketSurplus() + "");
        viewhodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItem must be set through setOnItem before a card is tapped, because it is
                // called without a null check.
                onItem.OnClick(i);
            }
        });
    }


    /**
     * Treats time as milliseconds since the epoch and formats it in the device's default time
     * zone; 0 gives 1970-01-01 00:00:00 when that zone is UTC. A new formatter is built on each
     * call, so callers share no formatter state.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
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
        void OnClick(int i);
    }

    /**
     * Looks up the card's child views once, so each bind only sets values.
     */
    public static class Viewhodel extends RecyclerView.ViewHolder {

        private ImageView mIm;
        private TextView mTx;
        private TextView mTxTime;
        private TextView mLin;
        private TextView mTxTfje;
        private TextView mTxTxl;
        private TextView mTxLll;
        private TextView mTxHb;
        private LinearLayout mLl;
        private ImageView mImXj;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mTx = (TextView) itemView.findViewById(R.id.tx);
            mTxTime = (TextView) itemView.findViewById(R.id.tx_time);
            mLin = (TextView) itemView.findViewById(R.id.lin);
            mTxTfje = (TextView) itemView.findViewById(R.id.tx_tfje);
            mTxTxl = (TextView) itemView.findViewById(R.id.tx_txl);
            mTxLll = (TextView) itemView.findViewById(R.id.tx_lll);
            mTxHb = (TextView) itemView.findViewById(R.id.tx_hb);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mImXj = (ImageView) itemView.findViewById(R.id.im_xj);
        }
    }
}
