/*
 * Shows each string of an array as a square image through GlideUtil.GlideSquare and reports the
 * tapped index to an OnItmClick listener. The array is stored as given, so its length fixes the
 * item count, and setOnItmClick must be called before any row is tapped.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.utils.GlideUtil;

public class ClassPicAdapter extends RecyclerView.Adapter<ClassPicAdapter.ViewHolder> {

    Context context;
    String[] list;
    OnItmClick onItmClick;
    /**
     * Overwritten by each onCreateViewHolder call, so it refers only to the most recently created
     * holder. onBindViewHolder uses its own parameter of the same name.
     */
    ViewHolder holder;

    public ClassPicAdapter(String[] list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and the layout
        // manager supplies default params.
        View view = View.inflate(context, R.layout.piclaout, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideUtil.GlideSquare(context, holder.img, list[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time. onItmClick is called without a null
                // check.
                onItmClick.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    public interface OnItmClick {
        void setData(int pos);
    }
}
