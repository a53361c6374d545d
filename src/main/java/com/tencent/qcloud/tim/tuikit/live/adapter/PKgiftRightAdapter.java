/*
 * Uses the same cell layout and numbering as PKgiftAdapter, but over LiveGiftOtherBean entries.
 * Each pkgift_itm cell shows a circle-cropped photo and its 1-based place, and taps report the
 * position to this class's own OnItmClicks listener. Each instance holds its own list and
 * listener, so the two lists can be filled and observed independently.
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

public  class PKgiftRightAdapter  extends RecyclerView.Adapter<PKgiftRightAdapter.Holder>{
    Context context;
    private ArrayList<QueryPKlistBean.LiveGiftOtherBean> list;

    public PKgiftRightAdapter(ArrayList<QueryPKlistBean.LiveGiftOtherBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent at inflate, so RecyclerView assigns default layout params to the cell.
        View view = View.inflate(context, R.layout.pkgift_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        // The photo value is converted to text for Glide; headzw appears when loading fails.
        Glide.with(context).load(""+list.get(i).getPhoto()).error(R.drawable.headzw).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.head);
        // Shows the index plus one, e.g. position 2 shows "3".
        holder.userph.setText(""+(i+1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this cell was last bound.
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
