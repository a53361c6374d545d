/*
 * Feeds a plain string list to a list-style widget, one text row per entry, with item ids equal to
 * positions.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrizo.kanjian.R;

import java.util.List;

/**
 * 下拉菜单里的单列文字列表 (DropDownMenu 的弹出内容), 每行一个选项.
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public GirdDropDownAdapter(Context context, List<String> list) {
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
        // Positions serve as ids, so an item's id shifts when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflates when no view is offered for reuse; the text is set every time so a
        // recycled row never shows its old option.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(list.get(position));
        return convertView;
    }
}
