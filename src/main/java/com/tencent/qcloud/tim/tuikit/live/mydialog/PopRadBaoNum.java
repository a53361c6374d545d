/*
 * A selection popup that lists integers as either red packet counts or countdown choices and
 * reports the chosen row index to an OnItmClick listener. init inflates the layout and wires the
 * cancel and confirm buttons. getDate then fills the list, sets the title and attaches a
 * MySpreadadapter whose row clicks update mpostion. Confirm only fires the listener once a row has
 * been picked.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.adapter.MySpreadadapter;

import java.util.ArrayList;

/**
 * 红包数量 / 倒计时 选择弹窗
 */
public class PopRadBaoNum extends CommonPopView {

    OnItmClick onItmClick;
    Context mcontext;
    /**
     * Index of the selected row in list; -1 means nothing has been picked yet, and getDate does
     * not reset it.
     */
    int mpostion = -1;
    RecyclerView recycel;
    /**
     * Each getDate call appends to this list, so entries from earlier calls stay in it.
     */
    ArrayList<Integer> list = new ArrayList<>();
    MySpreadadapter mySpreadadapter;
    TextView title;


    @Override
    protected void init(Context context) {
        super.init(context);
        mcontext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.radnumpopwindow, null);
        Button btnxz = view.findViewById(R.id.btnxz);
        title = view.findViewById(R.id.title);

        Button btnqx = view.findViewById(R.id.btnqx);
        recycel = view.findViewById(R.id.recycel);

        recycel.setLayoutManager(new LinearLayoutManager(context));

        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();


            }
        });
        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no row picked, confirm shows a prompt toast and leaves the popup open
                // instead of reporting -1.
                if (mpostion == -1) {
                    Toast.makeText(context, "请选择推广人数~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reports the row index, not the integer stored at that row; the caller maps it
                // back, e.g. index 2 of [5, 10, 20] means 20.
                onItmClick.setData(mpostion);
                dismiss();
            }
        });
        setContentView(view);
        setTouchOutsideDismiss(true);
    }

    public PopRadBaoNum(Context context) {
        super(context);
    }


    public void show(View view) {
        // Anchored to the given view's window, vertically centred on the left edge with no offset.
        showAtLocation(view, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 0);
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * countdown true switches the popup to countdown choices, false to red packet counts. The same flag
     * goes to the adapter.
     */
    public void getDate(ArrayList<Integer> listm, boolean countdown) {
        list.addAll(listm);

        if (title != null) {
            if (countdown) {
                title.setText("请选择倒计时");
            } else {
                title.setText("请选择红包数量");

            }
        }
        // A new adapter is built on each call, and the row click below stores the index and asks
        // the adapter to highlight that row.
        mySpreadadapter = new MySpreadadapter(list, mcontext, countdown);
        recycel.setAdapter(mySpreadadapter);
        mySpreadadapter.setOnItmClick(new MySpreadadapter.OnItmClick() {
            @Override
            public void setData(int mpostion1) {
                PopRadBaoNum.this.mpostion = mpostion1;
                mySpreadadapter.setColor(mpostion1);

            }
        });
        if (mySpreadadapter != null) {
            mySpreadadapter.notifyDataSetChanged();
        }


    }

    //接口
    public interface OnItmClick {
        void setData(int mpostion);
    }
}
