/*
 * Shows a user's collected items, one ShopBean.CollectEntitiesBean per row, with the product's
 * name, cover and price taken from its getProductEntiy. Each bound row gets two actions: the im_sc
 * icon reports the position to the OnItem callback set by setOnItem, and tapping the row opens
 * ShopActivity for the entry. Rows whose product entity is null are bound as empty rows with no
 * actions.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.bean.ShopBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHodel> {
    private Context context;
    private List<ShopBean.CollectEntitiesBean> list;

    public ShopAdapter(Context context, List<ShopBean.CollectEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        // A row whose getProductEntiy is null gets its holder's text, image and listeners
        // cleared.
        if (list.get(position).getProductEntiy()!=null){
            holder.mTxTitle.setText(list.get(position).getProductEntiy().getProductName());
            // The cover is drawn with 20-pixel rounded corners and no margin; if loading fails,
            // my_zwt is shown instead.
            Glide.with(context).load(list.get(position).getProductEntiy().getCover())
                    .error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20,0)))
                    .into(holder.mIm);
            holder.mTxPrice.setText("¥ "+list.get(position).getProductEntiy().getShowPrice());


            holder.mImSc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position goes to the callback, so the callback has to index the
                    // same list the adapter holds.
                    onItem.OnClick(position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, ShopActivity.class);
                    // The extra is the entry's getSubjectId, not a field of the product entity,
                    // and it uses the same "pid" key that SellGoodsAdapter uses.
                    intent.putExtra("pid",list.get(position).getSubjectId());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.mTxTitle.setText("");
            // Cancels any pending Glide load for this view first, so an earlier request finishing
            // late cannot put a stale cover into the cleared row.
            Glide.with(context).clear(holder.mIm);
            holder.mIm.setImageDrawable(null);
            holder.mTxPrice.setText("");
            // Listeners are removed because a recycled holder would otherwise still carry the
            // click actions of the row it showed before.
            holder.mImSc.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder{

        private ImageView mIm;
        private TextView mTxTitle;
        private TextView mTxPrice;
        private ImageView mImSc;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);

            mIm = (ImageView) itemView.findViewById(R.id.im);
            mTxTitle = (TextView) itemView.findViewById(R.id.tx_title);
            mTxPrice = (TextView) itemView.findViewById(R.id.tx_price);
            mImSc = (ImageView) itemView.findViewById(R.id.im_sc);
        }
    }

    OnItem onItem;

    public interface OnItem{
        void OnClick(int position);
    }

    public void setOnItem(OnItem onItem){

        this.onItem = onItem;
    }
}
