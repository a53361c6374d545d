/*
 * Binds self-media posts to rows showing a cover image, title, publish money, show time, publish
 * number and view count. A marker image is shown only for posts whose isShow field is "1". Taps on
 * a whole row go to the OnItem listener set through setOnItem. The static getDateToString helper
 * turns the millisecond show time into text.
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
import com.talrizo.kanjian.bean.WeMediaBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

// 自媒体发布内容列表的适配器
public class WeMediaAdapter extends RecyclerView.Adapter<WeMediaAdapter.Viewhodel> {
    private Context context;
    private List<WeMediaBean.AdvertisingEntityListBean> list;

    public WeMediaAdapter(Context context, List<WeMediaBean.AdvertisingEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Viewhodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_wu_media,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int position) {
        viewhodel.mTx.setText(list.get(position).getTitle());
        // The marker is hidden for every other value, and it is set on every bind because recycled
        // holders keep their previous visibility.
        if (list.get(position).getIsShow().equals("1")){
            viewhodel.mImXj.setVisibility(View.VISIBLE);
        }else {
            viewhodel.mImXj.setVisibility(View.GONE);
        }
        // The cover is loaded through GlideUtil's rounded-corner loader.
        GlideUtil.GldeFillet(context,viewhodel.mIm,list.get(position).getDisplayUrl());
        // This sets the title again over the value from the first line of this method. The
        // empty-string concatenation makes the value into text.
        viewhodel.mTx.setText(""+list.get(position).getTitle());
        // Concatenating with "" makes a numeric value into text, so setText does not take it as a
        // resource id.
        viewhodel.mTxTfje.setText(""+list.get(position).getPublishMoney());
        viewhodel.mTxSj.setText(getDateToString(list.get(position).getShowTime()));
        viewhodel.mTxTxl.setText(""+list.get(position).getPublishNumber());
        viewhodel.mTxLll.setText(""+list.get(position).getViews());

        //自媒体列表的页面的 各个item条目的总体
        viewhodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem.onItem(position);
            }
        });
    }
    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the device's default time zone. For
     * example, 0 becomes "1970-01-01 00:00" when that zone is UTC. A new SimpleDateFormat is built
     * on each call.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    OnItem onItem;
    public interface OnItem{
        void onItem(int position);
    }
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }



    public class Viewhodel extends RecyclerView.ViewHolder{
        private ImageView mIm;
        private TextView mTx;
        private TextView mTxSj;
        private TextView mLin;
        private TextView mTxTfje;
        private TextView mTxTxl;
        private TextView mTxLll;
        private LinearLayout mLl;
        private ImageView mImXj;
        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mTx = (TextView) itemView.findViewById(R.id.tx);
            mTxSj = (TextView) itemView.findViewById(R.id.tx_sj);
            mLin = (TextView) itemView.findViewById(R.id.lin);
            mTxTfje = (TextView) itemView.findViewById(R.id.tx_tfje);
            mTxTxl = (TextView) itemView.findViewById(R.id.tx_txl);
            mTxLll = (TextView) itemView.findViewById(R.id.tx_lll);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mImXj = (ImageView) itemView.findViewById(R.id.im_xj);
        }
    }
}
