// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.component.action;

/**
 * 弹出菜单的一项: 名字和点击事件.
 */
public class PopMenuAction {
    private String actionName;
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
