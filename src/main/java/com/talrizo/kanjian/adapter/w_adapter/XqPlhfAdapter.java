/*
 * Binds replies to a comment using xqplhf_itm. The author, content, time and action-icon rules are
 * the same as in XqPlAdapter. The time has no bullet after it, and there is no reply count. A tap
 * on the whole row calls setData, and so does a tap on the action area of the user's own reply.
 * Other replies open the "举报" bottom sheet instead.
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

public class XqPlhfAdapter extends RecyclerView.Adapter<XqPlhfAdapter.Holder>{
    OnItmClicks onItmClicks;
    /**
     * Positions in this list are passed to setData.
     */
    private ArrayList<CommentEntitiesBean> list;
    Context context;
    public XqPlhfAdapter(ArrayList<CommentEntitiesBean> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= View.inflate(context, R.layout.xqplhf_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // A reply without a user entity is shown under the deregistered-user label, as in
        // XqPlAdapter.
        if (list.get(position).getUserEntity()!=null){
            holder.name.setText(""+list.get(position).getUserEntity().getNickname()+"");
            if (list.get(position).getUserEntity().getIdentityName()!=null){
                holder.job.setText(""+list.get(position).getUserEntity().getIdentityName()+"");
            }else{
                holder.job.setText("");
            }
            // RoleUtil.Identify turns the author's role and fan count into the drawable resource
            // shown as the badge.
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
        // Row taps and own-reply action taps both call setData with the same position, so the
        // argument alone does not tell the listener which one happened.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClicks.setData(position);
            }
        });

        // Only the relative-time text is shown, with no suffix.
        holder.time.setText(""+ TimeUtlis.getTimeAgo(list.get(position).getCommentTime()));
        // When getUser returns null, every reply gets the delete icon and its action opens the
        // bottom sheet.
        if(SharedObject.getUser(context)!=null){
            if (list.get(position).getCommentUserId()==SharedObject.getUser(context).getId()){
                holder.deleteimg.setImageResource(R.drawable.sc);
            }else{
                holder.deleteimg.setImageResource(R.drawable.delete);
            }
        }else {
            holder.deleteimg.setImageResource(R.drawable.delete);
        }


        // Ownership is checked again at tap time, against the user stored at that moment.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedObject.getUser(context)!=null) {
                    if (list.get(position).getCommentUserId() == SharedObject.getUser(context).getId()) {
                        onItmClicks.setData(position);
                    } else {
                        // Passes the reply's id and the tapped view along with the fixed
                        // arguments.
                        MyQmuiUtli.showSimpleBottomSheetList(true, true, false, "举报", false, false, context, list.get(position).getId(), v, 4);
                    }
                }else {
                    MyQmuiUtli.showSimpleBottomSheetList(true, true, false, "举报", false, false, context, list.get(position).getId(), v, 4);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the eight views this layout uses once for each inflated row.
     */
    public class Holder extends RecyclerView.ViewHolder{
        ImageView deleteimg;
        RelativeLayout delete;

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
         * Gets the position for both row taps and own-reply action taps.
         */
        void setData(int position);

    }
}
