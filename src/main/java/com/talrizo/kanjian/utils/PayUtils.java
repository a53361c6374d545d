/*
 * Opens the payment step. If the stored user has a pay password, it shows a bottom-sheet dialog
 * with the price and a password field. Otherwise a prompt offers to go to GetCodeActivity.
 * Completing the password entry hides the keyboard, closes the sheet and opens SuccessActivity
 * with a payment title and message.
 */
package com.talrizo.kanjian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.refactor.lib.colordialog.PromptDialog;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.SuccessActivity;
import com.talrizo.kanjian.activity.l_activity.my.GetCodeActivity;

public class PayUtils {
    /**
     * These are instance fields, so when prices is null, zong keeps the value from an earlier call
     * on this object, or stays null on the first call.
     */
    private String yuan;
    private String zong;


    public  void Pay(Activity context, String prices){
        if (SharedObject.getUser(context).getPayPassword() != null){
            final Dialog mBottomSheetDialog;
            View inflate = context.getLayoutInflater().inflate(R.layout.popup_pay, null);
            TextView tx_price = inflate.findViewById(R.id.tx_price);
            RelativeLayout im_qh = inflate.findViewById(R.id.im_qh);
            Log.i("钱", "onClick: " + prices);
            if (prices != null){
                // Every "¥" is removed, for example "¥12.50" becomes "12.50"; a price without the
                // sign is shown as given.
                if (prices.contains("¥")){
                    yuan = prices.replace("¥", "");
                    zong = yuan;
                }else {
                    zong = prices;
                }
            }
            tx_price.setText(zong);
            im_qh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The dialog is themed with walletFrameWindowStyle and filled with the inflated layout
            // at full width and wrapped height.
            mBottomSheetDialog = new Dialog(context, R.style.walletFrameWindowStyle);
            mBottomSheetDialog.setContentView(inflate, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mBottomSheetDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is pinned to the bottom at full width, which gives the sheet its
            // bottom-sheet placement.
            lp.gravity = Gravity.BOTTOM;
            lp.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            mBottomSheetDialog.onWindowAttributesChanged(lp);
            // Touching outside does not close the sheet; only the close icon or a finished
            // password entry dismisses it.
            mBottomSheetDialog.setCanceledOnTouchOutside(false);
            mBottomSheetDialog.show();
            final PayPwdEditText ppet = inflate.findViewById(R.id.dialog_ppet);
            ImageView im = inflate.findViewById(R.id.im);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                }
            });
            ppet.initStyle(R.drawable.zfshape, 6, 0.33f, R.color.hui, R.color.hui, 30);
            ppet.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                @Override
                public void onFinish(String str) {
                    // Hides the keyboard before dismissing, while the field's window token is
                    // still valid.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ppet.getWindowToken(), 0); //隐藏键盘
                    mBottomSheetDialog.dismiss();
                    Intent intent = new Intent(context, SuccessActivity.class);
                    intent.putExtra("title", "支付");
                    intent.putExtra("message", "支付成功");
                    context.startActivity(intent);
                }
            });
            // new Handler() binds to the calling thread's looper, so Pay must be called on a
            // looper thread such as the main thread. The 100 ms delay lets the shown dialog attach
            // before focus is requested.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ppet.setFocus();
                }
            }, 100);
        } else {
            // Dialog type 1 with animation. The positive button opens GetCodeActivity and then
            // closes the prompt.
            new PromptDialog(context)
                    .setDialogType(1)
                    .setAnimationEnable(true)
                    .setTitleText("提示")
                    .setContentText("您还没有设置密码，请前往设置密码")
                    .setPositiveListener("前往", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            context.startActivity(new Intent(context, GetCodeActivity.class));
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
}
