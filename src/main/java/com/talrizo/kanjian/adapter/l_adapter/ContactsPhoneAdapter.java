/*
 * Lists phone-number strings as a single-choice list. flag holds the chosen position and starts at
 * -1, so no row is marked at first. onBindViewHolder shows the check image and red text only on
 * that row. A tap reports the position through the OnItem callback and records it in flag, and
 * setColor sets flag from outside and redraws every row.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;

import java.util.List;

public class ContactsPhoneAdapter extends RecyclerView.Adapter<ContactsPhoneAdapter.ViewHodel> {
    private Context context;
    private List<String> list;
    OnItem onItem;
    /**
     * Index of the highlighted row; -1 matches no position.
     */
    int flag = -1;
    public ContactsPhoneAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_custom_phone, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel viewHodel, final int i) {
        // Both branches set the image visibility and the text color, so a recycled holder never
        // keeps the previous row's highlight.
        if (flag == i) {
            viewHodel.mIm.setVisibility(View.VISIBLE);
            viewHodel.mTx.setTextColor(Color.parseColor("#fc4422"));
        } else {
            viewHodel.mIm.setVisibility(View.GONE);
            viewHodel.mTx.setTextColor(Color.parseColor("#212121"));
        }

        viewHodel.mTx.setText(list.get(i));
        // The tap does not redraw rows by itself; the highlight moves only once setColor or a
        // later rebind runs. setOnItem must be called before any tap, since onItem is used without
        // a null check.
        viewHodel.mTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.OnTextClick(i);
                flag = i;
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mTx;
        private ImageView mIm;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTx = (TextView) itemView.findViewById(R.id.tx);
            mIm = (ImageView) itemView.findViewById(R.id.im);
        }
    }
    public interface OnItem {
        void OnTextClick(int pos);
    }
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public void setColor(int position) {
        this.flag = position;
        notifyDataSetChanged();
    }
}
