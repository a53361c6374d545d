/*
 * Shows a vertical list of time-labelled groups, each holding its own three-column grid. Every row
 * binds the group's time into a text view and hands the group's girl list to a new
 * CoverGriTwolAdapter inside the row's nested RecyclerView. The list is stored by reference, not
 * copied, so a caller that changes it must notify this adapter.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.GrilListBean;

import java.util.List;

public class CoverGrilAdapter extends RecyclerView.Adapter<CoverGrilAdapter.ViewHodel> {
    private Context context;
    private List<GrilListBean.GirlEntityListBean> list;
    public CoverGrilAdapter(Context context, List<GrilListBean.GirlEntityListBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_gril_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int position) {
        holder.mTime.setText(list.get(position).getTime());
        // A new layout manager and nested adapter are made on every bind, so a recycled row drops
        // the grid it showed before and rebuilds it for the current position.
        holder.mRc.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        holder.mRc.setAdapter(new CoverGriTwolAdapter(context,list.get(position).getGirlList()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder{
       private TextView mTime;
        private RecyclerView mRc;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mRc=itemView.findViewById(R.id.rc);
            mTime=itemView.findViewById(R.id.time);
        }
    }

}
