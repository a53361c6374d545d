/*
 * Static helpers that build report and ban-appeal UIs and send their choices to the server through
 * Httputlis. The list popup and the bottom sheet both let the user pick a report cause, then post
 * an insert_report request with the subject id, the type, the cause and, when a user is stored,
 * that user's id. Each outcome is shown as a QMUITipDialog that a runnable posted on the anchor
 * view closes after a fixed delay. showListPopups shows a tip bubble listing given strings, and
 * DialogFh posts a typed appeal as banned_complaint. The two static fields keep only the most
 * recently built popup and tip.
 */
package com.talrizo.kanjian.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.transformerstip.TransformersTip;

import com.google.gson.Gson;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.JvBaoAdapter;
import com.talrizo.kanjian.bean.JvBaoBean;
import com.talrizo.kanjian.bean.ShensuBean;
import com.talrizo.kanjian.utils.Httputlis;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.SharedObject;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.tencent.open.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MyQmuiUtli {
    /**
     * Holds the last popup built by showListPopup; its item listener reads this field at click
     * time, so it dismisses whichever popup was stored most recently.
     */
    static QMUIPopup qmuiPopup;
    /**
     * Last tip built by showListPopups; each call replaces it.
     */
    static  TransformersTip transformersTip;

    /**
     * ids becomes the report's subjectId and type is sent unchanged; anchor both positions the
     * popup and later carries the timer that closes the result tip.
     */
    public static void  showListPopup(View anchor, final Context mContext, final int ids, final int type){
        final String[]items=type==1?new String[]{"淫秽色情","涉嫌抄袭","营销广告","恶意谩骂","违法信息","虚假信息"}:new String[]{"淫秽色情","涉嫌抄袭","营销广告","恶意谩骂","违法信息","虚假信息"};
       // Wraps a list copy of the causes; row i in the popup maps to items[i], which is sent as
       // the cause field.
       ArrayAdapter adapter=new ArrayAdapter(mContext,android.R.layout.simple_list_item_1,new ArrayList<String>(Arrays.asList(items)));
        QMUIPopups qmuiPopups=new QMUIPopups();
        // The two numbers size the popup, and the listener below runs once per tapped row.
        qmuiPopup=qmuiPopups.listPopup(mContext, 600, 700,adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //网络请求
                HashMap<String,Object> map= MapUtlis.Map();
                map.put("service","insert_report");//举报
                map.put("subjectId",ids);
                map.put("type",type);
                // userId is added only when a user is stored locally; otherwise the report goes
                // out without it.
                if(SharedObject.getUser(mContext)!=null)
                {
                    map.put("userId",SharedObject.getUser(mContext).getId());
                }

                map.put("cause",items[i]);
                Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
                    @Override
                    public void sucess(String data) {
                        JvBaoBean jvBaoBean = new Gson().fromJson(data, JvBaoBean.class);
                        // The body is parsed as JvBaoBean; only an is_success of "S" counts as
                        // success, and any other value shows the failure tip.
                        if (jvBaoBean.getIs_success().equals("S")) {
                            QMUITipDialog dialog = new QMUITipDialog.Builder(mContext)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                    .setTipWord("举报成功!")
                                    .create();
                            dialog.show();
                            // The tip closes itself 1500 ms later through a runnable posted on
                            // anchor, not through a timer on the dialog.
                            anchor.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 1500);
                        } else {
                            QMUITipDialog dialog = new QMUITipDialog.Builder(mContext)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                                    .setTipWord("举报失败!")
                                    .create();
                            dialog.show();
                            anchor.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 1500);
                        }

                    }

                    @Override
                    public void error(String error) {
                        // A transport error shows the same failure tip as a reply that is not "S".
                        QMUITipDialog dialog = new QMUITipDialog.Builder(mContext)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                                .setTipWord("举报失败!")
                                .create();
                        dialog.show();
                        anchor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 1500);
                    }
                });
                // The popup closes as soon as the request is handed to Httputlis, whatever its
                // outcome; the result reaches the user only through the tip dialogs.
                qmuiPopup.dismiss();
            }
        });
        // Dims the screen behind the popup at 0.4 before showing it against anchor.
        qmuiPopup.dimAmount(0.4f);
        qmuiPopup.show(anchor);

    }
    /**
     * Each flag drives one setting: gravityCenter centers the items, addCancelBtn adds the
     * cancel button, allowDrag allows drag, needRightMark adds the right mark and a checked index, and
     * withIcons adds icons.
     */
    public static void showSimpleBottomSheetList(boolean gravityCenter, boolean addCancelBtn,boolean withIcons,CharSequence title, boolean allowDrag, boolean needRightMark,final Context mContext,final int sbid,final View anchor,final int type) {
        // Row order here sets the positions used in the click listener: tapping position 2 sends
        // "涉嫌抄袭" as the cause.
        final List<String> item = new ArrayList<>();
        item.add("违法违禁");
        item.add("政治有害");
        item.add("涉嫌抄袭");
        item.add("淫秽色情");
        item.add("疑似自我伤害");
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.setGravityCenter(gravityCenter)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setTitle(title)
                .setAddCancelBtn(addCancelBtn)
                .setAllowDrag(allowDrag)
                .setNeedRightMark(needRightMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(final QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        //网络请求
                        HashMap<String,Object> map= MapUtlis.Map();
                        map.put("service","insert_report");//举报
                        // sbid has the role ids has in showListPopup: it is sent as the reported
                        // subject's id.
                        map.put("subjectId",sbid);
                        map.put("type",type);
                        if(SharedObject.getUser(mContext)!=null)
                        {
                            map.put("userId",SharedObject.getUser(mContext).getId());
                        }
                        // The "" prefix turns the chosen entry into a String value for the cause
                        // field.
                        map.put("cause",""+item.get(position));

                        Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
                            @Override
                            public void sucess(String data) {
                                // Logs the raw reply before parsing so a malformed body can still
                                // be seen.
                                Log.e("举报","sucess: "+data );
                                JvBaoBean jvBaoBean=new Gson().fromJson(data, JvBaoBean.class);
                                if(jvBaoBean.getIs_success().equals("S"))
                                {
                                    QMUITipDialog dialog = new QMUITipDialog.Builder(mContext)
                                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                            .setTipWord("举报成功!")
                                            .create();
                                    dialog.show();
                                    // Same pattern as the list popup, but here the tip stays up
                                    // for 2000 ms.
                                    anchor.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 2000);
                                }
                                else
                                {
                                    QMUITipDialog dialog = new QMUITipDialog.Builder(mContext)
                                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                                            .setTipWord("举报失败!")
                                            .create();
                                    dialog.show();
                                    anchor.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 2000);
                                }
                            }

                            @Override
                            public void error(String error) {
                                QMUITipDialog dialog = new QMUITipDialog.Builder(mContext)
                                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                                        .setTipWord("举报失败!")
                                        .create();
                                dialog.show();
                                anchor.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 2000);

                            }
                        });
                        // Closes the sheet right after the request is handed off, so afterwards
                        // only the tip dialogs show.
                        dialog.dismiss();
                    }
                });
        if (needRightMark) {
            builder.setCheckedIndex(40);
        }

        // One row per cause, added in list order, so positions match indexes into item.
        for (int i = 0; i < item.size(); i++) {
            if (withIcons) {
                // With withIcons, every entry gets the same launcher icon.
                builder.addItem(ContextCompat.getDrawable(mContext, R.mipmap.ic_launcher), "" + item.get(i));
            } else {
                builder.addItem("" + item.get(i));
            }
        }
        // The sheet is built only after all rows are added, so every row exists when it shows.
        builder.build().show();
    }
   /**
    * Shows a tip bubble attached to anchor that lists the given strings, one row each.
    */
   public static void showListPopups(View anchor,final Context mContext,final ArrayList<String> list) {
        transformersTip = new TransformersTip(anchor, R.layout.popup_jvbao) {
            @Override
            protected void initView(View contentView) {
                // initView fills the inflated popup_jvbao layout: the RecyclerView gets a vertical
                // LinearLayoutManager and a JvBaoAdapter over list.
                RecyclerView popupText = (RecyclerView) contentView.findViewById(R.id.recycel);
                popupText.setLayoutManager(new LinearLayoutManager(mContext));
                popupText.setAdapter(new JvBaoAdapter(list, mContext));

            }
        };
        // Styling: gray shadow, 8 dp arrow, a -80 dp horizontal offset, dimmed background, and
        // closing on an outside touch.
        transformersTip.setShadowColor(Color.parseColor("#ADADAD"));
        transformersTip.setArrowHeightDp(8);
        transformersTip.setTipGravity(144);
        transformersTip.setTipOffsetXDp(-80);
        transformersTip.setBackgroundDimEnabled(true);
        transformersTip.setDismissOnTouchOutside(true);
        transformersTip.show();
    }
    /**
     * Opens an appeal dialog for a ban: reason is only shown in the title, while id is sent along
     * with the text the user types.
     */
    public static void DialogFh(final String reason, final int id, final Context mContext) {
        final Dialog dialog;
        View view;
        final EditText et;
        dialog = new Dialog(mContext);
        view = View.inflate(mContext, R.layout.dialog_tuikuan, null);
        Button bt1 = (Button) view.findViewById(R.id.bt1);
        Button bt2 = (Button) view.findViewById(R.id.bt2);
        et = (EditText) view.findViewById(R.id.et);
        et.setHint("请输入申诉理由");
        dialog.setContentView(view);
        TextView title=view.findViewById(R.id.title);
        title.setText("封禁理由:"+reason);
        // bt1 closes the dialog without sending anything.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty rejects only null or zero-length input, so text made only of
                // spaces is still sent.
                if (!TextUtils.isEmpty(et.getText())) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "banned_complaint");//申诉
                    map.put("id", id);
                    map.put("reason", et.getText().toString() + "");
                    Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
                        @Override
                        public void sucess(String data) {
                            Log.e("卡萨帝啊啊", "sucess: " + data);
                            ShensuBean shensuBean = new Gson().fromJson(data, ShensuBean.class);
                            // Both branches toast the server's message and close the dialog, only
                            // in a different order, so the user sees the result either way.
                            if (shensuBean.getIs_success().equals("S")) {
                                dialog.dismiss();
                                Toast.makeText(mContext, shensuBean.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, shensuBean.getMessage(), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void error(String error) {
                                // On error the error string is toasted and the dialog closes, so
                                // the typed text is lost.
                                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                        }

                    });
                }
                else
                {
                    // Empty input shows a toast through Global.getContext() rather than mContext
                    // and leaves the dialog open for another try.
                    Toast.makeText(Global.getContext(),"请输入申诉内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

}
