/*
 * A RecyclerView adapter for a list of live-room products, with one row per ProductEntitiesBean.
 * Each row shows the cover, the name, its 1-based position, the price in yuan and one of two
 * status labels. Tapping the row or its button both look up the ISkill service through ARouter at
 * "/app/ISkillImpl" and open it with the product id.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.ShopBean;
import com.tencent.qcloud.tim.tuikit.live.utils.ISkill;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHdoel> {

    /**
     * The adapter reads this list directly, so the owner must call a notify method after changing
     * it.
     */
    private List<ShopBean.ProductEntitiesBean> list;
    private Activity context;

    public ShopAdapter(List<ShopBean.ProductEntitiesBean> list, Activity context) {

        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHdoel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row layout's own layout params are not applied against
        // the RecyclerView.
        return new ViewHdoel(View.inflate(context, R.layout.adapter_shop_live, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHdoel hdoel, final int position) {

        // The cover value goes to GlideUtil.GlideSquare along with the image view.
        GlideUtil.GlideSquare(context, hdoel.mIm, list.get(position).getProductCover());
        if (list.get(position).getProductName() != null) {
            hdoel.mName.setText(list.get(position).getProductName());
        } else {
            hdoel.mName.setText("");
        }
        // Shows position + 1 as text, so the first row reads "1".
        hdoel.mId.setText("" + (position + 1));
        // Both labels are hidden first because a recycled holder keeps the visibility set for its
        // previous product; a null or unknown status then leaves both hidden.
        hdoel.mTxJjz.setVisibility(View.GONE);
        hdoel.mTxYgg.setVisibility(View.GONE);
        if (list.get(position).getStatus() != null)
            if (list.get(position).getStatus().equals("1")) {
                hdoel.mTxJjz.setVisibility(View.VISIBLE);
                hdoel.mTxYgg.setVisibility(View.GONE);
            } else if (list.get(position).getStatus().equals("2")) {
                hdoel.mTxJjz.setVisibility(View.GONE);
                hdoel.mTxYgg.setVisibility(View.VISIBLE);

            } else if (list.get(position).getStatus().equals("0")) {
                hdoel.mTxJjz.setVisibility(View.GONE);
                hdoel.mTxYgg.setVisibility(View.GONE);

            }
        hdoel.mPrice.setText(list.get(position).getProductPrice() + "元");
        // Captures position at bind time; the button and the whole row open the same target with
        // the same arguments.
        hdoel.mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation())
                        .startActivity(context, list.get(position).getProductId(), 3, 0, "");


            }
        });
        hdoel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation())
                        .startActivity(context, list.get(position).getProductId(), 3, 0, "");

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHdoel extends RecyclerView.ViewHolder {
        private ImageView mIm;
        private TextView mId,    mName,mTxJjz,mTxYgg,mPrice;
        private Button mBt;


        public ViewHdoel(@NonNull View itemView) {
            super(itemView);
            mIm = itemView.findViewById(R.id.im);
            mId = itemView.findViewById(R.id.id);
            mName = itemView.findViewById(R.id.name);
            mTxJjz = itemView.findViewById(R.id.tx_jjz);
            mTxYgg = itemView.findViewById(R.id.tx_yqg);
            mPrice = itemView.findViewById(R.id.price);
            mBt = itemView.findViewById(R.id.bt);

        }
    }
}
