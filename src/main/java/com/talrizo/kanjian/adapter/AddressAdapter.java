/*
 * Shows AMap PoiItem results as rows with each item's title and snippet, and reports a tapped
 * row's index to one listener. The list is held by reference, and getItemCount reads its current
 * size. setOnItmClick must be called before any row can be tapped, because the click handler calls
 * the listener directly.
 */
package com.talrizo.kanjian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.talrizo.kanjian.R;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {
    private ArrayList<PoiItem> list;
    Context context;
    OnItmClicks onItmClicks;

    public AddressAdapter(ArrayList<PoiItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the inflater ignores layout_ attributes on the row's root
        // element.
        View view = View.inflate(context, R.layout.address_itm, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Concatenating with an empty string turns a null title or snippet into the text null
        // instead of throwing.
        holder.name.setText(list.get(position).getTitle() + "");
        holder.host.setText(list.get(position).getSnippet() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed is the one the row had when it was last bound.
                onItmClicks.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView host;

        public Holder(@NonNull View itemView) {
            super(itemView);
            host = itemView.findViewById(R.id.host);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItmClicks {
        public void setData(int position);

    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }
}
