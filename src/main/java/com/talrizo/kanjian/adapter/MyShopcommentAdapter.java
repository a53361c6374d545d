/*
 * Binds shop comments into rows of R.layout.shop_cooment, showing the commenter's name and round
 * avatar, a text label and star rating from the praise degree, the relative comment time, optional
 * text, role, picture grid and the first shop reply. Tapping the avatar opens MyZyActivity with
 * the commenter's id. Tapping the delete icon opens a MyQmuiUtli popup for the comment's id.
 * Tapping a picture passes only that picture to ImageUtli for viewing. Every bind sets or hides
 * each of these views, because holders are reused between rows.
 */
package com.talrizo.kanjian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.adapter.l_adapter.OrderPlTwoAdapter1;
import com.talrizo.kanjian.bean.CommentlistBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.utils.UserViewInfo;
import com.talrizo.kanjian.widget.MyQmuiUtli;

import java.util.ArrayList;

public class MyShopcommentAdapter extends RecyclerView.Adapter<MyShopcommentAdapter.ViewHolder> {
    Activity context;
    ArrayList<CommentlistBean.CommentListBean>  list;
    private int flag = -1;
    ViewHolder mholder;

    public MyShopcommentAdapter(ArrayList<CommentlistBean.CommentListBean> list, Activity context){
        this.list = list;
        this.context = context;
    }

    public MyShopcommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View inflate = View.inflate(context, R.layout.shop_cooment, (ViewGroup) null);
        mholder = new ViewHolder(inflate);
        return mholder;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {

        // Name and avatar are set first whenever a user entity exists. With a null nickname the
        // name reads "null" here, but the anonymous branch below overwrites it.
        if (list.get(position).getUserEntity() != null) {
            holder.username.setText(list.get(position).getUserEntity().getNickname() + "");
            GlideUtil.GlideCircle(context, holder.head,
                    list.get(position).getUserEntity().getHeadPortrait());
        }
        // The listener looks up list.get(position) when clicked, not when bound. A row without a
        // user entity ignores the tap.
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getUserEntity() == null) {
                    return;
                }
                Intent intent = new Intent(context, MyZyActivity.class);
                intent.putExtra("userid",list.get(position).getUserEntity().getId());
                context.startActivity(intent);
            }
        });
        // Praise degrees "1" to "5" map to labels from very bad to very good. Any other value
        // leaves fenshu as it was. The degree must be non-null, since equals is called on it.
        if (list.get(position).getDegreeOfPraise().equals("1")){
            holder.fenshu.setText("非常差");
        }else if (list.get(position).getDegreeOfPraise().equals("2")){
            holder.fenshu.setText("差");
        }else if (list.get(position).getDegreeOfPraise().equals("3")){
            holder.fenshu.setText("一般");
        }else if (list.get(position).getDegreeOfPraise().equals("4")){
            holder.fenshu.setText("好");
        }else if (list.get(position).getDegreeOfPraise().equals("5")){
            holder.fenshu.setText("非常好");
        }else if (list.get(position).getUserEntity() ==null){
            holder.school.setText("暂无");
        }
        // The degree is parsed as an integer for the star count, so "4" gives 4 stars. A
        // non-numeric value throws NumberFormatException.
        holder.rating.setRating(Integer.valueOf(list.get(position).getDegreeOfPraise()));
        holder.time.setText(TimeUtlis.getTimeAgo(list.get(position).getCommentTime()));

        // A non-null nickname is required before content, role and avatar are filled in. Otherwise
        // the row only gets the anonymous name, with the content hidden.
        if (list.get(position).getUserEntity() != null) {
            if (list.get(position).getUserEntity().getNickname() != null) {
                holder.username.setText(list.get(position).getUserEntity().getNickname() + "");
                // An empty string hides the content view. A null content throws here, because
                // equals is called on it.
                if (!list.get(position).getContent().equals("")){
                    holder.content.setText(list.get(position).getContent() + "");
                    holder.content.setVisibility(View.VISIBLE);
                }else{
                    holder.content.setVisibility(View.GONE);
                }
                // The role name fills the school view, which is hidden when there is no role.
                if (list.get(position).getUserEntity().getRoleName() !=null){
                    holder.school.setText(list.get(position).getUserEntity().getRoleName() +"");
                    holder.school.setVisibility(View.VISIBLE);
                }else {
                    holder.school.setVisibility(View.GONE);
                }

                GlideUtil.GlideCircle(context, holder.head,
                        list.get(position).getUserEntity().getHeadPortrait());
            } else {
                holder.username.setText("匿名用户");
                holder.content.setVisibility(View.GONE);
                // The avatar is cleared so a reused holder does not keep the previous row's image.
                holder.head.setImageDrawable(null);
            }

        } else {
            holder.username.setText("匿名用户");
            holder.content.setVisibility(View.GONE);
            holder.head.setImageDrawable(null);
            holder.school.setVisibility(View.GONE);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment id and the constant 2 are handed to the popup helper, which decides
                // what the popup offers.
                MyQmuiUtli.showListPopup(v, context,list.get(position).getId(),2);
            }
        });

        if (list.get(position).getContentPicture() != null) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Picture URLs are comma-separated, so "a.jpg,b.jpg" gives two cells in the
            // three-column grid. An empty string still yields one empty element.
            String[] split = list.get(position).getContentPicture().split(",");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setHasFixedSize(true);
            // A new grid adapter is built on every bind, so each row's pictures come from the
            // current item only.
            final OrderPlTwoAdapter1 adapter = new OrderPlTwoAdapter1(split, context);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItmClick(new OrderPlTwoAdapter1.OnItmClick() {
                @Override
                public void setData(int s) {
                    // This local list hides the adapter's field and holds just the tapped picture,
                    // split[s], so the viewer opens that single image.
                    ArrayList<UserViewInfo> list = new ArrayList<>();
                    list.add(new UserViewInfo(split[s]));
                    ImageUtli.getInstance().getpic(list, context);
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        
        // Only the first child comment is shown, as the shop's reply. The reply block is hidden
        // when there are none.
        if (list.get(position).getChildComments() !=null && list.get(position).getChildComments().size()>0){
            holder.shopcomment.setText("商家回复: "+list.get(position).getChildComments().get(0).getContent());
            holder.rehf.setVisibility(View.VISIBLE);

        }else {
            holder.rehf.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        // The row count follows the list passed to the constructor, which must not be null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView plnumber;
        private final ImageView plimg;
        private final ImageView head;
        private final ImageView zan;
        private final TextView username;
        private final RecyclerView recyclerView;
        private final TextView content,shopcomment;
        private final TextView zannumber;
        private final TextView time;
        private final TextView school;
        private ImageView jvbao;
        private final ImageView delete;
        private final RatingBar rating;
        private final TextView fenshu;
        RelativeLayout rehf;


        /**
         * Each view is looked up once per holder from the inflated row and reused on every bind.
         */
        public ViewHolder(View inflate) {
            super(inflate);
            shopcomment = inflate.findViewById(R.id.shopcomment);
            rehf = inflate.findViewById(R.id.rehf);
            rating = inflate.findViewById(R.id.rating);
            fenshu = inflate.findViewById(R.id.fenshu);
            recyclerView = inflate.findViewById(R.id.recycel);
            zannumber = inflate.findViewById(R.id.zannumber);
            plnumber = inflate.findViewById(R.id.plnumber);
            plimg = inflate.findViewById(R.id.plimg);
            head = inflate.findViewById(R.id.head);
            zan = inflate.findViewById(R.id.zan);
            username = inflate.findViewById(R.id.username);
            school = inflate.findViewById(R.id.school);
            delete = inflate.findViewById(R.id.delete);
            time = inflate.findViewById(R.id.time);
            content = inflate.findViewById(R.id.content);
        }
    }


    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        public void setData(int tag);

        public void setData1(int tag);
        public void setData2(int tag);
    }
}
