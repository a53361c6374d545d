/*
 * Renders order comments. Each row shows an optional picture grid, the first merchant reply, a
 * star rating with a text label, the comment time, and the commenter's name, role and avatar, or
 * an anonymous placeholder. When a comment has pictures, the bind builds a nested three-column
 * OrderPlTwoAdapter over the comma-separated URLs and opens PohoviewActivity with the tapped URL.
 * The delete icon passes the comment id to MyQmuiUtli.showListPopup. Optional views are shown or
 * hidden on every bind because RecyclerView reuses holders across rows.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ChartTwoBean;
import com.talrizo.kanjian.pohoview.PohoviewActivity;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.widget.MyQmuiUtli;

import java.util.ArrayList;

public class OrderPlAdapter extends RecyclerView.Adapter<OrderPlAdapter.ViewHolder> {
    Activity context;
    /**
     * Held by reference and read by position on every bind; changes need a notify call.
     */
    ArrayList<ChartTwoBean.CommentListBean> list;
    private int flag = -1;
    boolean flaga = false;


    public OrderPlAdapter(ArrayList<ChartTwoBean.CommentListBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    ViewHolder mholder;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_ attributes on the item's root view are not applied, so
        // the row gets default layout params from the RecyclerView.
        View view = View.inflate(context, R.layout.order_cooment, null);
        mholder = new ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        if (list.get(i).getContentPicture() != null) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Picture URLs come as one comma-separated string, e.g. a,b,c gives three cells in one
            // grid row. split is final so the click callback below can read it.
            final String[] split = list.get(i).getContentPicture().split(",");
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // A fresh nested adapter is made on each bind, so a recycled row's grid always matches
            // the comment now bound.
            OrderPlTwoAdapter orderPlTwoAdapter = new OrderPlTwoAdapter(split, context);
            holder.recyclerView.setAdapter(orderPlTwoAdapter);
            orderPlTwoAdapter.setOnItmClick(new OrderPlTwoAdapter.OnItmClick() {
                @Override
                public void setData(int index) {
                    // The nested adapter reports only an index, which is mapped back to its URL
                    // here before the viewer starts.
                    Intent intent = new Intent(context, PohoviewActivity.class);
                    intent.putExtra("url", split[index]);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        // Hidden first so a recycled row never keeps another comment's reply. getChildComments is
        // read here without a null check, so it must return a list.
        holder.mHfconten.setVisibility(View.GONE);
        if (list.get(i).getChildComments().size() > 0) {
            if (list.get(i).getChildComments().get(0).getContent() != null) {
                holder.mHfconten.setText("商家回复：" + list.get(i).getChildComments().get(0).getContent());
                holder.mHfconten.setVisibility(View.VISIBLE);
            }
        }
        // degreeOfPraise is a string from 1 to 5 and maps to a label from 非常差 to 非常好. Any other
        // value sets no label and, only when there is no user entity, sets the school text to 暂无.
        if (list.get(i).getDegreeOfPraise().equals("1")) {
            holder.mFenshu.setText("非常差");
        } else if (list.get(i).getDegreeOfPraise().equals("2")) {
            holder.mFenshu.setText("差");
        } else if (list.get(i).getDegreeOfPraise().equals("3")) {
            holder.mFenshu.setText("一般");
        } else if (list.get(i).getDegreeOfPraise().equals("4")) {
            holder.mFenshu.setText("好");
        } else if (list.get(i).getDegreeOfPraise().equals("5")) {
            holder.mFenshu.setText("非常好");
        } else {
            if (list.get(i).getUserEntity() == null) {
                holder.school.setText("暂无");
            }
        }
        holder.time.setText(TimeUtlis.getTimeAgo(list.get(i).getCommentTime()));

        // This compares the label's current text, which this bind never sets, so the outcome
        // depends on the text the inflated layout starts with.
        if (holder.mTxHf.getText().equals("0回复")) {
            holder.mTxHf.setVisibility(View.GONE);
        }

        // Integer.valueOf needs a numeric string, e.g. 4 gives four stars, and a non-numeric value
        // throws NumberFormatException.
        holder.mRating.setRating(Integer.valueOf(list.get(i).getDegreeOfPraise()));
        // A commenter with a nickname gets name, content, role and avatar. A null user entity or a
        // null nickname both give 匿名用户 with content and avatar cleared and the role hidden.
        if (list.get(i).getUserEntity() != null) {
            if (list.get(i).getUserEntity().getNickname() != null) {
                holder.username.setText("" + list.get(i).getUserEntity().getNickname());
                // getContent must be non-null here; an empty string hides the content view rather
                // than leaving a blank line.
                if (!list.get(i).getContent().equals("")) {
                    holder.content.setText("" + list.get(i).getContent());
                    holder.content.setVisibility(View.VISIBLE);
                } else {
                    holder.content.setVisibility(View.GONE);
                }
                if (list.get(i).getUserEntity().getRoleName() != null) {
                    holder.school.setText("" + list.get(i).getUserEntity().getRoleName());
                    holder.school.setVisibility(View.VISIBLE);
                } else {
                    holder.school.setVisibility(View.GONE);
                }

                GlideUtil.GlideCircle(context, holder.head, list.get(i).getUserEntity().getHeadPortrait());

            } else {
                //匿名的
                holder.username.setText("匿名用户");
                holder.content.setText("");
                // Clearing the drawable keeps a recycled row from showing the previous commenter's
                // avatar.
                holder.head.setImageDrawable(null);
                holder.school.setVisibility(View.GONE);

            }
        } else {
            holder.username.setText("匿名用户");
            holder.content.setText("");
            holder.head.setImageDrawable(null);
            holder.school.setVisibility(View.GONE);
        }

        // This runs after the earlier reply check and leaves the reply view visible only when the
        // first child comment has content.
        if (list.get(i).getChildComments() != null && list.get(i).getChildComments().size() > 0
                && list.get(i).getChildComments().get(0).getContent() != null) {
            holder.mHfconten.setVisibility(View.VISIBLE);

        } else {
            holder.mHfconten.setVisibility(View.GONE);
        }
        //删除评论
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup receives the clicked view, the activity and the id of the comment
                // bound at position i.
                MyQmuiUtli.showListPopup(v, context, list.get(i).getId(), 2);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int i);

        void setData1(int i);

        void setData2(View view);

        void setdata3(int i);
    }

    /**
     * Holds the views found once in each inflated order_cooment row, including the nested picture
     * RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView zannumber;
        private TextView plnumber;
        private ImageView plimg;
        private ImageView head;
        private ImageView zan;
        private TextView username;
        private TextView school;
        private ImageView delete;
        private TextView time;
        private TextView content;
        private TextView mTxHf;
        private TextView mHfconten;
        private RatingBar mRating;
        private TextView mFenshu;
        private ImageView jvbao;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycel);
            zannumber = itemView.findViewById(R.id.zannumber);
            plnumber = itemView.findViewById(R.id.plnumber);
            plimg = itemView.findViewById(R.id.plimg);
            head = itemView.findViewById(R.id.head);
            zan = itemView.findViewById(R.id.zan);
            username = itemView.findViewById(R.id.username);
            school = itemView.findViewById(R.id.school);
            delete = itemView.findViewById(R.id.delete);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            mTxHf = itemView.findViewById(R.id.tx_hf);
            mHfconten = itemView.findViewById(R.id.hfconten);
            mRating = itemView.findViewById(R.id.rating);
            mFenshu = itemView.findViewById(R.id.fenshu);
        }

    }
}
