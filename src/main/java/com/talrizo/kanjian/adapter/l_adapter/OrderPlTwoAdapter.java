/*
 * Shows an array of image URLs as square thumbnails loaded through GlideUtil, one per cell, and
 * reports the tapped cell's index to the OnItmClick listener. OrderPlAdapter uses it for a
 * comment's picture grid and maps the index back to the URL it opens.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.utils.GlideUtil;

public class OrderPlTwoAdapter extends RecyclerView.Adapter<OrderPlTwoAdapter.ViewHolder> {
    Context context;
    /**
     * One URL per cell; the array length is the cell count, so an empty array shows no cells.
     */
    String[] list;

    public OrderPlTwoAdapter(String[] list, Context context) {
        this.list = list;
        this.context = context;
    }

    ViewHolder holder;

    @Override
    public OrderPlTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the cell root's layout_ attributes are not applied by the grid.
        View view = View.inflate(context, R.layout.orderpl_two, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrderPlTwoAdapter.ViewHolder holder, final int position) {
        GlideUtil.GlideSquare(context,holder.img,list[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the bind-time position into list. setOnItmClick must be called
                // before any tap, since the field is read without a null check.
                onItmClick.setData(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }

    }
}
