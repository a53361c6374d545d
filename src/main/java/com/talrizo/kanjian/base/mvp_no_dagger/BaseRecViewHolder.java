/*
 * A RecyclerView holder that only wraps the item view, with no fields of its own.
 */
package com.talrizo.kanjian.base.mvp_no_dagger;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
