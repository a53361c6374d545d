// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录页面: 标题栏和列表. 列表前两项固定是 "群聊" 和 "黑名单",
 * 后面是 IM 记下的登录用户的好友.
 */
public class ContactLayout extends LinearLayout {

    private TitleBarLayout mTitleBar;
    private ContactListView mContactListView;

    public ContactLayout(Context context) {
        super(context);
        init(context);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContactListView = new ContactListView(context);
        addView(mContactListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void initDefault() {
        mTitleBar.setTitle("通讯录");
        List<ContactItemBean> data = new ArrayList<>();
        data.add(new ContactItemBean("群聊"));
        data.add(new ContactItemBean("黑名单"));
        // Friends are read at once from a map on V2TIMManager here, while TUIKit loads them
        // asynchronously through the IM SDK's friendship manager.
        for (Map.Entry<String, String> friend : V2TIMManager.getInstance().getFriendList().entrySet()) {
            ContactItemBean item = new ContactItemBean(friend.getKey());
            item.setRemark(friend.getValue());
            data.add(item);
        }
        mContactListView.setDataSource(data);
    }

    public ContactListView getContactListView() {
        return mContactListView;
    }
}
