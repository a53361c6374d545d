// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 群资料页面. setGroupFaceUrl(String) 接收 app 上传完成的群头像地址.
 */
public class GroupInfoLayout extends LinearLayout {

    private static String sGroupFaceUrl;

    public GroupInfoLayout(Context context) {
        super(context);
    }

    public GroupInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setGroupFaceUrl(String path) {
        sGroupFaceUrl = path;
    }
}
