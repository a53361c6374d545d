/*
 * Shows a list of comment entries. Each row has the commenter's name, avatar, role badge and
 * identity label, the content, a relative time, and the media item the entry refers to with its
 * title and preview image. Row taps open a detail screen chosen by media type, and avatar taps
 * open MyZyActivity. A null user entity falls back to a fixed placeholder name and an empty avatar
 * path.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.bean.ZansBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.utils.TimeUtlis;

import java.util.ArrayList;

public class MyplListAdapter extends RecyclerView.Adapter<MyplListAdapter.Holder> {
    ArrayList<ZansBean.ListBean> list;
    Context context;


    public MyplListAdapter(ArrayList<ZansBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.zlist_itm, null);

        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {

        // When getUserEntity is null, the name shows a fixed placeholder text instead.
        if (list.get(position).getUserEntity()!=null){
            holder.name.setText(""+list.get(position).getUserEntity().getNickname());

        }else {
            holder.name.setText("匿名用户");
        }
        holder.content.setText(""+list.get(position).getContent());
        // TimeUtlis.getTimeAgo turns the creation time into relative text.
        holder.time.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));

        if (list.get(position).getUserEntity()!=null){
            GlideUtil.GlideCircle(context,holder.head,list.get(position).getUserEntity().getHeadPortrait());

        }else {
            GlideUtil.GlideCircle(context,holder.head,"");

        }

        if(list.get(position).getUserEntity()!=null&&list.get(position).getUserEntity().getRole()!=null){
            holder.rzlogo.setVisibility(View.VISIBLE);

            holder.rzlogo.setImageResource(RoleUtil.Identify(list.get(position).getUser().getRole(),list.get(position).getUser().getFansCount()));
        }else{
            holder.rzlogo.setVisibility(View.GONE);

        }

        // The identity label is cleared when getUser or its identity name is null, so a recycled
        // row does not keep the previous label.
        if(list.get(position).getUser()==null||list.get(position).getUser().getIdentityName()==null){
            holder.sfen.setText("");

        }else{
            holder.sfen.setText(""+list.get(position).getUser().getIdentityName());

        }

        // getWeMediaWithBLOBs and its media type must be non-null for every entry, both here and
        // in the row click handler.
        holder.content1.setText(""+list.get(position).getWeMediaWithBLOBs().getTitle());
        // Media type "2" shows the play overlay and loads getContent as the image. Other types use
        // INVISIBLE, which keeps the overlay's space. They load the first item of the
        // comma-separated cover, so "a.jpg,b.jpg" loads "a.jpg", and they hide the image when the
        // cover is null.
        if(list.get(position).getWeMediaWithBLOBs().getMediaType().equals("2")){
            holder.re_play.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);

            GlideUtil.GlideSquare(context,holder.img,list.get(position).getWeMediaWithBLOBs().getContent());

        }else{
            holder.re_play.setVisibility(View.INVISIBLE);

            if(list.get(position).getWeMediaWithBLOBs().getCover()!=null){
                holder.img.setVisibility(View.VISIBLE);
                String[] ss=list.get(position).getWeMediaWithBLOBs().getCover().split(",");

                GlideUtil.GlideSquare(context,holder.img,ss[0]);
            }else{
                holder.img.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" opens WeMediaDetailsActivity only for a stored user with a uuid;
                // otherwise SharedObject.getLogin is called. The media object goes under "list"
                // and its id under "Wid". Other types open WemediaPicDetailActivity, without a
                // login check, with the id under lowercase "wid".
                if(list.get(position).getWeMediaWithBLOBs().getMediaType().equals("2")){
                    if(SharedObject.getUser(context)!=null&&SharedObject.getUser(context).getUuid()!=null){
                        Intent intent=new Intent(context, WeMediaDetailsActivity.class);
                        // Passing the whole object as an extra requires it to be Serializable or
                        // Parcelable.
                        intent.putExtra("list",list.get(position).getWeMediaWithBLOBs());
                        intent.putExtra("Wid",list.get(position).getWeMediaWithBLOBs().getId());
                        context.startActivity(intent);
                    }else {
                        SharedObject.getLogin(context);
                    }
                }else{
                    Intent intent=new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid",list.get(position).getWeMediaWithBLOBs().getId());
                    context.startActivity(intent);
                }


            }
        });
        // Opens MyZyActivity with the commenter's id. A tap does nothing when getUserEntity is
        // null.
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getUserEntity() == null) {
                    return;
                }
                Intent intent = new Intent(context, MyZyActivity.class);
                intent.putExtra("userid", list.get(position).getUserEntity().getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's child views once per inflated row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        RelativeLayout re_play;
        ImageView head;
        TextView name,time,content,content1;
        ImageView rzlogo;
        TextView sfen;
        ImageView img;
        public Holder(@NonNull View itemView) {
            super(itemView);
            re_play=itemView.findViewById(R.id.re_play);
            head=itemView.findViewById(R.id.head);
            name=itemView.findViewById(R.id.name);
            rzlogo=itemView.findViewById(R.id.rzlogo);
            sfen=itemView.findViewById(R.id.sfen);
            time=itemView.findViewById(R.id.time);
            content=itemView.findViewById(R.id.content);
            content1=itemView.findViewById(R.id.content1);
            img=itemView.findViewById(R.id.img);

        }
    }

    OnItmClicks onItmClicks;

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

    public interface OnItmClicks {
        void setData(int position);
    }

}
