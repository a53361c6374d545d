/*
 * Lists notification messages from MytzBean.ListBean items in the meesage_itm1 row layout. Each
 * row shows the content text and a relative time from TimeUtlis. A tap passes the row's position
 * to the callback registered through setOnItmClick, which decides what to open.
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
import com.talrizo.kanjian.bean.MytzBean;
import com.talrizo.kanjian.utils.TimeUtlis;

import java.util.ArrayList;

public class PmeeasgeAdapter extends RecyclerView.Adapter<PmeeasgeAdapter.Holder> {
    OnItmClicks onItmClicks;
    private ArrayList<MytzBean.ListBean> list;
    Context context;
   public PmeeasgeAdapter(ArrayList<MytzBean.ListBean> list, Context context){
       this.list =list;
       this.context =context;
   }
    @NonNull
    @Override

    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = View.inflate(context , R.layout.meesage_itm1,null);
        return new Holder(view);


    }

    /**
     * Binding sets only content and time, and the tap forwards the captured position i to the
     * callback. The callback must be registered before the first tap because it is called without
     * a null check.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        holder.content.setText(""+list.get(i).getContent());
        // getTimeAgo turns the creation time into relative text for display.
        holder.time.setText(TimeUtlis.getTimeAgo(list.get(i).getCreateTime()));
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
        TextView name,time,content;
        ImageView dian;
        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            dian = itemView.findViewById(R.id.dian);
        }
    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }


    /**
     * Implementations get the list position and read the item from their own copy of the list
     * reference.
     */
    public interface OnItmClicks{
        void setData(int i);
    }
}
