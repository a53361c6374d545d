/*
 * Shows a list of titled sections, each with a four-column grid of duration choices from
 * HotListAdapter. Every bind builds a new nested adapter, selects its first choice, and wires the
 * adapter's click callback back to its setColor, so a tap moves the highlight within that row's
 * grid. Selection lives only in that nested adapter, so it resets to the first choice whenever the
 * row is bound again.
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

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHodel> {
    private Context context;
    private List<String> list;
    List<String> durations=new ArrayList<>();
    public HotAdapter(Context context, List<String> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hot,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int position) {
        holder.mTxTitle.setText(list.get(position));
        holder.mRc.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        // durations is a single field shared by all rows. Each bind clears and refills it, so every
        // nested adapter created here holds that same list instance with the same four entries.
        durations.clear();
        durations.add("10分钟");
        durations.add("20分钟");
        durations.add("30分钟");
        durations.add("60分钟");
        HotListAdapter hotListAdapter = new HotListAdapter(context, durations);
        // Index 0 starts highlighted, so the first duration appears chosen before any tap. Without
        // this call, the nested adapter's default of -1 would leave no choice marked.
        hotListAdapter.setColor(0);
        hotListAdapter.setOnItem(new HotListAdapter.OnItem() {
            @Override
            public void onClick(int position) {
                // Refers to the local nested adapter, so only this row's grid changes. The inner
                // position parameter shadows the outer row position.
                hotListAdapter.setColor(position);
            }
        });
        holder.mRc.setAdapter(hotListAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class ViewHodel extends RecyclerView.ViewHolder{
        private TextView mTxTitle;
        private RecyclerView mRc;

        public ViewHodel(@NonNull View itemView) {
        super(itemView);
            mTxTitle=itemView.findViewById(R.id.tx_title);
            mRc=itemView.findViewById(R.id.rc);
        }
    }

}
