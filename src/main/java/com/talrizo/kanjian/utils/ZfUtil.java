package com.talrizo.kanjian.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.bean.PayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 支付渠道: 把 pay_order 返回的支付参数交给微信 / 支付宝.
 * 支付结果由渠道回调页面通过 EventBus 发 Integer 10 通知 (支付页据此跳成功页), 这里不发.
 */
public class ZfUtil {

    private static final String TAG = "ZfUtil";

    private ZfUtil() {
    }

    public static ZfUtil getInstance() {
        return ZfUtilHolder.INSTANCE;
    }

    private static class ZfUtilHolder {
        private static final ZfUtil INSTANCE = new ZfUtil();
    }

    /**
     * 微信支付: 用服务器给的调起参数发 PayReq. 参数为空或没装微信时提示, 不发起支付.
     */
    public void wxzfMethod(PayBean.DataBean data) {
        Context context = MyApplication.getContexta();
        if (data == null) {
            Toast.makeText(context, "支付参数有误", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = WXUtils.reg(context);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackageValue();
        req.sign = data.getSign();
        if (!api.sendReq(req)) {
            Toast.makeText(context, "微信支付调起失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 支付宝支付: data 是服务器签好的订单串. 本应用没有集成支付宝 SDK (仓库里没有),
     * 只提示不可用, 不会当作支付成功.
     */
    public void zfbmethod(String data, Activity activity) {
        Log.e(TAG, "zfbmethod: 支付宝 SDK 不可用, 订单未支付");
        Toast.makeText(activity, "暂不支持支付宝支付，请选择其他支付方式", Toast.LENGTH_SHORT).show();
    }
}
