/*
 * Lists names from Wemediapicbean.ListBean items in the ppc_itm layout and reports taps by
 * position to the callback set through setOnItmClick.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.Wemediapicbean;

import java.util.ArrayList;

public class PpcAdapter extends RecyclerView.Adapter<PpcAdapter.Holder> {
    OnItmClicks onItmClicks;
    private ArrayList<Wemediapicbean.ListBean> list;
    Context context;
   public PpcAdapter(ArrayList<Wemediapicbean.ListBean> list, Context context){
       this.list =list;
       this.context =context;
   }
    @NonNull
    @Override

    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = View.inflate(context , R.layout.ppc_itm,null);
        return new Holder(view);


    }

    /**
     * Only the name is bound. The tap forwards the bind-time position, so setOnItmClick must run
     * before any tap because the callback has no null check.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        holder.name.setText(""+list.get(i).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClicks.setData(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView name,job,content;
        ImageView head,logo;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Only name is looked up from the row.
            name = itemView.findViewById(R.id.name);
        }
    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }


    public interface OnItmClicks{
        void setData(int i);
    }
}
