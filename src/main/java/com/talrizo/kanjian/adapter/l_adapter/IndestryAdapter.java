/*
 * Shows a list of industry names in which at most one row displays a marker image. The selected
 * row index is held in flag, which starts at -1 so that no row is marked. onBindViewHolder
 * compares each position against flag. A tap reports the row through the OnItem callback and
 * stores its position in flag. setColor moves the marker from outside the adapter: it replaces
 * flag and rebinds every row, so the old marker disappears.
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
import com.talrizo.kanjian.bean.IndustryBean;

import java.util.List;

public class IndestryAdapter extends RecyclerView.Adapter<IndestryAdapter.ViewHdoel> {
    private Context context;
    private List<IndustryBean.ListBean> list;
    /**
     * Selected row index. The starting value -1 matches no position, so every marker starts
     * hidden.
     */
    int flag = -1;
    public IndestryAdapter(Context context, List<IndustryBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHdoel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHdoel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_indestry,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHdoel holder, int position) {
          // Example: with flag 2, row 2 gets VISIBLE and rows 0, 1 and 3 get GONE. The else branch
          // is needed because recycled holders keep the visibility left by their previous row.
          if (flag==position){
              holder.mIm.setVisibility(View.VISIBLE);
          }else {
              holder.mIm.setVisibility(View.GONE);
          }
        holder.mTx.setText(list.get(position).getIndustryName());
         holder.mRl.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The listener captures the position at bind time, and that value is what the
                 // callback receives and what flag records.
                 onItem.getdata(position);
                 flag=position;
             }
         });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHdoel extends RecyclerView.ViewHolder{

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

    OnItem onItem;
         public void setOnItem(OnItem onItem){
             this.onItem=onItem;
         }

    public interface OnItem{
        public void getdata(int position);
    }

    /**
     * Calling notifyDataSetChanged rebinds all rows, so each row re-runs the flag comparison and
     * the marker moves to the new index.
     */
    public void setColor(int  flag){
        this.flag=flag;
        notifyDataSetChanged();
    }


}
