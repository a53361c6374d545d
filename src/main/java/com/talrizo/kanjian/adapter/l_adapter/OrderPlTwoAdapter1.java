/*
 * Shows the same kind of thumbnail grid as OrderPlTwoAdapter, but inflates orderpl_two1 for its
 * cells. Each URL in the array is loaded square through GlideUtil, and a tap reports its index
 * through OnItmClick.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.utils.GlideUtil;

public class OrderPlTwoAdapter1 extends RecyclerView.Adapter<OrderPlTwoAdapter1.ViewHolder>{
        Context context;
        /**
         * Held by reference; its length is the cell count, and entries read at bind time decide
         * which image each cell loads.
         */
        String[] list;
        public OrderPlTwoAdapter1( String[] list, Context context) {
            this.list = list;
            this.context = context;
        }
         ViewHolder holder;
        @Override
        public OrderPlTwoAdapter1.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the grid does not apply the layout_ attributes of
            // the cell's root view.
            View view = View.inflate(context, R.layout.orderpl_two1,null);
            holder = new OrderPlTwoAdapter1.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final OrderPlTwoAdapter1.ViewHolder holder, final int position) {
            GlideUtil.GlideSquare(context,holder.img,list[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the index is passed on, and callers look the URL up in their own copy.
                    // A listener must be set first, since onItmClick is not null-checked.
                    onItmClick.setData(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.length;
        }

        OnItmClick onItmClick;
        public void setOnItmClick(OnItmClick onItmClick){
            this.onItmClick = onItmClick;
        }

        /**
         * Single callback that receives the tapped cell's adapter position.
         */
        public interface OnItmClick{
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
