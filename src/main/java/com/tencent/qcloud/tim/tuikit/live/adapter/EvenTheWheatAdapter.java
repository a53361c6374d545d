/*
 * Binds a list of LMBean entries to rows showing the user name, a circle-cropped head image, a
 * blurred copy of the same image behind it, and an out button. Taps on the out button go by
 * position to the OnItmClicks listener registered through setOnItmClick. The type given to the
 * constructor decides whether that button is shown.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.LMBean;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class EvenTheWheatAdapter extends RecyclerView.Adapter<EvenTheWheatAdapter.Holder> {

   private ArrayList<LMBean> list;
   OnItmClicks onItmClicks;

    Context context;
    /**
     * Mode flag read on every bind: 1 shows the out button and 2 hides it. Any other value leaves
     * the button's visibility unchanged from the layout or from a previous binding.
     */
    int type;
    public EvenTheWheatAdapter(ArrayList<LMBean> list,Context context,int type){
        this.list=list;
        this.context=context;
        this.type=type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context,R.layout.eventhwheat_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.username.setText(list.get(position).getUserName()+"");
        // The head value is concatenated into a String, so load always gets a String even when the
        // head is null; any failed load shows headzw.
        Glide.with(context).load(""+list.get(position).getUserHead()).error(R.drawable.headzw).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.head);
        holder.out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. setOnItmClick must have been called
                // before any tap, because the listener is used here without a null check.
                onItmClicks.setData(position);
            }
        });
        // Loads the same head a second time, decoded as a bitmap and blurred with
        // BlurTransformation(20, 3) for the background view. zanwei1 is shown while it loads and
        // if the load fails.
        Glide.with(context).asBitmap().load(""+list.get(position).getUserHead()).placeholder(R.drawable.zanwei1).error(R.drawable.zanwei1).apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 3))).into(holder.headbackgrangd);
        if(type==1){
            holder.out.setVisibility(View.VISIBLE);

        }else if(type==2){
            holder.out.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends  RecyclerView.ViewHolder{
          ImageView headbackgrangd;
          ImageView head;
          Button out;
          TextView username;
          public Holder(@NonNull View itemView) {
              super(itemView);
              headbackgrangd = (ImageView)itemView. findViewById(R.id.headbackgrangd);
              head = (ImageView)itemView. findViewById(R.id.head);
              out = (Button) itemView.findViewById(R.id.out);
              username = (TextView)itemView. findViewById(R.id.username);
          }
      }

      public interface OnItmClicks{
        void setData(int position);

      }
      public void setOnItmClick(OnItmClicks onItmClick){
        this.onItmClicks=onItmClick;

      }

}
