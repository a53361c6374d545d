/*
 * Contract the live module calls into without a compile-time link to its implementer: as an
 * ARouter IProvider, the implementation is resolved at runtime. Money is handled as double, ids as
 * int.
 */
package com.tencent.qcloud.tim.tuikit.live.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 直播模块调 app 的能力 (ARouter 按路径 "/app/ISkillImpl" 取实现): 用户信息、余额、支付、跳转、分享
 */
public interface ISkill extends IProvider {

    // 把当前用户和定位交给直播页
    void passUserToLive();

    void setMoney(double num);

    double getMoney();

    void payMenth(Activity activity, int orderid, View view, double price);

    // type 1 个人主页, 2 关注/粉丝, 3 商品, 4 充值, 5 进直播间
    void startActivity(Activity activity, int i, int type, int v, String composiid);

    void creatOrder(Activity context, int orderid, String name, String money);

    /**
     * roomNo is an int here.
     */
    void endLive(Activity activity, int roomNo, String userName, String userUrl);

    /**
     * share and sharejvbao take the same parameter list.
     */
    void share(Activity context, int type, int id, String titless, String url, String img, Bitmap bitmap, View v, String user_id);

    void sharejvbao(Activity context, int type, int id, String titless, String url, String img, Bitmap bitmap, View view, String user_id);
}
