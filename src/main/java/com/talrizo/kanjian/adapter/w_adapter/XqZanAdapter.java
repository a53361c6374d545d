/*
 * Binds like records to rows, and the adapter reads the caller's list directly rather than a copy.
 * Each bind fills the liker's nickname, identity name and head image from the record's user
 * entity, and a time text from its create time. A record with no user entity is shown as a
 * deregistered user. Tapping the head opens that user's MyZyActivity page. Tapping elsewhere on
 * the row reports the position through the optional OnItmClicks callback, and the caller must
 * notify the adapter itself after changing the list.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.bean.WemediaZanBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.TimeUtlis;

import java.util.ArrayList;

/**
 * 作品详情的点赞列表: 每行一个点赞的人 (头像、昵称、身份、时间), 点头像进入其主页.
 * 没有用户信息的行显示为注销用户.
 */
public class XqZanAdapter extends RecyclerView.Adapter<XqZanAdapter.Holder> {
    /**
     * Optional row-tap listener set through setOnItmClick; while it is null, row taps do nothing.
     */
    OnItmClicks onItmClicks;
    private ArrayList<WemediaZanBean.PraiseListBean> list;
    Context context;

    public XqZanAdapter(ArrayList<WemediaZanBean.PraiseListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's layout_* attributes, so
        // RecyclerView gives the row default layout params.
        View view = View.inflate(context, R.layout.xqzan_itm, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // A null user entity gives the deregistered-user text, an empty identity and an empty
        // image path. The same null check guards the head tap below, so such rows never open a
        // profile.
        if (list.get(position).getUserEntity() != null) {
            // Concatenating with "" turns a null nickname into the text "null" instead of passing
            // null to setText.
            holder.name.setText("" + list.get(position).getUserEntity().getNickname());
            if (list.get(position).getUserEntity().getIdentityName() != null) {
                holder.job.setText("" + list.get(position).getUserEntity().getIdentityName());
            } else {
                holder.job.setText("");
            }
            GlideUtil.GlideCircle(context, holder.head, "" + list.get(position).getUserEntity().getHeadPortrait());
        } else {
            holder.name.setText("注销用户");
            holder.job.setText("");
            GlideUtil.GlideCircle(context, holder.head, "");
        }
        // The time is set on every row, whether or not the user entity exists.
        holder.time.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));

        // Both listeners are created again on each bind and capture the position passed to this
        // bind.
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getUserEntity() != null) {
                    Intent intent = new Intent(context, MyZyActivity.class);
                    // The profile page reads the user id from the "userid" extra.
                    intent.putExtra("userid", list.get(position).getUserEntity().getId());
                    context.startActivity(intent);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItmClicks != null) {
                    // Only the position is handed over, not the record itself.
                    onItmClicks.setData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views once per inflated row, so later binds only set their contents.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView time;
        TextView name;
        TextView job;
        ImageView head;

        public Holder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            name = itemView.findViewById(R.id.name);
            job = itemView.findViewById(R.id.job);
            head = itemView.findViewById(R.id.head);
        }
    }

    //设置方法
    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

    //定义接口
    public interface OnItmClicks {
        /**
         * Receives the position of the tapped row.
         */
        void setData(int i);
    }
}
