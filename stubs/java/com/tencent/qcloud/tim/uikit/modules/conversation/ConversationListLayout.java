// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 会话列表: 一个 ListView 加上点击/长按回调和列表样式设置.
 */
public class ConversationListLayout extends LinearLayout {

    private ListView mListView;
    private ConversationListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public ConversationListLayout(Context context) {
        super(context);
        init(context);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // The rows sit in a ListView inside a LinearLayout, whereas TUIKit's
        // ConversationListLayout is itself a RecyclerView.
        mListView = new ListView(context);
        mAdapter = new ConversationListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position, mAdapter.getItem(position));
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemLongClickListener == null) {
                    return false;
                }
                mOnItemLongClickListener.OnItemLongClick(view, position, mAdapter.getItem(position));
                return true;
            }
        });
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    ConversationListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setItemTopTextSize(int size) {
        mAdapter.mTopTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setItemBottomTextSize(int size) {
        mAdapter.mBottomTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setItemDateTextSize(int size) {
        mAdapter.mDateTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setItemAvatarRadius(int radius) {
        mAdapter.mAvatarRadius = radius;
        mAdapter.notifyDataSetChanged();
    }

    public void disableItemUnreadDot(boolean flag) {
        // 会话里没有未读数, 只记下设置
        mAdapter.mUnreadDotDisabled = flag;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }
}
