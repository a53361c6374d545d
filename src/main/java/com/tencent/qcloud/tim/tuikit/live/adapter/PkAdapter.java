/*
 * Builds a two-kind list from PublishTypeBean entries. Type 1 rows hold a start button with a
 * Lottie animation, and type 2 rows hold a nested RecyclerView that lists listBeans through a
 * LmAdapter. A tap on the button goes to onMySJClick and starts the animation, and taps inside the
 * nested list are forwarded as onMyYqClick with the inner position. The mholder field is shared
 * state: onCreateViewHolder leaves it at the last holder created, a button tap points it at the
 * tapped row, and setAnimation acts on whatever it holds. setAnimation therefore expects mholder
 * to be a type 1 Holder.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.bean.MyPkBean;
import com.tencent.qcloud.tim.tuikit.live.bean.PublishTypeBean;

import java.util.ArrayList;
import java.util.List;

public class PkAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<PublishTypeBean> list;
    /**
     * Data for the nested list in type 2 rows; it is passed to each new LmAdapter.
     */
    ArrayList<MyPkBean.UserListBean> listBeans;

    public PkAdapter(Context context, List<PublishTypeBean> list, ArrayList<MyPkBean.UserListBean> listBeans) {
        this.context = context;
        this.list = list;
        this.listBeans=listBeans;
    }
    /**
     * Holds the last holder created or the last type 1 row tapped; setAnimation acts on it.
     */
    RecyclerView.ViewHolder  mholder = null;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 gives a Holder from myimg_laout, and type 2 gives a Viewhodle from
        // pklist_laout.
        switch (viewType) {
            case 1:
                View  view1 =  View.inflate(context, R.layout.myimg_laout,null);
                mholder = new Holder(view1);
                break;
            case 2:
                View  view2 =  View.inflate(context, R.layout.pklist_laout,null);
                mholder = new Viewhodle(view2);
                break;
        }
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof Holder) {
                ((Holder) holder).bt_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recording the tapped holder first lets setAnimation(true) animate this
                        // row's view.
                        mholder=holder;
                      // The listener is called before the animation starts; onItem must already be
                      // set.
                      onItem.onMySJClick();
                        setAnimation(true);
                    }
                });
            }else if (holder instanceof Viewhodle) {
                ((Viewhodle) holder).recycel.setLayoutManager(new LinearLayoutManager(context));
                // A new LmAdapter is built on every bind of a type 2 row, and lmAdapter always refers to
                // the latest one.
                lmAdapter = new LmAdapter(context,listBeans);
                ((Viewhodle) holder).recycel.setAdapter(lmAdapter);
                // Inner taps are forwarded with the nested list's position, not this adapter's
                // position.
                lmAdapter.setOnItem(new LmAdapter.OnItem() {
                    @Override
                    public void onYQClick(int position) {
                        onItem.onMyYqClick(position);
                    }
                });
            }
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
     * Maps the bean's type to the view type: 1 and 2 pass through, and any other value gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        // Logs the list size and the row's type at error level on every call.
        Log.e("tag", "getItemViewType: "+list.size()+"和:"+list.get(position).getType());
        if (list.get(position).getType()==1) {
            return 1;
        }else if (list.get(position).getType()==2) {
            return 2;
        }
        return 0;
    }

    /**
     * Points at the LmAdapter from the latest type 2 bind.
     */
    LmAdapter lmAdapter;
    public class Holder extends RecyclerView.ViewHolder{

        Button bt_start;
        LottieAnimationView animation_view;
        public Holder(@NonNull View itemView) {
            super(itemView);
            animation_view=itemView.findViewById(R.id. animation_view);
            bt_start=itemView.findViewById(R.id. bt_start);
        }
    }

    class Viewhodle extends RecyclerView.ViewHolder{
        RecyclerView recycel;
        public Viewhodle(@NonNull View itemView) {
            super(itemView);
            recycel=itemView.findViewById(R.id. recycel);
        }
    }
    //设置动画
    public void setAnimation(boolean flag) {
        ((Holder)mholder).animation_view.setImageAssetsFolder("images");
        ((Holder)mholder).animation_view.setAnimation("search.json");
        ((Holder)mholder).animation_view.loop(true);
        // true starts the looping animation from search.json and shows the view; false cancels it
        // and hides the view with GONE.
        if (flag) {
            ((Holder)mholder).animation_view.playAnimation();
            ((Holder)mholder).animation_view.setVisibility(View.VISIBLE);
        } else {
            ((Holder)mholder).animation_view.cancelAnimation();
            ((Holder)mholder).animation_view.setVisibility(View.GONE);
        }
    }
    /**
     * onMySJClick takes no arguments, and onMyYqClick carries the position within the nested list.
     */
    public interface OnItem{
        void onMySJClick();
        void onMyYqClick(int position);
    }
}
