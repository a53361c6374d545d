/*
 * Lists city names with at most one highlighted row. The row whose index equals flag shows the
 * image mIm and the highlight colour, and every other row hides the image and uses the default
 * text colour. A tap passes the index to OnItem and records it in flag. setColor sets flag from
 * outside and redraws the whole list.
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

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.Viewhodel> {
    private Context context;
    private List<ProvincesBean.CityBean> list;

    public ProvinceAdapter(Context context, List<ProvincesBean.CityBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Viewhodel(View.inflate(context, R.layout.adapter_city,null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel, final int i) {
        // flag starts at -1, which matches no position, so no row is highlighted until a tap or
        // setColor sets it.
        if (flag==i){
            viewhodel.mIm.setVisibility(View.VISIBLE);
            viewhodel.mTx.setTextColor(Color.parseColor("#fc4422"));

        }else {
            viewhodel.mIm.setVisibility(View.GONE);
            viewhodel.mTx.setTextColor(Color.parseColor("#212121"));
        }
        viewhodel.mTx.setText(list.get(i).getName());
        // flag is updated after the callback and no notify is issued here, so the highlight moves
        // only when rows are bound again, for example through setColor.
        viewhodel.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onClick(i);
                flag=i;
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
    /**
     * Index of the selected row, or -1 for none. It is shared by the bind, the click handler and
     * setColor.
     */
    int flag=-1;
    class Viewhodel extends RecyclerView.ViewHolder{

        private TextView mTx;
        private ImageView mIm;
        private RelativeLayout mRl;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mTx = itemView.findViewById(R.id.tx);
            mIm = itemView.findViewById(R.id.im);
            mRl = itemView.findViewById(R.id.rl);
        }

    }

    public interface OnItem{
        void onClick(int i);
    }

    /**
     * Sets the selection and rebinds every row, e.g. setColor(2) highlights the third city and
     * clears the old highlight.
     */
    public void setColor(int i){
        this.flag=i;
        notifyDataSetChanged();
    }
}
