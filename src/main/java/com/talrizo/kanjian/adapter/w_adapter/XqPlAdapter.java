/*
 * Binds top-level comments. Each row shows the author's nickname, identity name, role badge, round
 * avatar, the comment text, a relative time and a reply count. The user from SharedObject.getUser
 * decides the action icon and what tapping it does. For the user's own comment it shows sc and
 * calls setData. For any other comment, or when there is no user, it shows delete and opens a
 * MyQmuiUtli bottom sheet titled "举报" for the comment's id. Tapping the reply count calls
 * setData1.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.CommentEntitiesBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.widget.MyQmuiUtli;

import java.util.ArrayList;

public class XqPlAdapter extends RecyclerView.Adapter<XqPlAdapter.Holder>{
    OnItmClicks onItmClicks;
    /**
     * Positions in this list are the ones passed to both callbacks.
     */
    private ArrayList<CommentEntitiesBean> list;
    Context context;
    public XqPlAdapter(ArrayList<CommentEntitiesBean> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= View.inflate(context, R.layout.xqpl_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // With no user entity, the row shows the deregistered-user label, a blank job, no badge
        // and an empty avatar URL. Each view is set in both branches, so a recycled row never
        // keeps the previous author's data.
        if (list.get(position).getUserEntity()!=null){
            holder.name.setText(""+list.get(position).getUserEntity().getNickname()+"");
            if (list.get(position).getUserEntity().getIdentityName()!=null){
                holder.job.setText(""+list.get(position).getUserEntity().getIdentityName()+"");
            }else{
                holder.job.setText("");
            }
            // RoleUtil.Identify maps the author's role and fan count to a drawable resource, which
            // is then shown as the badge.
            int drawableId= RoleUtil.Identify(list.get(position).getUserEntity().getRole(),list.get(position).getUserEntity().getFansCount());
            holder.logo.setImageResource(drawableId);
            GlideUtil.GlideCircle(context,holder.head,""+list.get(position).getUserEntity().getHeadPortrait());
        }else{
            holder.name.setText("注销用户");
            holder.job.setText("");
            holder.logo.setImageDrawable(null);
            GlideUtil.GlideCircle(context,holder.head,"");

        }
        holder.content.setText(""+list.get(position).getContent()+"");
        // The whole-row listener does nothing, so only the action area and the reply count react
        // to taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // For example, a commentCount of 3 gives the text "3 回复", and the time gets " • " added
        // after the relative-time text.
        holder.time.setText(""+ TimeUtlis.getTimeAgo(list.get(position).getCommentTime())+"" +" • ");
        holder.hfnumber.setText(""+list.get(position).getCommentCount()+"" +" 回复");
        // When getUser returns null, every comment is treated as someone else's and gets the
        // delete icon.
        if(SharedObject.getUser(context)!=null){
            if (list.get(position).getCommentUserId()==SharedObject.getUser(context).getId()){
                holder.deleteimg.setImageResource(R.drawable.sc);
            }else{
                holder.deleteimg.setImageResource(R.drawable.delete);
            }
        }else {
            holder.deleteimg.setImageResource(R.drawable.delete);
        }


        // The own-comment check runs again at tap time, so it uses the user stored at that moment,
        // not at bind time.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedObject.getUser(context)!=null) {
                    if (list.get(position).getCommentUserId() == SharedObject.getUser(context).getId()) {
                        onItmClicks.setData(position);
                    } else {
                        // The arguments are passed on unchanged, together with this comment's id
                        // and the tapped view.
                        MyQmuiUtli.showSimpleBottomSheetList(true, true, false, "举报", false, false, context, list.get(position).getId(), v, 4);
                    }
                }else {
                    MyQmuiUtli.showSimpleBottomSheetList(true, true, false, "举报", false, false, context, list.get(position).getId(), v, 4);
                }
            }
        });
        holder.hfnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Reports a tap on the reply count through the second callback.
                 onItmClicks.setData1(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds all nine views once for each inflated xqpl_itm view.
     */
    public class Holder extends RecyclerView.ViewHolder{
        ImageView deleteimg;
        RelativeLayout delete;
        TextView hfnumber;
        TextView time;
        TextView name;
        TextView job;
        TextView content;
        ImageView logo;
        ImageView head;
        public Holder(@NonNull View itemView) {
            super(itemView);
            deleteimg=itemView.findViewById(R.id.deleteimg);
            delete=itemView.findViewById(R.id.delete);
            hfnumber=itemView.findViewById(R.id.hfnumber);
            time=itemView.findViewById(R.id.time);
            name=itemView.findViewById(R.id.name);
            job=itemView.findViewById(R.id.job);
            content=itemView.findViewById(R.id.content);
            logo=itemView.findViewById(R.id.logo);
            head=itemView.findViewById(R.id.head);
        }
    }
    //设置方法
    public void setOnItmClick(OnItmClicks onItmClicks){
        this.onItmClicks=onItmClicks;
    }
    //定义接口

    public interface OnItmClicks{
        /**
         * setData gets taps on the user's own comment's action area, and setData1 gets taps on the
         * reply count.
         */
        void setData(int position);
        void setData1(int position);

    }
}
