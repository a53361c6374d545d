/*
 * Lists city names given as plain strings, highlights the chosen one with a marker and a different
 * text color, and reports taps to an OnItem listener. flag holds the highlighted position,
 * starting at -1 for none.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.Viewhodel> {
    private Context context;
    private List<String> list;
    int flag = -1;

    public CityAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Viewhodel(View.inflate(context, R.layout.adapter_city, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int i) {
        // Both branches set visibility and color, so a recycled row always shows its state from
        // flag rather than from its previous position.
        if (flag == i) {
            viewhodel.mIm.setVisibility(View.VISIBLE);
            viewhodel.mTx.setTextColor(Color.parseColor("#fc4422"));
        } else {
            viewhodel.mIm.setVisibility(View.GONE);
            viewhodel.mTx.setTextColor(Color.parseColor("#212121"));
        }
        viewhodel.mTx.setText(list.get(i));
        viewhodel.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is updated after the listener runs and the row is not rebound here, so the
                // marker moves only when rows next bind, such as after setColor.
                onItem.onClick(i);
                flag = i;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        void onClick(int i);
    }

    class Viewhodel extends RecyclerView.ViewHolder {

        private TextView mTx;
        private ImageView mIm;
        private RelativeLayout mRl;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mTx = (TextView) itemView.findViewById(R.id.tx);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Highlights row i and rebinds all rows; -1 clears the highlight.
     */
    public void setColor(int i) {
        flag = i;
        notifyDataSetChanged();
    }
}
