/*
 * Shows a list of complaint records in a RecyclerView, with one inflated complaint row per record.
 * The constructor keeps the caller's list and getItemCount reports its size. onBindViewHolder
 * fills a row's cause text and three timestamps, passing each timestamp through getDateToString.
 * The view holder looks up the row's views once, so binding only sets their text.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ComplanBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ViewHodel> {
    private Context context;
    private List<ComplanBean.ComplaintRecordEntitiesBean> list;
    public ComplaintAdapter(Context context, List<ComplanBean.ComplaintRecordEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.complaint, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel viewHodel, int i) {
        // The cause is shown after leading spaces and a fixed label. The ban, appeal and
        // processing times follow as formatted date-time strings.
        viewHodel.mTxContext.setText("      封禁原因："+list.get(i).getCause());
        viewHodel.mTxFjsj.setText(getDateToString(list.get(i).getBanTime()));
        viewHodel.mTxSssj.setText(getDateToString(list.get(i).getAppealTime()));
        viewHodel.mTxJfsj.setText(getDateToString(list.get(i).getProcessingTime()));
    }
    /**
     * Treats time as milliseconds since the epoch and formats it in the device's default time
     * zone, using a new formatter on each call. For example, 0 gives "1970-01-01 00:00:00" when
     * that zone is UTC.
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

    class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mTxContext;
        private View mLin;
        private TextView mTxFjsj;
        private TextView mTxSssj;
        private TextView mTxJfsj;
        private LinearLayout mLl;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTxContext = (TextView) itemView.findViewById(R.id.tx_context);
            mLin = itemView.findViewById(R.id.lin);
            mTxFjsj = (TextView) itemView.findViewById(R.id.tx_fjsj);
            mTxSssj = (TextView) itemView.findViewById(R.id.tx_sssj);
            mTxJfsj = (TextView) itemView.findViewById(R.id.tx_jfsj);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
        }


    }
}
