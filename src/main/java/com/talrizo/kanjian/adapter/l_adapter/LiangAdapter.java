/*
 * Renders a mixed feed of HomPageBean items and picks one of four row layouts from each item's
 * type. getItemViewType turns the item type into a view type. onCreateViewHolder inflates the
 * matching layout and wraps it in that layout's holder class. onBindViewHolder then fills the
 * holder after testing its class. Types 1, 2 and 3 each have their own layout, while type 4 and
 * every other value share adapter_liang_one and the Holder class. Rows are filled from the bean's
 * address, image URL, content and GuanGaoName values.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.HomPageBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LiangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This activity is used both to inflate row layouts and as the lifecycle owner that Glide.with
     * ties each image request to.
     */
    Activity context ;
    /**
     * Backing list. Its size is the row count, and each index is read twice: once for the view
     * type and once for the bound data.
     */
    List<HomPageBean> list;

    public LiangAdapter(List<HomPageBean> list, Activity context) {
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only values from 0 to 4, and each of these reaches a case below,
        // so holder is always assigned before it is returned.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = View.inflate(context, R.layout.adapter_liang_two, null);
                holder = new Holdervideo(view);
                break;
            case 2:
                view = View.inflate(context, R.layout.adapter_liang_three, null);
                holder = new HolderTwo(view);
                break;
            case 3:
                view = View.inflate(context, R.layout.adapter_liang_four, null);
                holder = new HolderThree(view);
                break;
            // Type 4 falls through into case 0, so both view types use the adapter_liang_one
            // layout and the Holder class.
            case 4:
            case 0:
                 view = View.inflate(context, R.layout.adapter_liang_one, null);
                holder = new Holder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This test stands apart from the else-if chain below. Because the four holder classes are
        // distinct, at most one branch runs for any row. Holder rows get a click listener on mRlSp
        // and the item's address in mTxDq.
        if (holder instanceof  Holder){
             ((Holder) holder).mRlSp.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                 }
             });
            ((Holder) holder).mTxDq.setText(list.get(position).getAddress());
        }
            if (holder instanceof Holdervideo) {
            // Picture rows load the same image URL into all three image views. Each load uses
            // corner radius 30 with margin 0 and shows my_zwt if loading fails; the address is set
            // afterwards. HolderTwo rows show the content in mTxTitle and the GuanGaoName value in
            // mTxGs. HolderThree rows show the content and the address.
            Glide.with(context).load(list.get(position).getImgurl()).error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).into(((Holdervideo) holder).mImg);
            Glide.with(context).load(list.get(position).getImgurl()).error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).into(((Holdervideo) holder).mImg1);
            Glide.with(context).load(list.get(position).getImgurl()).error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).into(((Holdervideo) holder).mImg2);
            ((Holdervideo) holder).mTxDq.setText(list.get(position).getAddress());
        } else if (holder instanceof  HolderTwo) {
            ((HolderTwo) holder).mTxTitle.setText(list.get(position).getContent());
            ((HolderTwo) holder).mTxGs.setText(list.get(position).getGuanGaoName());
        } else if (holder instanceof  HolderThree) {
            ((HolderThree) holder).mTxContext.setText(list.get(position).getContent());
            ((HolderThree) holder).mTxDq.setText(list.get(position).getAddress());
        }
    }

    /**
     * The row count follows the list directly, so any change to the list must come with a notify
     * call to keep the RecyclerView consistent.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps item types 1 to 4 onto the same view type and anything else to 0. For example, a type
     * of 7 yields 0 and therefore the adapter_liang_one layout. The log line indexes the list on
     * every call, so it prints once per view-type query.
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("tag", "getItemViewType: "+list.size()+"和:"+list.get(position).getType() );
        if (list.get(position).getType()==1){
            return 1;
        }else if (list.get(position).getType()==2){
            return 2;
        }else if (list.get(position).getType()==3){
            return 3;
        }else if (list.get(position).getType()==4){
             return 4;
        }
         return 0;
    }

    /**
     * Holder for adapter_liang_one, used by view types 0 and 4. It looks up its child views once,
     * so binding never searches the layout again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView  mTxTfje;
        private TextView  mTxTxl;
        private TextView  mTxLll;
        private ImageView   mImg;
        private ImageView   mImImg;
        private ImageView   mImDw;
        private TextView   mTxDq;
        private TextView   mTxSj;
        private   RelativeLayout mRlSp;

        private RelativeLayout mRl;
        private LinearLayout mLl;
        private TextView mName;
        public Holder(@NonNull View itemView) {
            super(itemView);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mName = (TextView) itemView.findViewById(R.id.name);
            mImg = (ImageView) itemView.findViewById(R.id.img);
            mImImg = (ImageView) itemView.findViewById(R.id.im_img);
            mImDw = (ImageView) itemView.findViewById(R.id.im_dw);
            mRlSp = (RelativeLayout) itemView.findViewById(R.id.rl_sp);
            mTxDq = (TextView) itemView.findViewById(R.id.tx_dq);
            mTxSj = (TextView) itemView.findViewById(R.id.tx_sj);
            mTxTfje = (TextView) itemView.findViewById(R.id.tx_tfje);
            mTxTxl = (TextView) itemView.findViewById(R.id.tx_txl);
            mTxLll = (TextView) itemView.findViewById(R.id.tx_lll);
        }
    }
    /**
     * Holder for adapter_liang_two (view type 1). Its mImg, mImg1 and mImg2 receive the item's
     * picture and mTxDq its address.
     */
    public class Holdervideo extends RecyclerView.ViewHolder {


        private View mBoldline;
        private TextView mContent;
        private ImageView mImg;
        private ImageView mImg1;
        private ImageView mImg2;
        private LinearLayout mLiners;
        private ImageView mImDw;
        private TextView mTxDq;
        private TextView mTxSj;
        private RelativeLayout mRePosition;
        private View mViewline;
        private RelativeLayout mRl;
        private TextView mTxTfje;
        private TextView mTxTxl;
        private TextView mTxLll;
        private LinearLayout mLl;


        public Holdervideo(@NonNull View itemView) {
            super(itemView);

            mBoldline = itemView.findViewById(R.id.boldline);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mImg = (ImageView) itemView.findViewById(R.id.img);
            mImg1 = (ImageView) itemView.findViewById(R.id.img1);
            mImg2 = (ImageView) itemView.findViewById(R.id.img2);
            mLiners = (LinearLayout) itemView.findViewById(R.id.liners);
            mImDw = (ImageView) itemView.findViewById(R.id.im_dw);
            mTxDq = (TextView) itemView.findViewById(R.id.tx_dq);
            mTxSj = (TextView) itemView.findViewById(R.id.tx_sj);
            mRePosition = (RelativeLayout) itemView.findViewById(R.id.re_position);
            mViewline = itemView.findViewById(R.id.viewline);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);

            mTxTfje = (TextView) itemView.findViewById(R.id.tx_tfje);
            mTxTxl = (TextView) itemView.findViewById(R.id.tx_txl);
            mTxLll = (TextView) itemView.findViewById(R.id.tx_lll);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Holder for adapter_liang_three (view type 2). It is bound with the content as its title text
     * and the GuanGaoName value in mTxGs.
     */
    public class HolderTwo extends RecyclerView.ViewHolder {


        private View mBoldline;
        private TextView mTxTitle;
        private ImageView mShop;
        private TextView mTxGs;
        private TextView mTxSj;
        private RelativeLayout mRePosition;
        private View mViewline;
        private TextView mTxTfje;
        private TextView mTxTxl;
        private TextView mTxLll;
        private LinearLayout mLl;
        private ImageView mImg;
        private RelativeLayout mImTx;


        public HolderTwo(@NonNull View itemView) {
            super(itemView);

            mBoldline = itemView.findViewById(R.id.boldline);
            mTxTitle = (TextView) itemView.findViewById(R.id.tx_title);
            mShop = (ImageView) itemView.findViewById(R.id.shop);
            mTxGs = (TextView) itemView.findViewById(R.id.tx_gs);
            mTxSj = (TextView) itemView.findViewById(R.id.tx_sj);
            mRePosition = (RelativeLayout) itemView.findViewById(R.id.re_position);
            mViewline = itemView.findViewById(R.id.viewline);
            mTxTfje = (TextView) itemView.findViewById(R.id.tx_tfje);
            mTxTxl = (TextView) itemView.findViewById(R.id.tx_txl);
            mTxLll = (TextView) itemView.findViewById(R.id.tx_lll);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mImg = (ImageView) itemView.findViewById(R.id.img);
            mImTx = (RelativeLayout) itemView.findViewById(R.id.im_tx);
        }
    }
    /**
     * Holder for adapter_liang_four (view type 3). It is bound with the content text in mTxContext
     * and the address in mTxDq.
     */
    public class HolderThree extends RecyclerView.ViewHolder {


        private TextView mTxContext;
        private ImageView mImDw;
        private TextView mTxDq;
        private TextView mTxSj;
        private View mLin;
        private TextView mTxTfje;
        private TextView mTxTxl;
        private TextView mTxLll;
        private LinearLayout mLl;

        public HolderThree(@NonNull View itemView) {
            super(itemView);
            mTxContext = (TextView) itemView.findViewById(R.id.tx_context);
            mImDw = (ImageView) itemView.findViewById(R.id.im_dw);
            mTxDq = (TextView) itemView.findViewById(R.id.tx_dq);
            mTxSj = (TextView) itemView.findViewById(R.id.tx_sj);
            mLin = itemView.findViewById(R.id.lin);
            mTxTfje = (TextView) itemView.findViewById(R.id.tx_tfje);
            mTxTxl = (TextView) itemView.findViewById(R.id.tx_txl);
            mTxLll = (TextView) itemView.findViewById(R.id.tx_lll);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Listener for row positions, registered through setOnItmClick. It stays null until a caller
     * sets one.
     */
    OnItmClick onItmClick;
     public void setOnItmClick(OnItmClick onItmClick){
          this.onItmClick=onItmClick;
     }
     /**
      * Callback interface that hands a row position back to whoever owns the adapter.
      */
     public interface OnItmClick{
         public void setData(int position);
     }

}
