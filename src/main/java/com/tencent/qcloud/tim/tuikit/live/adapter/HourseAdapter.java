/*
 * Binds HourseBean.LiveRoomEntitiesBean rooms to rows that show each room's cover, nickname and
 * like count in the mImOne, mNameOne and mNumOne views. The mRl container is shown only for
 * position 0 and hidden for every other position. Each field is reset on every bind, so recycled
 * holders do not keep values from an earlier room. The adapter sets up no click handling.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.HourseBean;
import com.tencent.qcloud.tim.tuikit.live.mydialog.GlideUtil;

import java.util.List;

public class HourseAdapter extends RecyclerView.Adapter<HourseAdapter.ViewHoder> {
    /**
     * The list is held by reference, so changes to it appear only after the caller notifies the
     * adapter.
     */
    private List<HourseBean.LiveRoomEntitiesBean> list;
    private Context context;

    public HourseAdapter(List<HourseBean.LiveRoomEntitiesBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHoder(View.inflate(context, R.layout.adapter_hourse, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder holder, int position) {
        HourseBean.LiveRoomEntitiesBean liveRoomEntitiesBean = list.get(position);

        // The else branch matters because a holder first bound at position 0 can be recycled to
        // another position and must hide mRl again.
        if(position==0){
            holder.mRl.setVisibility(View.VISIBLE);
        }else{
            holder.mRl.setVisibility(View.GONE);
        }
        // A missing cover falls back to the tx_one drawable. This also replaces an image left from
        // an earlier binding of the recycled holder. Otherwise the cover goes through
        // GlideUtil.GlideCircle.
        if(liveRoomEntitiesBean.getCover()!=null){
            GlideUtil.GlideCircle(context,holder.mImOne,liveRoomEntitiesBean.getCover());
        }else{
            holder.mImOne.setImageResource(R.drawable.tx_one);
        }
        // When the nickname is null the text is cleared, so a recycled row does not keep its
        // previous name.
        if(liveRoomEntitiesBean.getNickName()!=null){
            holder.mNameOne.setText(liveRoomEntitiesBean.getNickName());
        }else{
            holder.mNameOne.setText("");
        }

        // The like count is turned into a String first. Passing a bare int to setText would
        // instead look it up as a string resource id.
        holder.mNumOne.setText(liveRoomEntitiesBean.getLikeNum()+"");

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Looks up the item views once per holder. Binding relies on im_one, name_one, num_one and rl
     * existing in adapter_hourse, because findViewById gives null for ids the layout lacks.
     */
    class ViewHoder extends RecyclerView.ViewHolder {
        private ImageView mImOne;
        private TextView mNameOne;
        private TextView mNumOne;
        private Button mBtOne;
        private RelativeLayout mRlOne;
        private TextView mNameTwo;
        private TextView mNumTwo;
        private Button mBtTwo;
        private RelativeLayout mRlTwo;
        private TextView mNameThree;
        private TextView mNumThree;
        private Button mBtThree;
        private ImageView mImTwo;
        private ImageView mImThree;
        private LinearLayout mRl;
        private RecyclerView mRc;
        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            mNameTwo = (TextView) itemView.findViewById(R.id.name_two);
            mNumTwo = (TextView) itemView.findViewById(R.id.num_two);
            mBtTwo = (Button) itemView.findViewById(R.id.bt_two);
            mRlTwo = (RelativeLayout) itemView.findViewById(R.id.rl_two);
            mNameOne = (TextView) itemView.findViewById(R.id.name_one);
            mNumOne = (TextView) itemView.findViewById(R.id.num_one);
            mBtOne = (Button) itemView.findViewById(R.id.bt_one);
            mRlOne = (RelativeLayout) itemView.findViewById(R.id.rl_one);
            mNameThree = (TextView) itemView.findViewById(R.id.name_three);
            mNumThree = (TextView) itemView.findViewById(R.id.num_three);
            mBtThree = (Button) itemView.findViewById(R.id.bt_three);
            mRc = (RecyclerView) itemView.findViewById(R.id.rc);
            mRl = (LinearLayout) itemView.findViewById(R.id.rl);
            mImOne = (ImageView) itemView.findViewById(R.id.im_one);
        }
    }
}
