/*
 * Supplies one text tag per keyword from a list of strings and reports taps back to the caller as
 * positions through OnItemClick; the adapter does not act on the keyword itself.
 */
package com.talrizo.kanjian.adapter.l_adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrizo.kanjian.R;

import java.util.List;

/**
 * 商城搜索历史标签: 每个关键字一个标签, 点击时把位置交给调用方.
 */
public class ShopItemAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private OnItemClick onItemClick;

    public ShopItemAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a passed-in view when there is one and inflates otherwise; the text and listener
        // are reset either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_item, parent, false);
        }
        TextView mTxName = (TextView) convertView.findViewById(R.id.tx_name);
        mTxName.setText(list.get(position));
        // Replaced on each call so a reused view reports its new position, not the one it first
        // showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnItemClick is called, or after it is given null, do nothing.
                if (onItemClick != null) {
                    onItemClick.getPosition(position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void getPosition(int position);
    }
}
