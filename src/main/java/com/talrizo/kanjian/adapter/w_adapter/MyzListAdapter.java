/*
 * Shows like notifications on the user's self-media posts in a RecyclerView, with one
 * ZansBean.ListBean per row from the list given to the constructor. onCreateViewHolder inflates
 * the zlist_itm row, and Holder looks up its child views once. onBindViewHolder then fills each
 * row with the liker's name, relative time, avatar, role badge, identity text, post title and
 * thumbnail, and attaches click listeners. Tapping the row opens a detail screen chosen by the
 * post's media type, and tapping the avatar opens the liker's profile. The list is kept by
 * reference, so the caller's later changes appear after a notify call.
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

public class MyzListAdapter extends RecyclerView.Adapter<MyzListAdapter.Holder> {
    /**
     * Used both to inflate rows and to start activities from the click listeners, so it needs to
     * be a context that can launch activities.
     */
    Context context;
    OnItmClicks onItmClicks;
    ArrayList<ZansBean.ListBean> list;
   public MyzListAdapter(ArrayList<ZansBean.ListBean> list, Context context){
       this.list =list;
       this.context =context;
   }
    @NonNull
    @Override

    public MyzListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the row root's XML layout parameters are not resolved against the
        // RecyclerView.
        View view = View.inflate(context , R.layout.zlist_itm,null);
        return new MyzListAdapter.Holder(view);
    }

    /**
     * The listeners capture the bind-time position i and read list.get(i) only when clicked. When
     * items are inserted or removed, the adapter must be notified so the rows rebind with fresh
     * positions.
     */
    @Override
    public void onBindViewHolder(@NonNull MyzListAdapter.Holder holder, final int i) {
      holder.name.setText(""+list.get(i).getUserEntity().getNickname());
      holder.content.setText(list.get(i).getUserEntity().getNickname()+"点赞了你的自媒体");
       GlideUtil.GlideCircle(context , holder.head , list.get(i).getUserEntity().getHeadPortrait());
        holder.time.setText(TimeUtlis.getTimeAgo(list.get(i).getCreateTime()));
      //认证标识
       if (  list.get(i).getUserEntity().getRole() != null ){
           // The badge resource comes from RoleUtil using the role and fans count of the user
           // field, while the visibility check reads the user entity.
           holder.rzlogo.setVisibility(View.VISIBLE);
            holder.rzlogo.setImageResource(RoleUtil.Identify(list.get(i).getUser().getRole(),list.get(i).getUser().getFansCount()));
       }else{
           holder.rzlogo.setVisibility(View.GONE);
       }
       // Every branch sets the text because holders are recycled, and a row would otherwise keep
       // the previous item's identity name.
       if (list.get(i).getUser().getIdentityName() == null){
           holder.sfen.setText("");
       }else{
           holder.sfen.setText(""+list.get(i).getUser().getIdentityName());
       }
        holder.content1.setText(""+list.get(i).getWeMediaWithBLOBs().getTitle());

       // Media type "2" rows show the play overlay and load the thumbnail from the content field.
       // Other rows hide the overlay with INVISIBLE, which keeps its layout space, and fall back
       // to the cover.
       if (list.get(i).getWeMediaWithBLOBs().getMediaType().equals("2")){
           holder.re_play.setVisibility(View.VISIBLE);
           holder.img.setVisibility(View.VISIBLE);
           GlideUtil.GlideSquare(context,holder.img,list.get(i).getWeMediaWithBLOBs().getContent());
       }else{

           holder.re_play.setVisibility(View.INVISIBLE);
           if(list.get(i).getWeMediaWithBLOBs().getCover() != null){
               holder.img.setVisibility(View.VISIBLE);
               // The cover holds comma-separated image addresses and only the first is loaded, so
               // "a.jpg,b.jpg" shows "a.jpg". A null cover hides the image with GONE, which
               // removes its space.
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
                    // Only type "2" posts require a login. With no stored user or no uuid, the
                    // login flow starts and no detail screen opens.
                    if (SharedObject.getUser(context) == null || SharedObject.getUser(context).getUuid() == null ){
                        SharedObject.getLogin(context);
                    }else{
                        Intent intent =new Intent(context, WeMediaDetailsActivity.class);
                        // The whole post object goes under "list" and its id under "Wid". The
                        // picture branch below uses the lowercase key "wid", so each key must
                        // match what its receiving activity reads.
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
                Intent intent =new Intent(context, MyZyActivity.class);
                // The liker's id is passed under "userid" for the profile screen to load.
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
