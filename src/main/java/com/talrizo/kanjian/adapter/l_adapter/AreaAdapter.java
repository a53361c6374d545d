/*
 * Lists the areas of a city by name, highlights the chosen one with a visible marker and a
 * different text color, and reports taps to an OnItem listener. flag holds the highlighted
 * position, with -1 meaning none. A tap records the new position, but rows only redraw when they
 * are rebound, which setColor forces for all of them.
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
import com.talrizo.kanjian.bean.ProvincesBean;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.Viewhodel> {
    private Context context;
    private List<ProvincesBean.CityBean.AreaBean> list;
    int flag = -1;

    public AreaAdapter(Context context, List<ProvincesBean.CityBean.AreaBean> list) {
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
        // Both branches set visibility and color, so a recycled row never keeps another row's
        // highlight.
        if (flag == i) {
            viewhodel.mIm.setVisibility(View.VISIBLE);
            viewhodel.mTx.setTextColor(Color.parseColor("#fc4422"));
        } else {
            viewhodel.mIm.setVisibility(View.GONE);
            viewhodel.mTx.setTextColor(Color.parseColor("#212121"));
        }
        viewhodel.mTx.setText(list.get(i).getName());
        viewhodel.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItem must be set before any tap; it is called before flag is updated.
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
     * Sets the highlighted row and rebinds all rows; passing -1 clears the highlight.
     */
    public void setColor(int i) {
        flag = i;
        notifyDataSetChanged();
    }
}
