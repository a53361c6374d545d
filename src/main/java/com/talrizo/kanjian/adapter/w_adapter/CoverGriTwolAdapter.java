/*
 * Binds each girl-list entry to a row showing its cover image, a fixed man icon, an age line built
 * from getDays(), a masked phone number and a day label. The day label comes from the row index,
 * not from the entry. The list is kept as given, and its size is the item count.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.GrilListBean;

import java.util.List;

public class CoverGriTwolAdapter extends RecyclerView.Adapter<CoverGriTwolAdapter.ViewHodel> {
    private List<GrilListBean.GirlEntityListBean.GirlListBean> list;
    private Context context;

    public CoverGriTwolAdapter(Context context, List<GrilListBean.GirlEntityListBean.GirlListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the root's layout_ attributes are
        // applied.
        return new ViewHodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cover_gril_two_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel viewHodel, int i) {
        // Loaded with Glide into the recycled ImageView, which replaces any image left from an
        // earlier row.
        Glide.with(context).load(list.get(i).getCover()).into(viewHodel.mImage);
        viewHodel.mImSex.setImageResource(R.drawable.man);

        // For getDays() of 3, the text is "同岁*3岁".
        viewHodel.mTxAge.setText("同岁*"+list.get(i).getDays()+"岁");
        // Mask digits 3 to 6 of the phone number
        String s = list.get(i).getPhone().substring(0,3)+"****"+list.get(i).getPhone().substring(7);
        viewHodel.mTxPhone.setText(""+s);
        // i + 1 is evaluated as int addition before concatenation, because it is on the left:
        // index 0 shows "1日" and index 4 shows "5日".
        viewHodel.mTime.setText(i+1+"日");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private ImageView mImage;
        private ImageView mImSex;
        private TextView mTxAge;
        private TextView mTxPhone;
        private TextView mTime;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mTxAge = (TextView) itemView.findViewById(R.id.tx_age);
            mImSex = (ImageView) itemView.findViewById(R.id.im_sex);
            mTxPhone = (TextView) itemView.findViewById(R.id.tx_phone);
            mTime = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
