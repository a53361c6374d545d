/*
 * Shows a list of strings as tags, with at most one of them highlighted. The selected index is
 * kept in flag. setColor stores a new index and rebinds every row, which clears the old highlight
 * and draws the new one. A tap on a row only reports its position to the OItem listener and does
 * not move the highlight, so the caller has to call setColor for that.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHodel> {
    private List<String> list;
    private Context context;
    /**
     * Index of the highlighted row. Its start value of -1 matches no position, so nothing is
     * highlighted until setColor is called.
     */
    int flag = -1;
    OItem oItem;


    List<String> lis = new ArrayList<>();
    public HotAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        if (holder.mTxTitle!=null) {
            // Both branches set the background and the text colour, so a recycled row never keeps
            // another row's highlight. For example, with flag 2 only position 2 gets the red
            // style.
            if (flag == position) {
                holder.mTxTitle.setBackgroundResource(R.drawable.button_y4_reddd);
                holder.mTxTitle.setTextColor(Color.parseColor("#fc4422"));
            } else {
                holder.mTxTitle.setBackgroundResource(R.drawable.button_y4_live);
                holder.mTxTitle.setTextColor(Color.parseColor("#212121"));
            }
        }
        holder.mTxTitle.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // setoItem must be called before the first tap, because the listener is used
                      // here without a null check.
                      oItem.OnClick(position);
                    }
                });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mTxTitle;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTxTitle = (TextView) itemView.findViewById(R.id.tx);

        }
    }
    public interface OItem {
        void OnClick(int itemPosition);
    }
    public void setoItem(OItem oItem){
    this.oItem = oItem;
  }
    /**
     * notifyDataSetChanged rebinds all rows, so the row that was highlighted before falls back to
     * the normal style in the same pass.
     */
    public void setColor(int position) {
     flag=position;
     notifyDataSetChanged();
    }
}
