/*
 * Renders a list of strings as selectable chips, with at most one highlighted. The index in flag
 * decides the look: the matching row gets the red background and text, and every other row gets
 * the plain style. Taps go out through OnItem, so a caller that wants the highlight to follow taps
 * must call setColor from that callback.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;

import java.util.List;

public class HotListAdapter extends RecyclerView.Adapter<HotListAdapter.ViewHodel> {
    /**
     * -1 matches no position, so nothing is highlighted until setColor is called.
     */
    int flag=-1;
    private Context context;
    private List<String> list;
    OnItem onItem;
    public HotListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hot_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        // Both branches set the background and the color, which a recycled holder needs so that it
        // never keeps an earlier row's highlight.
        if(flag == position) {
            holder.mTxTitle.setBackgroundResource(R.drawable.button_y4_red);
            holder.mTxTitle.setTextColor(Color.parseColor("#fc4422"));
        }else{
            holder.mTxTitle.setBackgroundResource(R.drawable.button_y4);
            holder.mTxTitle.setTextColor(Color.parseColor("#212121"));
        }
        holder.mTxTitle.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItem must be set through setOnItem before any row is tapped.
                onItem.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mTxTitle;
        private RecyclerView mRc;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTxTitle = itemView.findViewById(R.id.tx);
        }
    }
    public  void  setOnItem(OnItem onItem){
        this.onItem=onItem;
    }
    public  void setColor(int flag){
        this.flag=flag;
        // Rebinds every row, because both the newly chosen row and the previously chosen row
        // change style.
        notifyDataSetChanged();
    }
    public interface OnItem{
        void onClick(int position);
    }
}
