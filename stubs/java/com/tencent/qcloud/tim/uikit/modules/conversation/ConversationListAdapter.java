// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

/**
 * 会话列表适配器. 每行: 头像占位, 标题, 最后一条消息, 置顶标记和时间.
 */
public class ConversationListAdapter extends BaseAdapter implements IConversationAdapter {

    private ConversationProvider mProvider;
    int mTopTextSize = 16;
    int mBottomTextSize = 12;
    int mDateTextSize = 10;
    int mAvatarRadius = 5;
    boolean mUnreadDotDisabled;

    @Override
    public void setDataProvider(ConversationProvider provider) {
        mProvider = provider;
        provider.mOnChanged = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        };
        notifyDataSetChanged();
    }

    ConversationProvider getDataProvider() {
        return mProvider;
    }

    @Override
    public int getCount() {
        return mProvider == null ? 0 : mProvider.getDataSource().size();
    }

    @Override
    public ConversationInfo getItem(int position) {
        return mProvider.getDataSource().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        ConversationInfo info = getItem(position);
        // Every avatar is a plain light-gray rounded square, and no face image is loaded, unlike
        // TUIKit, which draws the conversation's avatar.
        GradientDrawable avatar = new GradientDrawable();
        avatar.setColor(Color.LTGRAY);
        avatar.setCornerRadius(dp(context, mAvatarRadius));
        holder.avatar.setBackground(avatar);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTopTextSize);
        holder.title.setText(info.getTitle());
        holder.bottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBottomTextSize);
        holder.bottom.setText(info.getLastMessage());
        holder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDateTextSize);
        holder.date.setText(info.isTop() ? "置顶 " + info.getTime() : info.getTime());
        return convertView;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static class ItemHolder {
        final LinearLayout root;
        final View avatar;
        final TextView title;
        final TextView bottom;
        final TextView date;

        ItemHolder(Context context) {
            int padding = dp(context, 12);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);

            avatar = new View(context);
            int size = dp(context, 44);
            root.addView(avatar, new LinearLayout.LayoutParams(size, size));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            title = new TextView(context);
            title.setTextColor(Color.BLACK);
            bottom = new TextView(context);
            bottom.setTextColor(Color.GRAY);
            texts.addView(title);
            texts.addView(bottom);
            root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            date = new TextView(context);
            date.setTextColor(Color.GRAY);
            root.addView(date);
        }
    }
}
