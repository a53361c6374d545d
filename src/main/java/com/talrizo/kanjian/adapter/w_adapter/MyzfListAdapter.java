/*
 * Shows forward notifications on the user's self-media posts in a RecyclerView, built from
 * ZansBean.ListBean items and the zlist_itm row layout. onBindViewHolder fills name, text,
 * relative time, avatar, role badge, identity text, title and thumbnail. Unlike the like list, it
 * handles items whose user entity is null by showing an anonymous placeholder name and a blank
 * avatar, and by skipping the badge. Row taps pick a detail screen by media type, with a login
 * check for type "2". Avatar taps open the forwarder's profile only when a user entity exists.
 */
package com.talrizo.kanjian.adapter.w_adapter;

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

public class MyzfListAdapter extends RecyclerView.Adapter<MyzfListAdapter.Holder> {
    Context context;
    OnItmClicks onItmClicks;
    ArrayList<ZansBean.ListBean> list;
   public MyzfListAdapter(ArrayList<ZansBean.ListBean> list, Context context){
       this.list =list;
       this.context =context;
   }
    @NonNull
    @Override

    public MyzfListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context , R.layout.zlist_itm,null);
        return new MyzfListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyzfListAdapter.Holder holder, final int i) {

        // Each of the three user-entity checks below handles the anonymous case separately, so
        // every view gets a value on every bind and recycled rows never show the previous
        // forwarder.
        if(list.get(i).getUserEntity() != null){
            holder.name.setText(""+list.get(i).getUserEntity().getNickname());
        }else{
            holder.name.setText("匿名用户");
        }
        if(list.get(i).getUserEntity() != null){
            holder.content.setText(list.get(i).getUserEntity().getNickname()+"转发了你的自媒体");
        }else{
            // The anonymous text is a fixed sentence that takes the place of the nickname and the
            // suffix together.
            holder.content.setText("匿名用户转发了你的自媒体");
        }
        holder.time.setText(TimeUtlis.getTimeAgo(list.get(i).getCreateTime()));
        if(list.get(i).getUserEntity() != null){
            GlideUtil.GlideCircle(context , holder.head , list.get(i).getUserEntity().getHeadPortrait());
        }else{
            // Anonymous rows pass an empty string as the avatar address so that the image view is
            // still reloaded on rebind.
            GlideUtil.GlideCircle(context , holder.head ,"");
        }
        //认证标识
       if (  list.get(i).getUserEntity() != null &&  list.get(i).getUserEntity().getRole() != null ){
           // The user-entity null check runs first and short-circuits, so the role is never read
           // for anonymous rows. The badge image itself is chosen from the user field's role and
           // fans count.
           holder.rzlogo.setVisibility(View.VISIBLE);
            holder.rzlogo.setImageResource(RoleUtil.Identify(list.get(i).getUser().getRole(),list.get(i).getUser().getFansCount()));
       }else{
           holder.rzlogo.setVisibility(View.GONE);
       }
       // Both branches set the text so a recycled row does not keep old identity text.
       if (list.get(i).getUser().getIdentityName() == null){
           holder.sfen.setText("");
       }else{
           holder.sfen.setText(""+list.get(i).getUser().getIdentityName());
       }
        holder.content1.setText(""+list.get(i).getWeMediaWithBLOBs().getTitle());

       // Type "2" loads the thumbnail from content and shows the play overlay. Otherwise the first
       // comma-separated cover address is used, and "x.png,y.png" loads "x.png".
       if (list.get(i).getWeMediaWithBLOBs().getMediaType().equals("2")){
           holder.re_play.setVisibility(View.VISIBLE);
           holder.img.setVisibility(View.VISIBLE);
           GlideUtil.GlideSquare(context,holder.img,list.get(i).getWeMediaWithBLOBs().getContent());
       }else{

           holder.re_play.setVisibility(View.INVISIBLE);
           if(list.get(i).getWeMediaWithBLOBs().getCover() != null){
               holder.img.setVisibility(View.VISIBLE);
               String[] s = list.get(i).getWeMediaWithBLOBs().getCover().split(",");
               GlideUtil.GlideSquare(context,holder.img,s[0]);
           }else{
               holder.img.setVisibility(View.GONE);
           }
       }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.get(i).getWeMediaWithBLOBs().getMediaType().equals("2")){
                    // Login is checked only for type "2"; without a stored user or uuid, the login
                    // flow starts instead of the detail screen.
                    if (SharedObject.getUser(context) == null || SharedObject.getUser(context).getUuid() == null ){
                        SharedObject.getLogin(context);
                    }else{
                        Intent intent =new Intent(context, WeMediaDetailsActivity.class);
                        // The extras match MyzListAdapter: the post object under "list" and the id
                        // under "Wid". The picture screen receives the id under "wid".
                        intent.putExtra("list",list.get(i).getWeMediaWithBLOBs());
                        intent.putExtra("Wid",list.get(i).getWeMediaWithBLOBs().getId());
                        context.startActivity(intent);
                    }
                }else{
                    Intent intent =new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid",list.get(i).getWeMediaWithBLOBs().getId());
                    context.startActivity(intent);
                }
            }
        });
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 匿名用户没有主页
                if (list.get(i).getUserEntity() == null){
                    // Anonymous rows have no user id to pass, so the tap does nothing.
                    return;
                }
                Intent intent =new Intent(context, MyZyActivity.class);
                intent.putExtra("userid",list.get(i).getUserEntity().getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView name,sfen,time,content,content1;
        ImageView rzlogo,head,img;
        RelativeLayout re_play;

        public Holder(@NonNull View itemView) {
            super(itemView);
            re_play = itemView.findViewById(R.id.re_play);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            rzlogo = itemView.findViewById(R.id.rzlogo);
            sfen = itemView.findViewById(R.id.sfen);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            content1 = itemView.findViewById(R.id.content1);
            img = itemView.findViewById(R.id.img);
        }
    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }


    public interface OnItmClicks{
        void setData(int i);
    }
}
