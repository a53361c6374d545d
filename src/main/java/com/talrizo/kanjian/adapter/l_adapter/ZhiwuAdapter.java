/*
 * Shows a single-choice list of post names in which at most one row, the one whose position equals
 * flag, shows its marker image. A tap reports the position to the OnItem listener and records it
 * in flag. setColor sets flag and redraws every row, so it is the call that moves the marker on
 * screen.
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
import com.talrizo.kanjian.bean.ZhiwuBean;

import java.util.List;

public class ZhiwuAdapter extends RecyclerView.Adapter<ZhiwuAdapter.ViewHdoel> {
private Context context;
    private List<ZhiwuBean.PostEntityListBean> list;

    public ZhiwuAdapter(Context context, List<ZhiwuBean.PostEntityListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHdoel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHdoel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_indestry,viewGroup,false));
    }

    /**
     * -1 matches no position, so no row is marked until a position is chosen.
     */
    int  flag=-1;
    @Override
    public void onBindViewHolder(@NonNull ViewHdoel hdoel, final int position) {
        // Visibility is set on both branches because recycled holders keep the state from an
        // earlier row.
        if (flag==position){
            hdoel.mIm.setVisibility(View.VISIBLE);
        }else{
            hdoel.mIm.setVisibility(View.GONE);
        }
        hdoel.mTx.setText(list.get(position).getPostName());
        hdoel.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem.getdata(position);
                // Only flag is stored here. The marker moves the next time rows are bound, for
                // example after setColor.
                flag=position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    OnItem onItem;
    public interface OnItem{
        void getdata(int position);
    }
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }
    public void setColor(int flag){
        this.flag=flag;
        // Rebinds all rows, so the old marked row hides its marker and the new one shows it.
        notifyDataSetChanged();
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
}
