/*
 * Shows the replies of one parent comment inside a row of MyWeMediaAdapter. Each reply shows its
 * author, or a placeholder when no user entity is present, and a delete or report action chosen by
 * comparing the author id with the stored user's id. The adapter keeps the parent's index and row
 * holder and passes them back through setData1 when the user deletes their own reply. Its list is
 * the parent's list1, so removals made by the caller appear after notifyDataSetChanged.
 */
package com.talrizo.kanjian.adapter;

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
import com.talrizo.kanjian.bean.CommentEntitiesBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.widget.MyQmuiUtli;

import java.util.List;

public class MyWeMediaAdapter1 extends RecyclerView.Adapter<MyWeMediaAdapter1.Holder> {
    /**
     * The same list object as the parent bean's list1; this adapter only reads it.
     */
    List<CommentEntitiesBean> list;
    Context context;
    OnItmClick onItmClick;
    /**
     * Index of the parent comment in the outer adapter's list, passed back on delete.
     */
    int mpostion;
    /**
     * The parent row's holder, passed back so the caller can hide or show that row's views.
     */
    MyWeMediaAdapter.Holder holders;
    public MyWeMediaAdapter1(List<CommentEntitiesBean> list, Context context, int mpostion, MyWeMediaAdapter.Holder holders) {
        this.list = list;
        this.context = context;
        this.mpostion = mpostion;
        this.holders = holders;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets no layout params from the nested RecyclerView
        // at this point.
        View view = View.inflate(context, R.layout.childe_comment_itm, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // onItmClick must be set before any tap; it is called here without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(position);
            }
        });
        // A reply without a user entity is shown under the deregistered-user label.
        if (list.get(position).getUserEntity() != null) {
            holder.name1.setText(list.get(position).getUserEntity().getNickname() + "");
            if(list.get(position).getUserEntity().getIdentityName()!=null) {
                holder.job1.setText(list.get(position).getUserEntity().getIdentityName() + "");
            }else {
                holder.job1.setText("");
            }
            holder.logo1.setImageResource(RoleUtil.Identify(list.get(position).getUserEntity().getRole(),list.get(position).getUserEntity().getFansCount()));
            GlideUtil.GlideCircle(context, holder.head1, list.get(position).getUserEntity().getHeadPortrait() + "");
        } else {
            holder.name1.setText("注销用户");
            holder.job1.setText("");
            // Clears any badge left over from a recycled row.
            holder.logo1.setImageDrawable(null);
            // An empty URL is passed so a recycled row does not keep the previous avatar.
            GlideUtil.GlideCircle(context, holder.head1, "");
        }
        holder.content1.setText(list.get(position).getContent()+"");
        // The author-id test here matches the one in the delete handler, so the icon matches the
        // action.
        if(SharedObject.getUser(context)!=null) {
            if (list.get(position).getCommentUserId() == SharedObject.getUser(context).getId()) {
                holder.deleteimg.setImageResource(R.drawable.sc);
            } else {
                holder.deleteimg.setImageResource(R.drawable.delete);
            }
        }else {
            holder.deleteimg.setImageResource(R.drawable.delete);
        }
        holder.head1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyZyActivity for the reply's author under the "userid" extra.
                Intent intent = new Intent(context,MyZyActivity.class);
                intent.putExtra("userid",list.get(position).getCommentUserId());
                context.startActivity(intent);

            }
        });

        // The author gets setData1 with the reply index, the parent index and the parent holder.
        // Others, and logged-out users, get the "举报" bottom sheet with type 4.
        holder.delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedObject.getUser(context)!=null) {
                    if (list.get(position).getCommentUserId() == SharedObject.getUser(context).getId()) {
                        onItmClick.setData1(position, mpostion,holders);

                    } else {
                        MyQmuiUtli.showSimpleBottomSheetList(true,true,false,"举报",false,false,context, list.get(position).getId(),v, 4);
                    }
                }else {
                    MyQmuiUtli.showSimpleBottomSheetList(true,true,false,"举报",false,false,context, list.get(position).getId(),v, 4);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface OnItmClick{
        void  setData(int position);
        /**
         * The second argument receives the parent comment's index and the third the parent row's
         * holder.
         */
        void  setData1(int position, int mCildpostion, MyWeMediaAdapter.Holder mholder);

    }

    public void  setOnItmClick(OnItmClick onItmClick){
        this.onItmClick = onItmClick;

    }

    /**
     * Views for one reply row; deleteimg shows the icon chosen in onBindViewHolder.
     */
    public class Holder extends RecyclerView.ViewHolder{
        ImageView head1,logo1,deleteimg;
        TextView name1,job1,content1;
        RelativeLayout delete1;
        public Holder(@NonNull View itemView) {
            super(itemView);
            deleteimg = itemView.findViewById(R.id.deleteimg);
            head1 = itemView.findViewById(R.id.head1);
            logo1 = itemView.findViewById(R.id.logo1);
            name1 = itemView.findViewById(R.id.name1);
            job1 = itemView.findViewById(R.id.job1);
            content1 = itemView.findViewById(R.id.content1);
            delete1 = itemView.findViewById(R.id.delete1);

        }
    }
}
