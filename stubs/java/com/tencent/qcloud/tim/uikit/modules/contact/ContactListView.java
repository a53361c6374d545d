// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表, 每行显示 ContactItemBean 的备注, 没有备注时显示 id.
 */
public class ContactListView extends LinearLayout {

    private final List<ContactItemBean> mData = new ArrayList<>();
    private ArrayAdapter<ContactItemBean> mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public ContactListView(Context context) {
        super(context);
        init(context);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        ListView listView = new ListView(context);
        // This stub uses a plain ListView with no sorting, while TUIKit's contact list is a
        // RecyclerView with an alphabetical index bar.
        mAdapter = new ArrayAdapter<ContactItemBean>(context, 0, mData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView;
                if (convertView instanceof TextView) {
                    textView = (TextView) convertView;
                } else {
                    textView = new TextView(parent.getContext());
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                            parent.getResources().getDisplayMetrics());
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTextColor(Color.BLACK);
                }
                ContactItemBean item = getItem(position);
                String remark = item.getRemark();
                // A missing or empty remark falls back straight to the id here, while TUIKit's
                // contact rows try the nickname before the id, which this stub has no field for.
                textView.setText(remark == null || remark.isEmpty() ? item.getId() : remark);
                return textView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, mData.get(position));
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setDataSource(List<ContactItemBean> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }
}
