// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 由 app 实现, 上传群头像图片.
 */
public interface Iss extends IProvider {
    void ImagePath(Context context, String path);
}
