/*
 * Shows spec names as tappable labels and highlights at most one of them. flag holds the
 * highlighted position, and -1 means none. onBindViewHolder colours each label by comparing its
 * position with flag. A tap stores the position in flag and then reports the position, the label
 * text and the spec id to OnItemClick, in that order. setColor is the only method here that
 * repaints the rows after flag changes.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ShopDtealis;

import java.util.ArrayList;

public class ShopCart extends RecyclerView.Adapter<ShopCart.ViewHdoel> {
   OnItemClick onItemClick;
    ArrayList<ShopDtealis.ProductBean.SpecListBean> list;
    private Context context;
    //定义颜色所使用的下标
    private int flag=-1;
    public ShopCart(Context context,ArrayList<ShopDtealis.ProductBean.SpecListBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHdoel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHdoel(View.inflate(context, R.layout.shop_cart,null));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHdoel holder, final int position) {
        Log.e("我的商品", "onBindViewHolder: "+list.get(position).getName());
        // String concatenation writes a null name as the text "null".
        holder.mName.setText(""+list.get(position).getName());
        // Both branches set the text colour and the background, so a recycled label never keeps
        // the highlight of its old row.
        if (flag==position) {//通过flag来识别点击条目的位置下标
            holder.mName.setTextColor(Color.parseColor("#ffffff"));//当下标相同时设置控件的属性
            holder.mName.setBackgroundResource(R.color.ee);
        }else{
            holder.mName.setTextColor(Color.parseColor("#000408"));//当下标不相同时设置控件的属性
            holder.mName.setBackgroundResource(R.color.tr);
        }
        //点击事件
        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing flag here does not redraw anything, so the highlight moves only on a
                // later rebind or a call to setColor.
                flag=position;//获取已点击的条目坐标
                onItemClick.getPosition(position);
                // The reported name is read back from the TextView, meaning the text set during
                // bind.
                String cname=holder.mName.getText().toString();
                onItemClick.getname(cname);

                onItemClick.getid(list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHdoel extends RecyclerView.ViewHolder{
        private RecyclerView mRc;
        private TextView mName;

        public ViewHdoel(@NonNull View itemView) {
            super(itemView);
            mName=itemView.findViewById(R.id.name);
        }
    }
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick=onItemClick;

    }

    //声明接口对象
    public interface OnItemClick{
        void getPosition(int position);
        void getname(String name);
        void getid(int id);
    }
    /**
     * For example, setColor(2) repaints row 2 in the selected colours and every other row in the
     * normal ones, while setColor(-1) clears the highlight.
     */
    public void setColor(int flag){//设置该方法将数值赋值给flag
        this.flag=flag;
        //刷新
        notifyDataSetChanged();
    }
}
