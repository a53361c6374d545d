/*
 * Builds a list with two kinds of rows from PublishTypeBean entries. Type 1 rows hold three
 * tappable areas, and each one opens its own activity. Type 2 rows host an XRecyclerView that a
 * nested PmeeasgeAdapter fills from the MytzBean.ListBean list given to the constructor.
 * getItemViewType turns each entry's type into the view type that onCreateViewHolder switches on,
 * while onBindViewHolder chooses what to bind by checking the holder's class. The row count
 * follows the PublishTypeBean list, and the second list only feeds type 2 rows.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyPinglunActivity;
import com.talrizo.kanjian.activity.w_activity.MyTzZantActivity;
import com.talrizo.kanjian.activity.w_activity.MyZhuanFaActivity;
import com.talrizo.kanjian.bean.MytzBean;
import com.talrizo.kanjian.bean.PublishTypeBean;

import java.util.ArrayList;

public class PublishMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Gets the bind position of a tapped type 2 row. It stays null until setOnItmClick is called,
     * so it must be set before such a row can be tapped.
     */
    OnItmClick onItmClick;
   /**
    * Each entry's getType() decides its row layout, and the list size is the item count.
    */
   ArrayList<PublishTypeBean> list;
   PmeeasgeAdapter messageAdapter;
    Activity context;
    /**
     * The constructor replaces this empty list with its argument. The reference is stored as is,
     * so outside changes show up in nested adapters created later.
     */
    ArrayList<MytzBean.ListBean> list0= new ArrayList<>();

    public PublishMessageAdapter(ArrayList<PublishTypeBean> list, Activity context, ArrayList<MytzBean.ListBean> listBean) {

        this.list=list;
        this.context=context;
        this.list0=listBean;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // The view type comes from getItemViewType; types 1 and 2 build their rows here, and any
        // other type gets an empty row.
        switch (viewType){
            case 1:
                View view= View.inflate(context,R.layout.messageone_view,null);
                holder=new Holder(view);
                break;
            case 2:
                View vie1= View.inflate(context,R.layout.towview_laout,null);
                holder=new Holdervideo(vie1);
                break;
            default:
                // ViewHolder is abstract, so an anonymous subclass around a blank View gives types
                // other than 1 and 2 a non-null holder with no content.
                holder=new RecyclerView.ViewHolder(new View(context)){};
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These are two separate checks on the holder's class. A blank row from the default case
        // matches neither and gets no binding.
        if(holder instanceof Holder){
            Holder holder1= (Holder) holder;

            // Each area starts its activity with a bare Intent and no extras. The listeners are
            // set again on every bind, replacing the ones a recycled holder had.
            holder1.re1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyTzZantActivity.class);
                    context.startActivity(intent);
                }
            });

            holder1.re2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyPinglunActivity.class);
                    context.startActivity(intent);
                }
            });

            holder1.re3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyZhuanFaActivity.class);
                    context.startActivity(intent);
                }
            });

        }
        if(holder instanceof Holdervideo){
            Holdervideo holdervideo= (Holdervideo) holder;
            // A new layout manager and a new PmeeasgeAdapter are set on every bind of a type 2
            // row, and messageAdapter keeps only the most recent one.
            holdervideo.recycel.setLayoutManager(new LinearLayoutManager(context));

            messageAdapter = new PmeeasgeAdapter(list0,context);
            holdervideo.recycel.setAdapter(messageAdapter);
            // The nested callback is empty, so taps inside the nested list are not passed on to
            // this adapter's listener.
            messageAdapter.setOnItmClick(new PmeeasgeAdapter.OnItmClicks() {
                @Override
                public void setData(int position) {

                }
            });
            // Turning off load-more and pull-to-refresh keeps the nested XRecyclerView a plain
            // list inside the row.
            holdervideo.recycel.setLoadingMoreEnabled(false);
            holdervideo.recycel.setPullRefreshEnabled(false);
            holdervideo.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position this bind was called with.
                    onItmClick.setData(position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Logs the list size and the entry's type on every view-type lookup.
        Log.e("tag", "getItemViewType: "+list.size()+"和:"+list.get(position).getType() );
        // For example, type 2 returns 2, which gives towview_laout with a Holdervideo, and type 5
        // returns 0, which gives a blank row.
        if(list.get(position).getType()==1){
            return 1;

        }else if(list.get(position).getType()==2){
            return 2;
        }

        return 0;
    }
  /**
   * Looks up the three tappable layouts once for each inflated type 1 view.
   */
  public class Holder extends RecyclerView.ViewHolder{
        RelativeLayout re1;
        RelativeLayout re2;
        RelativeLayout re3;
        public Holder(@NonNull View itemView) {
            super(itemView);
            re1=itemView.findViewById(R.id.re1);
            re2=itemView.findViewById(R.id.re2);
            re3=itemView.findViewById(R.id.re3);
        }
    }
    /**
     * Holds the nested XRecyclerView that onBindViewHolder fills.
     */
    public class Holdervideo extends RecyclerView.ViewHolder{
        XRecyclerView recycel;
        RelativeLayout rewsj;

        public Holdervideo(@NonNull View itemView) {
            super(itemView);
            recycel=itemView.findViewById(R.id.recycel);
            rewsj=itemView.findViewById(R.id.rewsj);
        }
    }
    //设置方法
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    //定义接口

    public interface OnItmClick{
        void setData(int position);
    }
}
