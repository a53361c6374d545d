/*
 * Lists announcements from ListBean items in the meesage_itm row layout, showing each title and
 * relative time. A red dot marks items whose notice-view entity is null. Tapping a row hides the
 * dot and opens MyWebviewActivity on an announcement details page addressed by the item's id.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ListBean;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.ArrayList;

public class PmeeasgeAdapter1 extends RecyclerView.Adapter<PmeeasgeAdapter1.Holder> {
    OnItmClicks onItmClicks;
    private ArrayList<ListBean> list;
    Context context;
   public PmeeasgeAdapter1(ArrayList<ListBean> list, Context context){
       this.list =list;
       this.context =context;
   }
    @NonNull
    @Override

    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = View.inflate(context , R.layout.meesage_itm,null);
        return new Holder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {

        // 未读公告显示红点
        if (list.get(i).getNoticeViewEntity() == null ){

            // Both branches set visibility so a recycled holder does not carry over another item's
            // dot state.
            holder.dian.setVisibility(View.VISIBLE);
        }else{
           holder.dian.setVisibility(View.GONE);
        }

        holder.content.setText(""+list.get(i).getTitle());
        holder.time.setText(TimeUtlis.getTimeAgo(list.get(i).getCreateTime()));
        // The listener reads list.get(i) at tap time using the bind-time position, so list changes
        // need a notify call to keep positions aligned.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is changed here and the bean is left untouched, so a later rebind
                // shows the dot again unless the caller updates the item's notice-view entity.
                holder.dian.setVisibility(View.GONE);
                Intent intent =new Intent(context, MyWebviewActivity.class);
                // The page address takes the item id as its query value; for example, id 15 ends
                // the URL with "?id=15". The web activity reads it under "weburl".
                intent.putExtra("weburl", "https://announcements.example/mobile/announcement_details.html?id="+list.get(i).getId());
                context.startActivity(intent);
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
            dian = itemView.findViewById(R.id.dian);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }
    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }


    public interface OnItmClicks{
        void setData(int i);
    }
}
