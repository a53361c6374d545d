package com.talrizo.kanjian.imsdk.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talrizo.kanjian.imsdk.contact.BlackListActivity;
import com.talrizo.kanjian.imsdk.contact.GroupListActivity;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右上角的弹出菜单, 显示在标题栏下面靠右. 菜单项打开群聊和黑名单页面.
 */
public class Menu {

    private final Activity mActivity;
    private final View mAttach;
    private PopupWindow mMenuWindow;

    /**
     * @param attach 标题栏, 菜单弹在它下面
     * @param type   菜单类型, 现在只有一种菜单
     */
    public Menu(Activity activity, View attach, int type) {
        mActivity = activity;
        mAttach = attach;
    }

    public boolean isShowing() {
        return mMenuWindow != null && mMenuWindow.isShowing();
    }

    public void show() {
        if (mMenuWindow == null) {
            mMenuWindow = createWindow();
        }
        mMenuWindow.showAsDropDown(mAttach, 0, 0, Gravity.END);
    }

    public void hide() {
        if (mMenuWindow != null) {
            mMenuWindow.dismiss();
        }
    }

    private PopupWindow createWindow() {
        final List<PopMenuAction> actions = new ArrayList<>();
        actions.add(action("群聊", GroupListActivity.class));
        actions.add(action("黑名单", BlackListActivity.class));

        ListView listView = new ListView(mActivity);
        PopDialogAdapter adapter = new PopDialogAdapter();
        listView.setAdapter(adapter);
        adapter.setDataSource(actions);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopMenuAction action = actions.get(position);
                action.getActionClickListener().onActionClick(position, action);
                hide();
            }
        });

        PopupWindow window = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return window;
    }

    private PopMenuAction action(String name, final Class<? extends Activity> target) {
        PopMenuAction action = new PopMenuAction();
        action.setActionName(name);
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mActivity.startActivity(new Intent(mActivity, target));
            }
        });
        return action;
    }
}
