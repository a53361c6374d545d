/*
 * Shows a list of promotion options in a RecyclerView and, on confirm, hands the chosen option's
 * id, target number and amount to the OnItmClick callback. init inflates spreadpopwindow and wires
 * the cancel and confirm buttons; getDate then supplies the rows, builds the adapter and hooks row
 * clicks so that the tapped index is stored in mpostion. The confirm handler reads list at that
 * index, so list and mpostion together hold the selection state.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.MySpreadadapter;
import com.talrizo.kanjian.bean.TGBean;

import java.util.ArrayList;
import java.util.List;

public class PopSpread extends CommonPopView {
    OnItmClick onItmClick;
    RecyclerView recycel;
    Context mcontext;
    ArrayList<TGBean.PromotionListBeanX.PromotionListBean> list = new ArrayList<>();
    MySpreadadapter mySpreadadapter;
    /**
     * Index into list of the selected row, or -1 while nothing has been picked.
     */
    int mpostion = -1;

    public PopSpread(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mcontext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.spreadpopwindow, null);
        Button btnxiazai = root.findViewById(R.id.btnxz);
        Button btnqx = root.findViewById(R.id.btnqx);
        recycel = root.findViewById(R.id.recycel);
        recycel.setLayoutManager(new LinearLayoutManager(context));


        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnxiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, a short toast asks the user to choose a count and the popup
                // stays open; otherwise, for example at index 2, the id, target number and amount
                // of list.get(2) are passed on and the popup closes.
                if (mpostion==-1){
                    Toast.makeText(context, "请选择推广人数~", Toast.LENGTH_SHORT).show();
                }else {
                    onItmClick.setData(list.get(mpostion).getId(),list.get(mpostion).getTargetNum(),list.get(mpostion).getAmount());
                    dismiss();
                }
            }
        });






        setContentView(root);
        setTouchOutsideDismiss(true);
    }

    public void show(View view) {
        showAtLocation(view, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }


    public void getDate(List<TGBean.PromotionListBeanX.PromotionListBean> tgdate){
        // Rows are appended, so a second call keeps the earlier rows as well, and a new adapter is
        // built over the whole list each time.
        list.addAll(tgdate);
        mySpreadadapter = new MySpreadadapter(list, mcontext);
        recycel.setAdapter(mySpreadadapter);
        mySpreadadapter.setOnItmClick(new MySpreadadapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Records the index that the confirm button will use, and asks the adapter to
                // highlight that row.
                mpostion = position;
                mySpreadadapter.setColor(position);
            }
        });
        if(mySpreadadapter!=null) {
            mySpreadadapter.notifyDataSetChanged();
        }
    }

    public interface OnItmClick {
        void setData(int id,int target,double amout);
    }
}
