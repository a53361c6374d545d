/*
 * Shows a list of text options where one position at a time can be highlighted. The flag field
 * holds that position, or -1 for none. Binding draws the flagged row with tx_y_y and #fc4422 text,
 * and all other rows with tx_y_n and #212121. A tap reports the position to OnItem and records it
 * in flag, while setColor sets flag from outside and rebinds every row.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;

import java.util.List;

public class SrceenPhoneAdapter extends RecyclerView.Adapter<SrceenPhoneAdapter.ViewHdoel> {

    private Context context;
    private List<String> list;

    public SrceenPhoneAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHdoel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHdoel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_screen_phone, parent,false));
    }


    /**
     * Starts at -1, which matches no position, so nothing is highlighted until a tap or setColor.
     */
    int flag = -1;
    @Override
    public void onBindViewHolder(@NonNull ViewHdoel holder, final int position) {

        if (flag == position){

            holder.mTx.setBackgroundResource(R.drawable.tx_y_y);
            holder.mTx.setTextColor(Color.parseColor("#fc4422"));
        }else {
            holder.mTx.setBackgroundResource(R.drawable.tx_y_n);
            holder.mTx.setTextColor(Color.parseColor("#212121"));

        }
        holder.mTx.setText(list.get(position));

        holder.mTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flag changes here without a notify, so the new highlight is drawn when rows are
                // next bound, for example after setColor.
                onItem.getdata(position);

                flag = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHdoel extends RecyclerView.ViewHolder{

        private TextView mTx;
        private LinearLayout mLl;

        public ViewHdoel(@NonNull View itemView) {
            super(itemView);

            mTx = (TextView) itemView.findViewById(R.id.tx);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }


    OnItem onItem;
    public interface OnItem{
        void getdata(int position);
    }

    public void setOnItem(OnItem onItem){

        this.onItem = onItem;

    }

    public void setColor(int origin){

        flag = origin;
        // notifyDataSetChanged rebinds all visible rows, so the previous highlight is cleared; for
        // example, setColor(2) leaves only row 2 drawn in red.
        notifyDataSetChanged();
    }
}
