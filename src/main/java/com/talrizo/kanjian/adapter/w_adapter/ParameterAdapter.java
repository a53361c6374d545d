/*
 * Lists a product's parameters as name/value rows, one ParamterListBean per param_itm row, and
 * reports taps to the registered OnItmClick by position.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ShopDtealis;

import java.util.ArrayList;

public class ParameterAdapter extends RecyclerView.Adapter<ParameterAdapter.Holder> {
    Context context;
    OnItmClick onItmClick;
    ArrayList<ShopDtealis.ProductBean.ParamterListBean> list;
   public ParameterAdapter(ArrayList<ShopDtealis.ProductBean.ParamterListBean> list , Context context){
       this.list =list;
       this.context =context;
   }

    @NonNull
    @Override
    public ParameterAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context , R.layout.param_itm ,null);
        return new ParameterAdapter.Holder(view);
    }

    /**
     * The listener is attached before the text is set and captures the bind-time position.
     * setOnItmClick must be called before any row can be tapped, because the field is dereferenced
     * without a check.
     */
    @Override
    public void onBindViewHolder(@NonNull ParameterAdapter.Holder holder, final int i) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(i);
            }
        });
        // Concatenating with an empty string turns non-string name and value fields into text.
        holder.name.setText(""+list.get(i).getParamName());
        holder.content.setText(""+list.get(i).getParamValue());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView name,content;
        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }


    /**
     * Receives the tapped row's adapter position, which indexes the same list passed to the
     * constructor.
     */
    public interface OnItmClick{
        void setData(int i);
    }
}
