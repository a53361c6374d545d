/*
 * Binds a list of live rooms into a RecyclerView, with one inflated live_itm row per entry.
 * onBindViewHolder reads the entry at the bound position and fills the row: cover, avatar,
 * nickname, viewer count, city, heat, colored title text, a packet icon and at most one of two
 * looping Lottie badges. Taps are not handled here. They are forwarded by position to the
 * OnItmClicks listener given to setOnItmClick, which must be set before any row or packet icon is
 * tapped.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.LiveListBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RichTextUtil1;

import java.util.ArrayList;

public class Live_itmAdapter extends RecyclerView.Adapter<Live_itmAdapter.Holder> {
    /**
     * The caller's list is held by reference, and getItemCount reads its size, so the caller's
     * changes appear once a notify method is called.
     */
    private ArrayList<LiveListBean.LiveRoomlistBean> list;
    Activity context;


    public Live_itmAdapter(ArrayList<LiveListBean.LiveRoomlistBean> list,
                           Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the root's layout params from the XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.live_itm, null);

        return new Holder(view);
    }




    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {



        // The ""+ concatenation turns a null cover or photo into the string "null" rather than
        // passing null to GlideUtil.
        GlideUtil.GldeFillet(context,holder.img,""+list.get(position).getCover());


        GlideUtil.GlideCircle(context,holder.head,""+list.get(position).getPhoto());
        holder.name.setText(""+list.get(position).getNickName());

        // The viewer count is shown after a fixed text prefix.
        holder.scname.setText("在线:"+list.get(position).getLookNumber());

        // Both branches set visibility because a recycled holder keeps whatever the previous row
        // left. Without the else, a row with no city could show an old city.
        if(list.get(position).getCityName()!=null){

            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(""+list.get(position).getCityName());

        }else {

            holder.address.setVisibility(View.GONE);
        }

        // A null like count shows as 0 under the same prefix, so the heat label is never left
        // blank.
        if(list.get(position).getLikeNum()!=null){

            holder.time.setText("热度:"+list.get(position).getLikeNum());
        }else {

            holder.time.setText("热度:"+0);
        }

        // getPromoteStatus must be non-null. A status of "1" passes true as the first argument of
        // RichTextUtil1.getColorString, and any other value passes false. In every branch a topic
        // is wrapped in # signs, so topic "music" becomes "#music#", a missing topic passes "",
        // and the click listener does nothing.
        if (list.get(position).getPromoteStatus().equals("1")) {
            if(list.get(position).getTopicName()!=null){

                CharSequence colorString = RichTextUtil1.getColorString(true,context, ""+list.get(position).getTitle(), "#"+list.get(position).getTopicName()+"#", Color.parseColor("#FFFE454D"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // LinkMovementMethod lets clickable spans in the returned text receive taps.
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                holder.content.setText(colorString);
            }else {
                CharSequence colorString = RichTextUtil1.getColorString(true,context, list.get(position).getTitle(), "", Color.parseColor("#FFFE454D"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                holder.content.setText(colorString);
            }


        } else {
            if(list.get(position).getTopicName()!=null){
                CharSequence colorString = RichTextUtil1.getColorString(false,context, list.get(position).getTitle(), "#"+list.get(position).getTopicName()+"#", Color.parseColor("#FFFE454D"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                holder.content.setText(colorString);
            }else{

                CharSequence colorString = RichTextUtil1.getColorString(false,context, list.get(position).getTitle(), "", Color.parseColor("#FFFE454D"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                holder.content.setText(colorString);
            }


        }

        // getIsPacket must be non-null. A value of "0" shows the readbao icon, and any other value
        // hides it.
        if(list.get(position).getIsPacket().equals("0")){

            holder.readbao.setVisibility(View.VISIBLE);
        }else{

            holder.readbao.setVisibility(View.GONE);
        }

        // getLiveActive must be non-null. A value of "1" plays voice.json in animation_view1 and
        // shows relm. A value of "2" plays pk.json in animation_view and shows repk. Any other
        // value hides both. Each branch hides the other container, so a recycled row shows at most
        // one badge.
        if(list.get(position).getLiveActive().equals("1")){

            // Image frames referenced by the animation JSON are loaded from the images assets
            // folder.
            holder.animation_view1.setImageAssetsFolder("images");
            holder.animation_view1.setAnimation("voice.json");
            holder.animation_view1.loop(true);
            holder.animation_view1.playAnimation();
            holder.relm.setVisibility(View.VISIBLE);
            holder.repk.setVisibility(View.GONE);
        }else if(list.get(position).getLiveActive().equals("2")){

            holder.animation_view.setImageAssetsFolder("images");
            holder.animation_view.setAnimation("pk.json");
            holder.animation_view.loop(true);
            holder.animation_view.playAnimation();
            holder.repk.setVisibility(View.VISIBLE);
            holder.relm.setVisibility(View.GONE);
        }else{
            holder.repk.setVisibility(View.GONE);
            holder.relm.setVisibility(View.GONE);
        }



        // The position is captured at bind time, so each listener reports the index the row was
        // bound with. Packet icon taps go to setData and whole-row taps go to setData1.
        holder.readbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClicks.setData(position);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClicks.setData1(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each child view lookup once per inflated row, so binding does no findViewById calls.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageView img,readbao;
        LottieAnimationView animation_view,animation_view1;
        TextView address,content,time,scname,name;
        ImageView head;
        RelativeLayout repk,relm;
        public Holder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            readbao=itemView.findViewById(R.id.readbao);
            animation_view=itemView.findViewById(R.id.animation_view);
            animation_view1=itemView.findViewById(R.id.animation_view1);
            address=itemView.findViewById(R.id.address);
            content=itemView.findViewById(R.id.content);
            time=itemView.findViewById(R.id.time);
            scname=itemView.findViewById(R.id.scname);
            name=itemView.findViewById(R.id.name);
            head=itemView.findViewById(R.id.head);
            repk=itemView.findViewById(R.id.repk);
            relm=itemView.findViewById(R.id.relm);
        }
    }

    /**
     * This listener stays null until setOnItmClick is called.
     */
    OnItmClicks onItmClicks;

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

    public interface OnItmClicks {
        void setData(int position);
        void setData1(int position);
    }

}
