/*
 * Lists placed adverts, one TailAdverBean.AdvertisingEntityListBean per row, with title, rounded
 * image, amount, and the start and end of the placement as date-time text. The end time is
 * derived, not read: it is the start time plus the number of days from getPublishNumber.
 * getDateToString is the one place millisecond values become text, and the row tap is handed to
 * OnItem by position.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.TailAdverBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TailAdverAdapter extends RecyclerView.Adapter<TailAdverAdapter.Viewhodel> {

    private Context context;
    private List<TailAdverBean.AdvertisingEntityListBean> list;

    public TailAdverAdapter(Context context, List<TailAdverBean.AdvertisingEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tail_adver, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, final int position) {
        holder.mTx.setText(list.get(position).getTitle());
        // Only the exact string "1" shows the im_xj icon; any other value hides it, which also
        // resets recycled holders.
        if (list.get(position).getIsShow().equals("1")) {

            holder.mImXj.setVisibility(View.VISIBLE);
        } else {
            holder.mImXj.setVisibility(View.GONE);
        }
        GlideUtil.GldeFillet(context, holder.mIm, list.get(position).getDisplayUrl());
        // getShowTime is a millisecond timestamp, and the same formatted text fills both tx_time
        // and tx_kssj.
        holder.mTxTime.setText(getDateToString(list.get(position).getShowTime()));
        holder.mTxTfje.setText(list.get(position).getPublishMoney()+"");

        String dateToString = getDateToString(list.get(position).getShowTime());//投放开始时间
        holder.mTxKssj.setText(dateToString);

        // 24L makes the product a long before it grows large: 30 days give 2,592,000,000 ms, more
        // than int's 2,147,483,647, which int arithmetic would wrap.
        long timeInMillis = list.get(position).getPublishNumber()*24L*60*60*1000; //时长
        // For example, a start of 0 plus 3 days adds 259,200,000 ms, so the end label is exactly
        // 72 hours after the start label.
        long endv = list.get(position).getShowTime()+timeInMillis;//投放结束时间
        holder.mTxJssj.setText(getDateToString(endv));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onItem(position);
            }
        });
    }

    /**
     * Formats as yyyy-MM-dd HH:mm:ss in the device's default time zone and locale. A new
     * SimpleDateFormat is made on each call, so no formatter instance is shared between calls.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewhodel extends RecyclerView.ViewHolder {

        private ImageView mIm;
        private TextView mTx;
        private TextView mLin;
        private TextView mTxTfje;
        private TextView mTxTime;
        private TextView mTxKssj;
        private TextView mTxJssj;
        private ImageView mImXj;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);

            mIm = itemView.findViewById(R.id.im);
            mTx = itemView.findViewById(R.id.tx);
            mLin = itemView.findViewById(R.id.lin);
            mTxTfje = itemView.findViewById(R.id.tx_tfje);
            mTxTime = itemView.findViewById(R.id.tx_time);
            mTxKssj = itemView.findViewById(R.id.tx_kssj);
            mTxJssj = itemView.findViewById(R.id.tx_jssj);
            mImXj = itemView.findViewById(R.id.im_xj);
        }
    }

    public interface OnItem {
        void onItem(int position);
    }

    OnItem onItem;

    public void setOnItem(OnItem onItem) {

        this.onItem = onItem;
    }
}
