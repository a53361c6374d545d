/*
 * Uploads a picked image for the group info screen. It compresses the file at path, posts it to
 * OSS under a per-user key, and once OssUtli reports the uploaded path, sets that path as the
 * group face URL.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.SharedObject;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.Iss;

@Route(path = "/app/LISkillImpl")
public class LISkillImpl  implements Iss {
    @Override
    public void ImagePath(Context context, String path) {
        // The millisecond timestamp gives each upload its own key, so user 42 gets keys such as
        // user/42/<time>.png. The listener is then set on the shared OssUtli instance.
        OssUtli.getInstance().postToOss("user/"+ SharedObject.getUser(context).getId()+"/"+System.currentTimeMillis()+".png", BitmapUtil.compressImage(path));
        OssUtli.getInstance().setOnItmClick(new OssUtli.OnItmClicks() {
            @Override
            public void setData(String path) {
                Log.i("照片","ImagePa"+path);
                GroupInfoLayout.setGroupFaceUrl(path);
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
