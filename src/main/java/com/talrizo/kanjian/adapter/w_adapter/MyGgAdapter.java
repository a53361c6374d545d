/*
 * Lists option groups. Each row shows a group name and a two-column grid of that group's option
 * strings, served by MyGg_itmAdapter. The chosen map records, per group, the picked option index,
 * so the highlight survives rebinding and a row tap can report the picked option's text. Events go
 * to OnItemclick: getposition2 when an option is picked, and getposition or getposition1 when the
 * row itself is tapped.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.TestGgBean;

import java.util.ArrayList;
import java.util.HashMap;

public class MyGgAdapter extends RecyclerView.Adapter<MyGgAdapter.ViewHolder> {

    Context context;
    ArrayList<TestGgBean> list;
    /** Option index chosen in each group, keyed by the group. */
    private final HashMap<TestGgBean,Integer> chosen=new HashMap<>();
    public MyGgAdapter(Context context, ArrayList<TestGgBean> list) {
        this.context = context;
        this.list = list;
        Log.e("哈啊666",list.size()+"");
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.myggadapter_itm,null);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.e("你啊是的",list.size()+"");
        holder.name.setText(""+list.get(position).getName());

        // A new layout manager and inner adapter are built on every bind, so the inner adapter
        // keeps no state across binds. The selection survives only through chosen.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        // The inner adapter wraps the group's option list directly.
        MyGg_itmAdapter myJbAdapter=new MyGg_itmAdapter(context,list.get(position).getList());
        holder.recyclerView.setAdapter(myJbAdapter);


        // Each bind highlights the group's chosen option, or the first option, index 0.
        Integer sel=chosen.get(list.get(position));
        myJbAdapter.setColor(sel!=null?sel:0);
        myJbAdapter.setOnItemclick(new MyGg_itmAdapter.OnItemclick() {
            @Override
            public void getposition(int index) {
                // The inner adapter's own click handler only updates its flag. This setColor call
                // is what redraws the grid with the new highlight.
                myJbAdapter.setColor(index);
                // Stores the chosen option index for this group, then reports the group position
                // and option index via getposition2.
                chosen.put(list.get(position),index);
                onItemclick.getposition2(position,index);


            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once an option in this group has been chosen, a row tap reports it through getposition.
                // Otherwise it calls getposition1.
                Integer sel=chosen.get(list.get(position));
                if(sel!=null){
                    // Example: a group at position 1 with options [S, M, L] and a chosen index of
                    // 2 reports getposition(1, "L"). Because chosen is a HashMap keyed by the
                    // group object, lookups depend on TestGgBean's equals and hashCode.
                    onItemclick.getposition(position,list.get(position).getList().get(sel));
                }else{
                    onItemclick.getposition1(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    private int flag = -1;
    public void setColor(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }
    /**
     * This listener must be set before any option or row tap, because every handler calls it
     * without a null check.
     */
    OnItemclick onItemclick;

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    public interface OnItemclick{
        void getposition(int index,String ggname);
        void getposition1(int index);
        void getposition2(int index,int position);
    }

    /**
     * Holds the group title and the nested RecyclerView for one group row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        RecyclerView recyclerView;
        public ViewHolder(View view) {
            super(view);
            name =  (TextView) view.findViewById(R.id.title);
            recyclerView = (RecyclerView)view.findViewById(R.id.recycelview0);
        }
    }
}
