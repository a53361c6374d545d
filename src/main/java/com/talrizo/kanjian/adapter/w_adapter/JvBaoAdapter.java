/*
 * Shows a plain list of strings, one text row each, and reports row taps to a listener set through
 * setOnItmClick. Only the index captured at bind time is passed, not the string itself.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;

import java.util.ArrayList;

public class JvBaoAdapter  extends RecyclerView.Adapter<JvBaoAdapter.Holder>{
    private ArrayList<String> list;
    Context context;
    public JvBaoAdapter(ArrayList<String> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root means the width and height on the layout's root are not
        // applied against the RecyclerView, so the layout manager's default params are used
        // instead.
        View view = View.inflate(context, R.layout.jvbao_itm, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Prefixing "" turns the entry into text, so a null entry shows as "null".
        holder.name.setText(""+list.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClicks.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView name;
        public Holder(@NonNull View itemView) {
            super(itemView);
            name=(TextView) itemView.findViewById(R.id.name);
        }
    }
    public void setOnItmClick(OnItmClicks onItmClick){
        this.onItmClicks = onItmClick;
    }
    public interface OnItmClicks{
        void setData(int position);
    }
    OnItmClicks onItmClicks;
}
