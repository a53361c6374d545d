/*
 * RecyclerView adapter that shows one circular avatar per entry of an OnLineBean gift-record list,
 * loading each photo through GlideEngine. Taps on an avatar are passed out as the adapter position
 * through the OnItemClickListener given to the constructor. The adapter keeps the caller's list
 * reference, so the caller changes that list and must notify the adapter itself; both getItemCount
 * and getAudienceListSize read its size.
 */
package com.tencent.qcloud.tim.tuikit.live.component.topbar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.OnLineBean;
import com.tencent.qcloud.tim.tuikit.live.component.common.CircleImageView;
import com.tencent.qcloud.tim.tuikit.live.utils.GlideEngine;

import java.util.ArrayList;

public class MyTopAudienceListAdapter extends RecyclerView.Adapter<MyTopAudienceListAdapter.ViewHolder> {

    private static final String TAG = "TopAudienceListAdapter";

    /**
     * The very list passed to the constructor; its size drives getItemCount.
     */
    private ArrayList<OnLineBean.LiveGiftRecordEntitiesBean> mAudienceList;
    private OnItemClickListener mOnItemClickListener;


    public MyTopAudienceListAdapter(ArrayList<OnLineBean.LiveGiftRecordEntitiesBean> audienceList, OnItemClickListener onItemClickListener) {
        mAudienceList = audienceList;
        // The listener is called on every avatar tap, so it must be non-null.
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_top_audience_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        GlideEngine.loadImage(holder.mImageAudienceIcon, mAudienceList.get(position).getPhoto());

        // A new listener is set on each bind, so a recycled holder reports its latest position.
        holder.mImageAudienceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; if items move without a rebind, the
                // reported index is stale.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAudienceList.size();
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getAudienceListSize() {
        return mAudienceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mImageAudienceIcon;
        private TextView mTextAudienceWeight;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(@NonNull View itemView) {
            mImageAudienceIcon = (CircleImageView) itemView.findViewById(R.id.iv_audience_head);
            mTextAudienceWeight = (TextView) itemView.findViewById(R.id.iv_audience_weight);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

}
