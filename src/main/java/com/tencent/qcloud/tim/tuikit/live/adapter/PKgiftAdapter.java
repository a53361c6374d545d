/*
 * Lists LiveGiftBean entries as ranked avatar cells. Each cell, inflated from pkgift_itm, shows a
 * circle-cropped photo and its 1-based place in the list, and a tap on the cell reports its
 * position to the OnItmClicks listener. The numbering follows the list order exactly as given, so
 * the list must already be in the order the places should show.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.QueryPKlistBean;

import java.util.ArrayList;

public  class PKgiftAdapter  extends RecyclerView.Adapter<PKgiftAdapter.Holder>{
    Context context;
    private ArrayList<QueryPKlistBean.LiveGiftBean> list;

    public PKgiftAdapter(ArrayList<QueryPKlistBean.LiveGiftBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so RecyclerView gives the cell default layout params rather
        // than those of the layout's root.
        View view = View.inflate(context, R.layout.pkgift_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        // The photo value becomes text for Glide; headzw is shown if the load fails.
        Glide.with(context).load(""+list.get(i).getPhoto()).error(R.drawable.headzw).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.head);
        // The place is the index plus one, e.g. position 0 shows "1" and position 4 shows "5".
        holder.userph.setText(""+(i+1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; onItmClicks must be set before a tap.
                onItmClicks.setData(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        ImageView head;
        TextView userph;
        public Holder(@NonNull View itemView) {
            super(itemView);
            head=itemView.findViewById(R.id. head);
            userph=itemView.findViewById(R.id. userph);
        }

    }

    OnItmClicks onItmClicks;

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

    public  interface  OnItmClicks{
        void setData(int position);
    }


}
