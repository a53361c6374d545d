/*
 * Implements the live module's ISkill interface and registers it with ARouter, so live-room code
 * can reach app features through the route. User data comes from the record stored through
 * SharedObject. It is pushed into static setters on the live fragments, read and written for the
 * coin balance, and refreshed after each payment. The two payment methods first show a
 * verification UI chosen by PayWindowUtlis. They then register a callback on that singleton that
 * checks the stored balance, posts a pay_order request and saves the balance the server returns.
 * The remaining methods open app screens, an end-of-live page, or share and report sheets.
 */
package com.talrizo.kanjian.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.talrizo.kanjian.activity.l_activity.AttentionAcitivity;
import com.talrizo.kanjian.activity.l_activity.my.TopUpActivity;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.activity.w_activity.live.EndLiveActivity;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.bean.PayBeans;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAudienceActivity;
import com.talrizo.kanjian.utils.Httputlis;
import com.talrizo.kanjian.utils.LocationUtl;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.SharedObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.LiveRoomAnchorFragment;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.LiveRoomAudienceFragment;
import com.tencent.qcloud.tim.tuikit.live.mydialog.AlertShowUtils;
import com.tencent.qcloud.tim.tuikit.live.utils.ISkill;
import com.tencent.qcloud.tim.tuikit.live.utils.MapUtlis;

import java.util.HashMap;

@Route(path = "/app/ISkillImpl")
public class ISkillImpl implements ISkill {
    /**
     * Reads the stored user afresh for each value. Nickname, uuid, id and phone go to the audience
     * fragment; id, uuid and the current coordinates from LocationUtl go to the anchor fragment,
     * all through static setters.
     */
    @Override
    public void passUserToLive() {
        Log.e("TAG","大王叫我来巡山!");
        LiveRoomAudienceFragment.MyUusername(SharedObject.getUser(MyApplication.getContexta()).getNickname());
        LiveRoomAudienceFragment.MyUuid(SharedObject.getUser(MyApplication.getContexta()).getUuid());
        LiveRoomAudienceFragment.MyUser(SharedObject.getUser(MyApplication.getContexta()).getId());
        LiveRoomAudienceFragment.MyPhone(SharedObject.getUser(MyApplication.getContexta()).getPhone());

        LiveRoomAnchorFragment.MyUseridMai(SharedObject.getUser(MyApplication.getContexta()).getId());
        LiveRoomAnchorFragment.MyUuidMai(SharedObject.getUser(MyApplication.getContexta()).getUuid());
        LiveRoomAnchorFragment.MyLocation(LocationUtl.getlatitude(),LocationUtl.longitude());

    }

    @Override
    public void init(Context context) {


    }

    /**
     * Read-modify-write of the stored user: loads the record, replaces only the coin balance and
     * saves the whole record back, so its other fields keep their stored values.
     */
    @Override
    public void setMoney(double num) {
        UserEntityBean bean=SharedObject.getUser(MyApplication.getContexta());
        bean.setBeautifulCoin(num);
        SharedObject.save(MyApplication.getContexta(),bean);
    }

    /**
     * Returns the locally stored balance without asking the server, so it is only as current as
     * the last setMoney call or successful payment reply.
     */
    @Override
    public double getMoney() {
        UserEntityBean bean=SharedObject.getUser(MyApplication.getContexta());
        return bean.getBeautifulCoin();

    }


    @Override
    public void payMenth(Activity activity, int orderid, View view,double price) {
        // getCreature picks how the payment is confirmed. 1 shows the password window with the
        // price as text (12.5 becomes "12.5"), 2 starts fingerprint confirmation and 3 starts face
        // verification. Any other value shows a toast and returns before a callback is registered,
        // so no payment request can follow.
        int i=PayWindowUtlis.getInstance().getCreature(activity);
        if (i==1){
            PayWindowUtlis.getInstance().PayWindow(activity,""+price);
        }else if (i==2){
            PayWindowUtlis.getInstance().Fingstart(true,activity);
        }else if (i==3){
            PayWindowUtlis.getInstance().faceVerification(activity,1);
        }else {
            Toast.makeText(activity,"发生异常",Toast.LENGTH_SHORT).show();
            return;
        }
        // Payment runs only from this callback, after the user confirms; `passwordType` is forwarded as
        // password_type.
        PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
            @Override
            public void setData(String password, int passwordType) {
                // The check uses the stored balance: with 30 coins and a price of 12.5 the request
                // is sent, while with 10 coins only the top-up toast appears and nothing is sent.
                if ( SharedObject.getUser(activity).getBeautifulCoin()>=price){
                    // Sends the fixed fields service=pay_order and pay_type "3" together with the
                    // order id, the user's uuid, and the secret and its type as returned by the
                    // verification UI.
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service","pay_order");
                    map.put("pay_type","3");
                    map.put("order_id",orderid);
                    map.put("uuid",SharedObject.getUser(activity).getUuid());
                    map.put("pay_password",password);
                    map.put("password_type",passwordType);
                    Httputlis.getInstance().gethttp("", map
                            ,new Httputlis.Mycallbacks() {
                                @Override
                                public void sucess(String s) {
                                    Gson gson=new Gson();
                                    Log.e("TAG", ""+s);
                                            PayBeans bean=gson.fromJson(s,PayBeans.class);
                                            // Only is_success equal to "S" counts as success; any
                                            // other value shows the server's error text and leaves
                                            // the stored balance alone.
                                            if (bean.getIs_success().equals("S")){
                                                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(activity)
                                                        .setIconType( QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                                        .setTipWord("发送成功!")
                                                        .create();
                                                tipDialog.show();
                                                // The success tip is closed 2000 ms later by a
                                                // runnable posted to the view passed in, not to a
                                                // global handler.
                                                view.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tipDialog.dismiss();
                                                    }
                                                }, 2000);
                                                // Notifies the anchor fragment through a static call
                                                // before the stored balance is refreshed.
                                                LiveRoomAnchorFragment.MysendSucess();
                                                // Stores the balance reported in the reply instead
                                                // of subtracting the price locally, so the local
                                                // value follows the server after each successful
                                                // payment.
                                                UserEntityBean bean1= SharedObject.getUser(activity);
                                                bean1.setBeautifulCoin(bean.getUser().getBeautifulCoin());
                                                SharedObject.save(activity,bean1);
                                            }else {
                                                Toast.makeText(MyApplication.getContexta(),bean.getError()+"",Toast.LENGTH_SHORT).show();

                                            }
                                }

                                @Override
                                public void error(String string) {
                                    // Request failures surface only as a toast; the stored balance
                                    // is not touched.
                                    Toast.makeText(MyApplication.getContexta(),string+"",Toast.LENGTH_SHORT).show();

                                }
                            });



                }else {
                    Toast.makeText(activity,"您的靓币余额不足请及时充值~", Toast.LENGTH_SHORT).show();

                }

            }

            // Left empty here, whereas creatOrder reopens the password window from this hook.
            @Override
            public void setData1() {

            }
        });
    }

    /**
     * type selects the destination, and i and v change meaning with it. 1 opens MyZyActivity with
     * userid=i; 2 opens AttentionAcitivity; 3 opens ShopActivity with pid=i and livetype=v as
     * text; 4 opens TopUpActivity; 5 opens the audience live room with group_id=i and
     * anchor_id=composiid. Any other type does nothing.
     */
    @Override
    public void startActivity(Activity activity,int i,int type,int v,String composiid) {
       if (type==1){
           Intent intent = new Intent(activity, MyZyActivity.class);
           intent.putExtra("userid", i);
           // Types 1 to 4 start from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
           // type 5 starts from the activity itself and sets no flag.
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           MyApplication.getContexta().startActivity(intent);
       }else if (type==2){
           Intent intent=new Intent(activity, AttentionAcitivity.class);
           intent.putExtra("type",""+v);
           // Both extras are strings: v=1 and i=23 give type "1" and id "123", the two numbers
           // simply concatenated.
           intent.putExtra("id",""+v+""+i);
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           MyApplication.getContexta().startActivity(intent);
       }else if (type==3){
           Intent intent=new Intent(activity, ShopActivity.class);
           intent.putExtra("pid", i);
           intent.putExtra("livetype", v+"");
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           MyApplication.getContexta().startActivity(intent);
        }else if (type==4){
           Intent intent = new Intent(activity, TopUpActivity.class);
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           MyApplication.getContexta().startActivity(intent);
       }else if (type==5){
            Log.e("我的搜啊", "startActivity: 房价号"+i+" 主播id:"+composiid );
           Intent intent = new Intent(activity, LiveRoomAudienceActivity.class);
           // Only group_id and anchor_id carry data; title, cover and avatar are passed empty and
           // CDN playback is switched off.
           intent.putExtra("room_title", "");
           intent.putExtra("group_id", i);
           intent.putExtra("use_cdn_play", false);
           intent.putExtra("anchor_id", ""+composiid);
           intent.putExtra("pusher_name", "");
           intent.putExtra("cover_pic", "");
           intent.putExtra("pusher_avatar", "");
           activity.startActivity(intent);
       }

    }

    @Override
    public void creatOrder(Activity context, int orderid, String name,String money) {
        // Same flow as payMenth, except that the amount arrives as a string, the success tip
        // closes after 1000 ms on the UI thread, and setData1 reopens the password window.
        int i=PayWindowUtlis.getInstance().getCreature(context);
        if (i==1){
            PayWindowUtlis.getInstance().PayWindow(context,""+money);
        }else if (i==2){
            PayWindowUtlis.getInstance().Fingstart(true,context);
        }else if (i==3){
            PayWindowUtlis.getInstance().faceVerification(context,1);
        }else {
            Toast.makeText(context,"发生异常",Toast.LENGTH_SHORT).show();
            return;
        }

        PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
            @Override
            public void setData(String password, int passwordType) {
                // money must parse as a decimal such as "9.90". It is parsed only once the user
                // confirms, and a non-numeric value throws NumberFormatException here.
                Double moneys=new Double(money);
                if ( SharedObject.getUser(context).getBeautifulCoin()>=moneys){
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service","pay_order");
                    map.put("pay_type","3");
                    map.put("order_id",orderid);
                    map.put("uuid",SharedObject.getUser(context).getUuid());
                    map.put("pay_password",password);
                    map.put("password_type",passwordType);
                    Httputlis.getInstance().gethttp("", map
                            ,new Httputlis.Mycallbacks() {
                                @Override
                                public void sucess(String s) {
                                    Gson gson=new Gson();
                                    Log.e("TAG", ""+s);
                                    PayBeans bean=gson.fromJson(s,PayBeans.class);
                                    if (bean.getIs_success().equals("S")){
                                        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                                                .setIconType( QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                                .setTipWord("支付成功!")
                                                .create();
                                        tipDialog.show();
                                        // ThreadUtils posts the dismissal to the main thread, so
                                        // no view is needed to close the tip.
                                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tipDialog.dismiss();
                                            }
                                        }, 1000);

                                        // As in payMenth, the server-reported balance replaces the
                                        // stored one, and the AlertShowUtils call runs only on
                                        // this success path.
                                        UserEntityBean bean1= SharedObject.getUser(context);
                                        bean1.setBeautifulCoin(bean.getUser().getBeautifulCoin());
                                        SharedObject.save(context,bean1);
                                        AlertShowUtils.Mydimiss();



                                    }else {
                                        Toast.makeText(MyApplication.getContexta(),bean.getError()+"",Toast.LENGTH_SHORT).show();

                                    }
                                }

                                @Override
                                public void error(String string) {
                                    Toast.makeText(MyApplication.getContexta(),string+"",Toast.LENGTH_SHORT).show();

                                }
                            });



                }else {
                    Toast.makeText(context,"您的靓币余额不足请及时充值~", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void setData1() {
                // Reopens the password window for the same amount when the verification UI raises
                // its second action.
                PayWindowUtlis.getInstance().PayWindow(context,""+money);
            }
        });


    }

    @Override
    public void endLive(Activity activity,int roomNo,String userName,String userUrl) {
         // The user id comes from the stored user, while the name and avatar URL are supplied by
         // the caller.
         Intent intent=new Intent(activity, EndLiveActivity.class);
         intent.putExtra("roomNo",roomNo);
         intent.putExtra("userId",SharedObject.getUser(activity).getId());
         intent.putExtra("userName",userName);
         intent.putExtra("userUrl",userUrl);
         activity.startActivity(intent);
    }

    @Override
    public void share(Activity context, int type, int id,String titless,String url, String img,Bitmap bitmap,View v,String user_id) {
       // Shows the share popup for type. Option 5 opens the report sheet for id in mode 7,
       // anchored at v; every other option goes to getShareadc with a fixed first argument of 2
       // and a null bitmap.
       SharePopwind wind=SharePopwind.getInstance();
       wind.getSharePopwind(context,type);
        wind.setOnItmClick(new SharePopwind.OnItmClick() {
            @Override
            public void getShare(int typess) {
                if (typess==5){
                    MyQmuiUtli.showSimpleBottomSheetList(true,true,false,"举报",false,false,context,id,v,7);
                }else {
                    wind.getShareadc(2, id, typess, titless, url, img, null,user_id);

                }


            }
        });

    }

    @Override
    public void sharejvbao(Activity context, int type, int id, String titless, String url, String img, Bitmap bitmap,View view,String user_id) {
        // Opens the same report sheet as option 5 of share, without showing the share popup first.
        MyQmuiUtli.showSimpleBottomSheetList(true,true,false,"举报",false,false,context,id,view,7);

    }


}
