/*
 * Lists brand-word entries, each row showing a name (or a fixed fallback title), an end date
 * formatted as yyyy-MM-dd and a total price after a yen sign. The button and the delete icon in
 * each row pass the bound position to the OnItem listener as OnClick and onDelete. setOnItem must
 * therefore be called before rows can be clicked, since onItem is not null-checked.
 */
package com.talrizo.kanjian.adapter.l_adapter;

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
import com.talrizo.kanjian.bean.SelectBrandWordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OfferCertigivationAdapter extends RecyclerView.Adapter<OfferCertigivationAdapter.Viewhodel>{
    private Context context;
    /**
     * Held by reference and indexed by position; removing an entry, e.g. after onDelete, needs a
     * notify call before rows bind again.
     */
    private List<SelectBrandWordBean.BrandWordEntitiesBean> list;

    public OfferCertigivationAdapter(Context context, List<SelectBrandWordBean.BrandWordEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_offercertigivation,viewGroup,false);
        return new Viewhodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int i) {
        // A null name falls back to the fixed title, so the row never shows the text null.
        if (list.get(i).getName()!=null){
            viewhodel.mTxTitle.setText(""+list.get(i).getName());
        }else {
            viewhodel.mTxTitle.setText("我的品牌次");
        }
          viewhodel.mTxJg.setText("¥ 10");
            // getEndTime is treated as epoch milliseconds, since getDateToString wraps it in a
            // Date.
            viewhodel.mTime.setText(getDateToString(list.get(i).getEndTime()));
          viewhodel.mTxJg.setText("¥ "+list.get(i).getTotalPrice());
            viewhodel.mBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItem.OnClick(i);
                }
            });
        viewhodel.mImSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onDelete(i);
            }
        });
    }
    /**
     * Formats epoch milliseconds as a calendar date in the device's default time zone, e.g. 0
     * gives 1970-01-01 in a UTC zone. A new SimpleDateFormat is built on each call, so calls share
     * no formatter state.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views found once in each inflated adapter_offercertigivation row.
     */
    class Viewhodel extends RecyclerView.ViewHolder{

        private ImageView mIm;
        private TextView mTxTitle;
        private TextView mTxJg;
        private Button mBt;
        private ImageView mImSc;
        private TextView mTime;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mIm = itemView.findViewById(R.id.im);
            mTxTitle = itemView.findViewById(R.id.tx_title);
            mTxJg = itemView.findViewById(R.id.tx_jg);
            mBt = itemView.findViewById(R.id.bt);
            mImSc = itemView.findViewById(R.id.im_sc);
            mTime = itemView.findViewById(R.id.time);
        }

    }
    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Host callbacks for the row button and the delete icon; both receive the position captured
     * when the row was bound.
     */
    public interface OnItem{
        void OnClick(int i);
        void onDelete(int i);
    }
}
