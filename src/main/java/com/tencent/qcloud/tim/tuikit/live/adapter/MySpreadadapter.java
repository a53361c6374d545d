/*
 * Lists integer amounts as selectable cells, marks at most one cell as chosen, and reports taps
 * through OnItmClick. The flag field holds the chosen index. onBindViewHolder shows the xuanze
 * marker only at that index, a tap stores the tapped index and calls setData, and setColor sets
 * the index from outside and rebinds all rows. The mtype value given to the constructor picks the
 * text suffix and icon for every cell.
 */
package com.tencent.qcloud.tim.tuikit.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;

import java.util.ArrayList;

public class MySpreadadapter  extends RecyclerView.Adapter<MySpreadadapter.Holder>{
    ArrayList<Integer>list;
    Context context;
    boolean mtype;
    public MySpreadadapter(ArrayList<Integer> list, Context context, boolean mtype) {
        this.list = list;
        this.context = context;
        this.mtype = mtype;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.radbao_num_itm,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int i) {
        // With flag at -1 no index matches, so no marker shows; INVISIBLE keeps the marker's
        // space, so cells keep their size.
        if(flag==i){
            holder.xuanze.setVisibility(View.VISIBLE);
        }else {
            holder.xuanze.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only records the index and reports it; the markers change on the next
                // rebind, such as after setColor.
                flag=i;
                onItmClick.setData(i);
            }
        });
        // true uses one suffix with the radbaotime icon and false uses another with myradbaonum,
        // e.g. a value of 5 renders as 5 plus the chosen suffix.
        if (mtype) {
            holder.name.setText(String.valueOf(list.get(i))+"分钟");
            holder.imglogo.setImageResource(R.drawable.radbaotime);
        }else {
            holder.name.setText(String.valueOf(list.get(i))+"个");
            holder.imglogo.setImageResource(R.drawable.myradbaonum);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{

        ImageView imglogo,xuanze;
        TextView name;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imglogo=itemView.findViewById(R.id. imglogo);
            xuanze=itemView.findViewById(R.id. xuanze);
            name=itemView.findViewById(R.id. name);

        }
    }
    /**
     * -1 means no cell is selected.
     */
    int flag=-1;
    /**
     * Sets the selection and redraws every row through notifyDataSetChanged.
     */
    public void  setColor(int position){
        this.flag=position;
        notifyDataSetChanged();
    }

    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public  interface  OnItmClick{
        void setData(int position);
    }
}
