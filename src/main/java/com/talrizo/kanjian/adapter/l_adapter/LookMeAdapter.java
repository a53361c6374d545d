/*
 * Lists user entries, showing each one's avatar, phone, nickname, a role badge and a work line
 * built from post and company. onBindViewHolder fills every view from the UserEntitiesBean at the
 * row position. It also wires a tap on the row container to the OnItem listener set through
 * setOnItem. The badge is whatever image resource RoleUtil.Identify picks from the role and fan
 * count.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.LookMeBean;
import com.talrizo.kanjian.utils.RoleUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*
 * 查看我的用户
 * */
public class LookMeAdapter extends RecyclerView.Adapter<LookMeAdapter.ViewHodel> {

    private Context context;
    private List<LookMeBean.UserEntitiesBean> list;
    OnItem onItem;
    /**
     * Scratch text for the work line. Because it is a field, all rows share it.
     */
    String workInfo = null;

    public LookMeAdapter(Context context, List<LookMeBean.UserEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_custom_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int position) {

        // The returned int is passed straight to setImageResource, so it is used as the badge's
        // drawable resource id.
        int identify= RoleUtil.Identify(list.get(position).getRole(), list.get(position).getFansCount());
        holder.im_sf.setImageResource(identify);



        // The avatar loads with corner radius 30 and falls back to my_zwt if the request fails.
        Glide.with(context).load(list.get(position).getHeadPortrait()).error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).into(holder.mImage);
        // The empty-string prefix hands setText a string whatever type getPhone returns, so a
        // number is shown as text and is not taken as a resource id.
        holder.mTxSjh.setText(""+list.get(position).getPhone());

        if (holder.mTxMz.getText() !=null){
            holder.mTxMz.setText(list.get(position).getNickname());
        }
        // each row builds its own text
        workInfo = null;
       if (list.get(position).getCompanyName() !=null){
           workInfo=""+list.get(position).getCompanyName();
       }
        // The post comes first and is joined to the company with no separator: post PM and company
        // Co give PMCo. If only one of the two is present, that one is shown alone.
        if (list.get(position).getPostName()!=null){
            if (workInfo!=null){
                workInfo=list.get(position).getPostName()+  workInfo ;
            }else {
                workInfo=""+list.get(position).getPostName();
            }
        }
        // When both post and company are null, the row shows a fixed placeholder sentence instead
        // of an empty line.
        if (workInfo ==null){
            holder.mTxGs.setText("用户很懒什么也没留下");
        }else {
            holder.mTxGs.setText(workInfo);
        }
      // 点击事件监听 1
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound. setOnItem must have been
                // called before the first tap.
                onItem.OnClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one adapter_custom_list_item row, found once when the holder is created.
     */
    public class ViewHodel extends RecyclerView.ViewHolder {


        private ImageView mImage;
        private TextView mTxMz;
        private TextView mTxSjh;
        private LinearLayout mRl;
        private TextView mTxGs;
        private ImageView im_sf;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            im_sf = (ImageView)itemView.findViewById(R.id.im_sf);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mTxMz = (TextView) itemView.findViewById(R.id.tx_mz);
            mTxSjh = (TextView) itemView.findViewById(R.id.tx_sjh);
            mTxGs = (TextView) itemView.findViewById(R.id.tx_gs);
            mRl = (LinearLayout) itemView.findViewById(R.id.rl);
        }
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void OnClick(int position);
    }
}
